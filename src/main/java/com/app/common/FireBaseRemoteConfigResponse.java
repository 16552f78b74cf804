/*
 * Callback that hands a FirebaseRemoteConfig instance to its receiver.
 */
package com.app.common;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public interface FireBaseRemoteConfigResponse {
    public void onResponse(FirebaseRemoteConfig mFirebaseRemoteConfig);

}
