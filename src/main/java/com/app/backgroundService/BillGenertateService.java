/*
 * Declares an IntentService whose onHandleIntent takes no action, so each queued intent is
 * consumed without doing any work.
 */
package com.app.backgroundService;

import android.app.IntentService;
import android.content.Intent;

public class BillGenertateService extends IntentService {

    public BillGenertateService() {
        super("BillGenertateService");
    }

    public BillGenertateService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }
}
