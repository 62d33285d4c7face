/*
 * When Firebase issues a new instance ID token, the token is saved through AppUtils under
 * FCM_TOKEN and then logged. Because saving comes first and its failures are caught and printed, a
 * failed save does not stop the logging step.
 */
package com.pelnerex.movie.services;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.pelnerex.movie.util.AppUtils;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = MyFirebaseInstanceIDService.class.getSimpleName();


    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        // Get updated InstanceID token.
        final String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // Saving reg id to shared preferences
        storeRegIdInPref(refreshedToken);

        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(final String token) {
        // the token is only logged here
        Log.e(TAG, "sendRegistrationToServer: " + token);
    }

    private void storeRegIdInPref(String token) {
        Log.e("storeRegIdInPref: ", token);
        AppUtils utils = new AppUtils(MyFirebaseInstanceIDService.this);
        // A failed save is only printed, so onTokenRefresh still completes but the stored token is
        // not updated.
        try {
            utils.savePreference("FCM_TOKEN", token);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
