/*
 * Extends the messaging service only to log each refreshed token, keeping the parent's message
 * handling unchanged.
 */
package com.app.thread;

import com.app.util.CommonFunctions;

public class MyFirebaseInstanceIDService extends FirebaseMessagingServiceClass {

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        //To displaying token on logcat
        CommonFunctions.isLogPrintValue("TAG", "Refreshed token: " + s);
    }


}
