package id.nf21.pro.fcm;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.freshchat.consumer.sdk.Freshchat;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import id.nf21.pro.activities.MyApplication;

/**
 * Fungsi untuk mendapatkan FCM Registrasi token
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private Context context = this;

    private Bundle tokenData = new Bundle();

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().c();
        Log.d("MyFirebaseIIDService", "Refreshed token: " + refreshedToken);

        tokenData.putString("user_id", MyApplication.userId);
        tokenData.putString("user_name", MyApplication.userName);
        tokenData.putString("user_email", MyApplication.userEmail);
        tokenData.putString("new_token", refreshedToken);

        MyApplication.logEvent("Token Refresh", context);

        sendTokenToServer(refreshedToken);

        Freshchat.getInstance(this).setPushRegistrationToken(refreshedToken);
    }

    private void sendTokenToServer(String token) {
        // The token is not sent anywhere.
    }

}
