/*
 * Lets the user type an email and, on tap, posts a forgot-password request with Volley to the
 * decoded base url plus forgot_password.php. The reply is parsed as JSON, and either its "message"
 * or its "error" field is shown as a toast, depending on status. Unparseable replies and network
 * errors get fixed toasts instead. Nothing else on the screen changes.
 */
package id.nf21.pro.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import id.nf21.pro.R;
import id.nf21.pro.utils.AppUtils;
import id.nf21.pro.utils.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forgot password: asks the server to send a new password to the email, and shows its answer.
 */
public class ForgotActivity extends AppCompatActivity {

    private EditText txt_email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Lupa Password");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txt_email = findViewById(R.id.txt_email);
        findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected here; any non-empty text is sent as it is.
                if (txt_email.getText().toString().isEmpty()) {
                    txt_email.setError("Please Fill out this field");
                } else {
                    sendRequest(txt_email.getText().toString());
                }
            }
        });
    }

    private void sendRequest(String email) {
        // The parameters go in the query string even though the method is POST. The email passes
        // through Uri.encode, so characters such as '+' or '&' stay inside the email parameter.
        String url = AppUtils.decode(MyApplication.encodedBaseUrl) + "forgot_password.php?key=" + AppUtils.decode(MyApplication.encodedApiKey)
                + "&email=" + Uri.encode(email);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // Status "1" reads the "message" field, and any other status reads "error". A
                    // missing field or a non-JSON body throws JSONException and falls through to
                    // the generic toast.
                    MyApplication.showMessage(obj.getString(obj.getString("status").equals("1") ? "message" : "error"), ForgotActivity.this);
                } catch (JSONException e) {
                    MyApplication.showMessage("Sorry, Something went wrong, please try again later!", ForgotActivity.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyApplication.showMessage("Tidak dapat terhubung ke server, pastikan koneksi internet kamu aktif", ForgotActivity.this);
            }
        });
        // The request is queued on the shared RequestManager queue under the tag
        // "forgot_password".
        RequestManager.getInstance(getApplicationContext()).addToRequestQueue(request, "forgot_password");
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts like back.
        onBackPressed();
        return true;
    }
}
