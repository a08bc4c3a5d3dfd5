/*
 * Starts Facebook sign-in as soon as the activity is created, without setting a layout. On success
 * it sends the account's name, email, id and gender, with the device id, to the server's fbLogin
 * call. A reply with status "1" is saved through MyApplication.saveUser and opens MainActivity;
 * any other outcome shows a toast. Every shown path ends in finish, so this screen does not stay
 * on the back stack.
 */
package id.nf21.pro.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.facebook.login.LoginManager;

import id.nf21.pro.api.ApiClient;
import id.nf21.pro.models.DUsers;
import id.nf21.pro.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Facebook login: the signed-in Facebook account logs in on the server (fb_login.php) and is
 * saved as the user; a cancelled sign-in or a refused login goes back to the login screen.
 */
public class FBLoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback object passed here is the only way control returns: onSuccess continues to
        // fbLogin, and onCancel toasts and closes.
        LoginManager.getInstance().logIn(this, new LoginManager.Callback() {
            @Override
            public void onSuccess(LoginManager.Account account) {
                fbLogin(account);
            }

            @Override
            public void onCancel() {
                MyApplication.showMessage("Login dengan Facebook dibatalkan", FBLoginActivity.this);
                finish();
            }
        });
    }

    private void fbLogin(LoginManager.Account account) {
        ApiClient.createService().fbLogin(MyApplication.getApiKey(), AppUtils.getDeviceId(this), account.name, account.email,
                account.id, account.gender).enqueue(new Callback<DUsers>() {
            @Override
            public void onResponse(Call<DUsers> call, Response<DUsers> response) {
                DUsers data = response.body();
                if (data != null && data.status.equals("1")) {
                    // The server's type is turned into the int premium level by
                    // AppUtils.getAccountType before saving. saveUser also updates the static
                    // session fields that MainActivity checks on start.
                    MyApplication.saveUser(data.data.id, data.data.name, data.data.email, data.data.image,
                            data.data.gender, data.data.login_token, AppUtils.getAccountType(data.data.type), data.data.expirated, data.data.teks_expirated, data.data.is_expirated);
                    startActivity(new Intent(FBLoginActivity.this, MainActivity.class));
                } else {
                    // A null body gets the generic English text; a body with another status shows
                    // the server's own error field.
                    MyApplication.showMessage(data != null ? data.error : "Sorry, Something went wrong, please try again later!", FBLoginActivity.this);
                }
                // Finishing here, also after starting MainActivity, removes this screen so back
                // does not return to it.
                finish();
            }

            @Override
            public void onFailure(Call<DUsers> call, Throwable t) {
                MyApplication.showMessage("Ada kesalahan saat mencoba login, tidak dapat terhubung ke server... silahkan coba lagi dan pastikan koneksi internet kamu aktif",
                        FBLoginActivity.this);
                finish();
            }
        });
    }
}
