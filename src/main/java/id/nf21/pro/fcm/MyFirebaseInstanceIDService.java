/*
 * Reacts to Firebase issuing a new push token. It records the token as an analytics event together
 * with the user id, name and email held in MyApplication, and reports it to the server through
 * getUserByToken. It then hands the token to the Freshchat SDK so chat pushes reach this device.
 * The server call is asynchronous and its result is only logged, so a failure is not retried here.
 */
package id.nf21.pro.fcm;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.freshchat.consumer.sdk.Freshchat;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import id.nf21.pro.activities.MyApplication;
import id.nf21.pro.api.ApiClient;
import id.nf21.pro.models.DUsers;
import id.nf21.pro.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fungsi untuk mendapatkan FCM Registrasi token
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private Context context = this;

    /**
     * The bundle is reused across refreshes, and each putString overwrites the previous value for
     * its key.
     */
    private Bundle tokenData = new Bundle();

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("MyFirebaseIIDService", "Refreshed token: " + refreshedToken);

        tokenData.putString("user_id", MyApplication.userId);
        tokenData.putString("user_name", MyApplication.userName);
        tokenData.putString("user_email", MyApplication.userEmail);
        tokenData.putString("new_token", refreshedToken);

        MyApplication.logEvent("Token Refresh", tokenData, context);

        sendTokenToServer(refreshedToken);

        Freshchat.getInstance(this).setPushRegistrationToken(refreshedToken);
    }

    private void sendTokenToServer(String token) {
        // hs is the device id and id is the current MyApplication.userId. Retrofit delivers the
        // callback on Android's main thread.
        ApiClient.createService().getUserByToken(MyApplication.getApiKey(), AppUtils.getDeviceId(context), MyApplication.userId, token)
                .enqueue(new Callback<DUsers>() {
                    @Override
                    public void onResponse(Call<DUsers> call, Response<DUsers> response) {
                        // Logs the parsed status when a body arrived, and otherwise the HTTP code.
                        // For example, a 500 response with no parsed body logs 500.
                        MyApplication.log("Token sent, status " + (response.body() != null ? response.body().status : response.code()));
                    }

                    @Override
                    public void onFailure(Call<DUsers> call, Throwable t) {
                        MyApplication.log("Token not sent: " + t);
                    }
                });
    }

}
