/*
 * Tests ActivityLogin's form. submit() builds the activity, fills email and password and clicks
 * sign-in, and each test then checks or waits on the outcome. A known account fills
 * MyApplication's user fields and the MY_DATA_nfduasatu_pro shared preferences, and leads to
 * MainActivity with the login activity finishing. Empty fields get inline errors, and a wrong
 * password shows the server's message and saves nobody.
 */
package id.nf21.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import id.nf21.pro.activities.ActivityLogin;
import id.nf21.pro.activities.MainActivity;
import id.nf21.pro.activities.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    private ActivityLogin submit(String email, String password) {
        ActivityLogin activity = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((EditText) activity.findViewById(R.id.txt_email)).setText(email);
        ((EditText) activity.findViewById(R.id.txt_password)).setText(password);
        // click() idles the looper, so anything the form sets without a request, such as the
        // empty-field errors, is in place when submit returns.
        click(activity, R.id.btnSignIn);
        return activity;
    }

    @Test
    public void knownAccountIsSavedAndOpensHome() throws Exception {
        final ActivityLogin activity = submit("demo@nf21.local", "demo123");
        // The login activity finishing marks that the reply was handled; the saved fields are read
        // only after that.
        waitFor(() -> activity.isFinishing());
        assertEquals("1", MyApplication.userId);
        assertEquals("Demo User", MyApplication.userName);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", activity.getSharedPreferences("MY_DATA_nfduasatu_pro", 0).getString("user_id", null));
    }

    @Test
    public void emptyFieldsAreFlaggedAndWrongPasswordShowsServerError() throws Exception {
        ActivityLogin activity = submit("", "");
        assertEquals("Please Fill out this field", ((EditText) activity.findViewById(R.id.txt_email)).getError().toString());
        assertEquals("Please Fill out this field", ((EditText) activity.findViewById(R.id.txt_password)).getError().toString());

        final ActivityLogin wrong = submit("demo@nf21.local", "nope");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Email atau password salah", ShadowToast.getTextOfLatestToast());
        assertTrue(!wrong.isFinishing());
        // userId is expected to be "0" after a rejected login, so a failed reply stores no user.
        assertEquals("0", MyApplication.userId);
    }
}
