/*
 * Subclasses supply their layout through getContentId. onCreate sets it before calling the
 * onCreateView hook, which is empty by default, so overrides can find their views, then runs
 * userExperiorMethod. onActivityResult only logs the request code after the superclass handles it.
 */
package com.app.pogo91;

import android.content.Intent;
import android.os.Bundle;

import static com.app.util.CommonFunctions.isLogPrintValue;
import static com.app.util.CommonFunctions.userExperiorMethod;

public abstract class CommonActivity extends BaseActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentId());
        onCreateView();
        userExperiorMethod(this);
    }

    public abstract int getContentId();

    protected void onCreateView() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        isLogPrintValue("BASEACTIVITYREQCodeas", "" + requestCode);
    }
}
