// Stand-in for the Firebase Dynamic Links SDK (the real one needs a FirebaseApp and Google's link servers): only the members this app calls.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Reads the deep link out of the intent that opened the app, and builds links locally. A long
 * dynamic link (one with a {@code link} query parameter) yields that parameter as the deep link;
 * any other data URI (an app link opened directly) is the deep link itself; an intent without
 * data yields null, as when the app was not opened from a link.
 */
public class FirebaseDynamicLinks {

    private static FirebaseDynamicLinks instance;

    protected FirebaseDynamicLinks() {
    }

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks();
        }
        return instance;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null) {
            return Tasks.forResult(null);
        }
        Uri deepLink = data;
        if (data.isHierarchical()) {
            String link = data.getQueryParameter("link");
            if (!TextUtils.isEmpty(link)) {
                deepLink = Uri.parse(link);
            }
        }
        return Tasks.forResult(new PendingDynamicLinkData(deepLink));
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
