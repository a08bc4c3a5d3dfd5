/*
 * Runs the app end to end against a local ApiServer and prints what each screen shows, asserting
 * nothing. start() opens the server on the port taken from MyApplication.encodedBaseUrl, so the
 * app reaches it without being repointed. It optionally fills and submits the login form, then
 * follows the intent each activity starts, building the next activity from it until none is
 * started. show() pumps the main looper and prints the title, the shown texts and the latest
 * toast, texts() walks the view tree, and the last screen is drawn into a bitmap and saved.
 */
package id.nf21.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import id.nf21.pro.activities.ActivityLogin;
import id.nf21.pro.activities.MainActivity;
import id.nf21.pro.activities.MyApplication;

import java.io.FileOutputStream;
import java.net.URI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.ApiServer;

/**
 * The app's start here (README): the stand-in api server on the port of the app's setting, then
 * the launcher activity, each activity it opens in turn, what each shows, and a PNG of the last
 * screen in target/start.png. With -Demail=... -Dpassword=... it logs in on the login screen
 * first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Unlike AppTest, which binds port 0 and repoints the app, this reuses the port already in
        // the app's base URL.
        ApiServer server = new ApiServer(URI.create(MyApplication.encodedBaseUrl).getPort());
        server.start();
        if (System.getProperty("email") != null) {
            // The login screen is only submitted and printed; the chain below always starts from
            // MainActivity, whatever the login screen opened next.
            Activity login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
            ((EditText) login.findViewById(R.id.txt_email)).setText(System.getProperty("email"));
            ((EditText) login.findViewById(R.id.txt_password)).setText(System.getProperty("password"));
            login.findViewById(R.id.btnSignIn).performClick();
            show(login);
        }
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each pass takes one recorded started intent, so the loop ends at the first screen that
        // has started nothing by the time show() returns.
        while (true) {
            show(activity);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            // The recorded intent is passed to the new activity so its extras reach it. The class
            // is resolved by name because Robolectric only records the intent and launches
            // nothing.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        }
        // setup() and the idle loops have laid out the decor view, so its size follows the @Config
        // qualifiers: 360 by 640 dp at hdpi's 1.5 scale gives about 540 by 960 pixels for the
        // bitmap.
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
        server.stop();
    }

    /**
     * 100 rounds of idling with a 20 ms sleep, about 2 seconds, give replies from network threads
     * time to be posted and handled before the screen is read.
     */
    private static void show(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The support action bar's title is preferred where one exists, and Activity.getTitle()
        // covers activities without it.
        CharSequence title = activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null
                ? ((AppCompatActivity) activity).getSupportActionBar().getTitle() : activity.getTitle();
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + title);
        texts(activity.getWindow().getDecorView());
        // The latest toast is tracked across the whole run, so a toast from an earlier screen can
        // print again here.
        CharSequence toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("   toast: " + toast);
        }
    }

    private static void texts(View view) {
        // isShown() is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
