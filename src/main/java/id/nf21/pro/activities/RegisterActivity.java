/*
 * Collects name, email, password and gender, and after checking that the three text fields are
 * filled, sends them with the api key and the device id to the register call. A reply with status
 * "1" stores the returned user through MyApplication.saveUser, then MainActivity replaces this
 * screen. Any other reply shows the server's error text, or a general message when there is no
 * body. A failed connection shows its own message.
 */
package id.nf21.pro.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import id.nf21.pro.R;
import id.nf21.pro.api.ApiClient;
import id.nf21.pro.models.DUsers;
import id.nf21.pro.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign up: a new account is saved as the logged-in user and MainActivity opens.
 */
public class RegisterActivity extends AppCompatActivity {

    private EditText txt_name;
    private EditText txt_email;
    private EditText txt_password;
    private RadioGroup rg_gender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Daftar");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txt_name = findViewById(R.id.txt_name);
        txt_email = findViewById(R.id.txt_email);
        txt_password = findViewById(R.id.txt_password);
        rg_gender = findViewById(R.id.rg_gender);
        findViewById(R.id.btnSignUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form is checked first, so a click with an empty field only marks the fields
                // and sends nothing.
                if (isFormValid()) {
                    register();
                }
            }
        });
    }

    private void register() {
        // Any selection other than rb_female, including none at all, sends "male".
        String gender = rg_gender.getCheckedRadioButtonId() == R.id.rb_female ? "female" : "male";
        ApiClient.createService().register(MyApplication.getApiKey(), AppUtils.getDeviceId(this), txt_name.getText().toString(),
                txt_email.getText().toString(), txt_password.getText().toString(), gender).enqueue(new Callback<DUsers>() {
            @Override
            public void onResponse(Call<DUsers> call, Response<DUsers> response) {
                DUsers data = response.body();
                // The status is read only when a body exists, so a null body falls through to the
                // general message instead of throwing.
                if (data != null && data.status.equals("1")) {
                    // AppUtils.getAccountType stores 2 for a "premium" type and 1 for any other
                    // type.
                    MyApplication.saveUser(data.data.id, data.data.name, data.data.email, data.data.image,
                            data.data.gender, data.data.login_token, AppUtils.getAccountType(data.data.type), data.data.expirated, data.data.teks_expirated, data.data.is_expirated);
                    startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                    // Finishing removes the form from the back stack, so Back in MainActivity does
                    // not return to it.
                    finish();
                } else {
                    MyApplication.showMessage(data != null ? data.error : "Sorry, Something went wrong, please try again later!", RegisterActivity.this);
                }
            }

            @Override
            public void onFailure(Call<DUsers> call, Throwable t) {
                MyApplication.showMessage("Ada kesalahan saat mencoba login, tidak dapat terhubung ke server... silahkan coba lagi dan pastikan koneksi internet kamu aktif",
                        RegisterActivity.this);
            }
        });
    }

    private boolean isFormValid() {
        boolean valid = true;
        // The loop checks every field rather than stopping at the first empty one. For example, an
        // empty name and an empty password both get the error mark, and the method returns false.
        for (EditText field : new EditText[]{txt_name, txt_email, txt_password}) {
            if (field.getText().toString().isEmpty()) {
                field.setError("Please Fill out this field");
                valid = false;
            }
        }
        return valid;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the Back key.
        onBackPressed();
        return true;
    }
}
