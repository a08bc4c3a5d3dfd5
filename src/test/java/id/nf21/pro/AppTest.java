package id.nf21.pro;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import id.nf21.pro.activities.MyApplication;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;

/**
 * Runs the app under Robolectric against a fresh stand-in api server on a free port, which the
 * app's server settings are pointed at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(0);
        server.start();
        MyApplication.encodedBaseUrl = server.url();
        MyApplication.encodedApiUrl = server.url().replaceAll("/$", "");
    }

    @After
    public void stopServer() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /**
     * Clicks, then lets ButterKnife's debouncing listener take the next click again.
     */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, as replies come in from other threads.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    protected static void login(String id, int premiumStatus) {
        MyApplication.saveUser(id, "Demo User", "demo@nf21.local", "", "male", "t", premiumStatus, "", "", "0");
    }
}
