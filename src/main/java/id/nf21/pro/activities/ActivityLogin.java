/*
 * Runs the email and password sign-in screen. onCreate binds the views with ButterKnife and sets
 * up the progress dialog, toolbar and analytics. It also reads the api key and api-error flag from
 * MyApplication, and sends the user straight on to MainActivity when MyApplication.appStatus is
 * anything other than "0". The sign-in button runs isFormValid, then login, which sends the
 * credentials through ApiClient; on status "1" it stores the user with MyApplication.saveUser and
 * opens MainActivity. The other buttons open the forgot-password, Facebook and registration
 * screens or close this one.
 */
package id.nf21.pro.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;

import id.nf21.pro.R;
import id.nf21.pro.api.ApiClient;
import id.nf21.pro.models.DUsers;
import id.nf21.pro.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityLogin extends AppCompatActivity {

    /**
     * Lets the anonymous callbacks and MyApplication helpers get this activity as a context.
     */
    private final Activity activity = this;
    SharedPreferences prefs;
    @BindView(R.id.btnSignIn)
    Button btn_login;
    @BindView(R.id.btnSignFacebook)
    Button btn_fb;
    @BindView(R.id.txt_email)
    EditText txt_email;
    @BindView(R.id.txt_password)
    EditText txt_password;
    @BindView(R.id.txt_forgot)
    TextView txt_forgot;
    @BindView(R.id.bt_close)
    ImageButton bt_close;
    Bundle extras = new Bundle();
    String apiKey;
    private ProgressDialog progressDialog;

    /**
     * Copied from MyApplication.apiError once in onCreate, and login_click reads only this copy,
     * so a later change to the shared flag is not seen until the activity is created again.
     */
    private Boolean hasApiError;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        // Must run after setContentView, because the annotated view fields stay null until it
        // binds them.
        ButterKnife.bind(this);

        apiKey = MyApplication.getApiKey();
        // A missing key only shows a message; the screen still loads and sign-in is still allowed.
        if (apiKey == null) {
            MyApplication.showMessage("Sepertinya ada kesalahan dalam menerbitkan key untuk akses api, jika ini muncul terus menerus harap laporkan ke admin", activity);
        }

        // Not cancelable, so the user cannot dismiss it while a request is pending; only
        // hideProgress removes it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        setupToolbar();
        trackScreen();

        prefs = getSharedPreferences("MY_DATA_nfduasatu_pro", MODE_PRIVATE);

        hasApiError = MyApplication.apiError;

        // For any appStatus other than "0" the user goes to MainActivity and this activity
        // finishes without showing the form.
        if (isAppEnabled()) {
            Intent intent = new Intent(ActivityLogin.this, MainActivity.class);
            startActivity(intent);
            finish();
        }

        MyApplication.log("my_url:" + AppUtils.formatUrl("http://api.service.example/"));
    }

    private void trackScreen() {
        MyApplication.tracker.setScreenName("Login Screen");
        MyApplication.tracker.send(new HitBuilders.ScreenViewBuilder().build());


        MyApplication.trackEvent("Login Screen", activity);
        MyApplication.logEvent("Login Screen", "No Data");

    }

    /**
     * Returns false only when MyApplication.appStatus equals "0" exactly; any other string, such
     * as "1" or "", gives true.
     */
    private Boolean isAppEnabled() {
        Boolean isEnabled = true;
        if (MyApplication.appStatus.equals("0")) {
            isEnabled = false;
        }

        return isEnabled;
    }

    @OnClick(R.id.btnSignIn)
    public void login_click() {
        if (isFormValid()) {
            // The form is checked first, so empty fields get their errors even when the api-error
            // flag is set.
            if (hasApiError) {
                MyApplication.showMessage("Sorry, Something went wrong, please try again later!", ActivityLogin.this);
            } else {
                login(txt_email.getText().toString(), txt_password.getText().toString());
            }
        }
    }

    @OnClick(R.id.txt_forgot)
    public void txt_forgot() {
        MyApplication.trackEvent("Click Forgot Password", activity);
        MyApplication.logEvent("Click Forgot Password", "No Data");
        Intent intent = new Intent(ActivityLogin.this, ForgotActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btnSignFacebook)
    public void btnSignFacebook() {
        Intent intent = new Intent(ActivityLogin.this, FBLoginActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.bt_close)
    public void bt_close() {
        finish();
    }

    @OnClick(R.id.link_signup)
    public void link_signup() {
        Intent intent = new Intent(ActivityLogin.this, RegisterActivity.class);
        startActivity(intent);
    }

    /**
     * Shows the progress dialog, then sends the request without blocking; both callbacks hide the
     * dialog first, so it is gone after either a reply or a network failure.
     */
    private void login(String email, String password) {

        progressDialog.setMessage("Logging you in...");
        showProgress();

        // Decoded with AppUtils.decode and passed as the first argument of the login call, ahead
        // of the device id from AppUtils.getDeviceId.
        String secret = AppUtils.decode("9ZrGUpccZ6AaR3kUK8eRGe0LjNF05rrCHhtm8fDIX1zsRFQSKb8loRZatmpRG+oP");
        String dev_id = AppUtils.getDeviceId(activity);

        ApiClient.createService().login(secret, dev_id, email, password).enqueue(new Callback<DUsers>() {
            @Override
            public void onResponse(Call<DUsers> call, Response<DUsers> response) {
                hideProgress();
                DUsers data = response.body();
                // Success needs both a parsed body and status "1". A body with any other status
                // shows its own error text, and a null body shows the generic message.
                if (data != null && data.status.equals("1")) {

                    String id = data.data.id;
                    String name = data.data.name;
                    String image = data.data.image;

                    // The raw type goes through AppUtils.getAccountType before it is saved; the
                    // expiry fields are passed on as received.
                    MyApplication.saveUser(id, name, data.data.email, image,
                            data.data.gender, data.data.login_token, AppUtils.getAccountType(data.data.type), data.data.expirated, data.data.teks_expirated, data.data.is_expirated);

                    Intent intent = new Intent(ActivityLogin.this, MainActivity.class);
                    // The id travels to MainActivity as the "user_id" extra, and finish then
                    // removes this screen from the back stack.
                    intent.putExtra("user_id", id);
                    startActivity(intent);
                    MyApplication.log("Json data : " + data.data);
                    finish();
                } else {
                    MyApplication.showMessage(data != null ? data.error : "Sorry, Something went wrong, please try again later!", activity);

                }
            }

            @Override
            public void onFailure(Call<DUsers> call, Throwable t) {
                hideProgress();
                // Reached when no response arrives at all, for example when the device has no
                // connection.
                MyApplication.showMessage("Ada kesalahan saat mencoba login, tidak dapat terhubung ke server... silahkan coba lagi dan pastikan koneksi internet kamu aktif",
                        activity);
            }
        });
    }

    /**
     * The isShowing checks mean a repeated show or hide call has no further effect.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Checks both fields without stopping at the first empty one, so each empty field gets its own
     * error; for example, two empty fields give two errors and false.
     */
    public boolean isFormValid() {
        boolean valid = true;
        if (txt_email.getText().toString().isEmpty()) {
            txt_email.setError("Please Fill out this field");
            valid = false;
        }
        if (txt_password.getText().toString().isEmpty()) {
            txt_password.setError("Please Fill out this field");
            valid = false;
        }

        return valid;
    }

    public void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Login");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Makes the toolbar's up arrow act like the back button and close this activity.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

}
