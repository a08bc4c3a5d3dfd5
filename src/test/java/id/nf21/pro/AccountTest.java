/*
 * Robolectric tests that drive the account screens: they type into fields, click buttons, then
 * wait until an activity finishes or an expected toast appears. The activity started next is read
 * from the shadow of the activity. Answers such as toast texts and user ids come from the api that
 * the screens call. After each test, the Facebook account on LoginManager is cleared so that no
 * test sees another test's account.
 */
package id.nf21.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.facebook.login.LoginManager;

import java.util.ArrayList;

import id.nf21.pro.activities.ActivityLogin;
import id.nf21.pro.activities.FBLoginActivity;
import id.nf21.pro.activities.ForgotActivity;
import id.nf21.pro.activities.MainActivity;
import id.nf21.pro.activities.MyApplication;
import id.nf21.pro.activities.RegisterActivity;
import id.nf21.pro.activities.WelcomeActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

    @After
    public void signOutOfFacebook() {
        // With the account null, FBLoginActivity acts as if the login was cancelled, as the start
        // of the Facebook test shows.
        LoginManager.getInstance().setAccount(null);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String next(Activity activity) {
        // Takes the next started intent off the shadow's queue, so repeated calls move through the
        // intents in the order they were started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void waitForToast(String text) throws Exception {
        // String.valueOf turns a missing toast into the text "null", so the comparison never
        // throws before a toast appears.
        waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void loggedOutStartShowsWelcomePagesThenLogin() {
        // A fresh start counts as logged out, so MainActivity must start WelcomeActivity first.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(WelcomeActivity.class.getName(), next(main));
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        ((ViewPager) controller.get().findViewById(R.id.view_pager)).setCurrentItem(3);
        // After moving to the last page, recreating checks that the pager comes back showing the
        // wl_title_3 page.
        controller.recreate();
        WelcomeActivity welcome = controller.get();
        ViewPager pager = welcome.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        ArrayList<View> shown = new ArrayList<>();
        pager.findViewsWithText(shown, welcome.getString(R.string.wl_title_3), View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view shows the last page's title.
        assertEquals(1, shown.size());
        click(welcome, R.id.bt_login);
        assertEquals(ActivityLogin.class.getName(), next(welcome));
    }

    @Test
    public void signUpSavesTheUserWhoCanLogInAgain() throws Exception {
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.txt_name, "Ani");
        type(register, R.id.txt_email, "ani@nf21.local");
        type(register, R.id.txt_password, "rahasia");
        // Checking rb_female makes the request send "female".
        click(register, R.id.rb_female);
        click(register, R.id.btnSignUp);
        // The register call is asynchronous; the activity finishes only after a reply with status
        // "1".
        waitFor(() -> register.isFinishing());
        assertEquals(MainActivity.class.getName(), next(register));
        assertEquals("Ani", MyApplication.userName);
        // The id is kept so that it can be compared with the one returned by logging in again with
        // the same email and password.
        String id = MyApplication.userId;

        final ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        type(login, R.id.txt_email, "ani@nf21.local");
        type(login, R.id.txt_password, "rahasia");
        click(login, R.id.btnSignIn);
        waitFor(() -> login.isFinishing());
        assertEquals(id, MyApplication.userId);
    }

    @Test
    public void signUpRefusesEmptyFieldsAndAUsedEmail() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, R.id.btnSignUp);
        // An empty form marks the name field and sends no request.
        assertEquals("Please Fill out this field", ((EditText) register.findViewById(R.id.txt_name)).getError().toString());
        type(register, R.id.txt_name, "Demo");
        type(register, R.id.txt_email, "demo@nf21.local");
        type(register, R.id.txt_password, "x");
        click(register, R.id.btnSignUp);
        // The email is already registered, so the server's error text appears as a toast.
        waitForToast("Email sudah terdaftar, silahkan login");
        // userId must still be "0", so no user was saved.
        assertEquals("0", MyApplication.userId);
    }

    @Test
    public void forgotPasswordShowsTheServersAnswer() throws Exception {
        ForgotActivity forgot = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        type(forgot, R.id.txt_email, "demo@nf21.local");
        click(forgot, R.id.btnSend);
        // The toast shows the server's answer for a registered email, and then for an unregistered
        // one.
        waitForToast("Password baru sudah dikirim ke demo@nf21.local");
        type(forgot, R.id.txt_email, "siapa@nf21.local");
        click(forgot, R.id.btnSend);
        waitForToast("Email siapa@nf21.local tidak terdaftar");
    }

    @Test
    public void facebookAccountLogsInAndCancelGoesBack() throws Exception {
        FBLoginActivity cancelled = Robolectric.buildActivity(FBLoginActivity.class).setup().get();
        // With no account set, the activity finishes at once and shows the cancel toast.
        assertTrue(cancelled.isFinishing());
        assertEquals("Login dengan Facebook dibatalkan", ShadowToast.getTextOfLatestToast());

        LoginManager.getInstance().setAccount(new LoginManager.Account("fb42", "Budi", "budi@nf21.local", "male"));
        final FBLoginActivity activity = Robolectric.buildActivity(FBLoginActivity.class).setup().get();
        waitFor(() -> activity.isFinishing());
        // A Facebook login goes to MainActivity, and the account's name and email are saved as the
        // user's.
        assertEquals(MainActivity.class.getName(), next(activity));
        assertEquals("Budi", MyApplication.userName);
        assertEquals("budi@nf21.local", MyApplication.userEmail);
    }
}
