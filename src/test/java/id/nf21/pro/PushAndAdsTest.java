/*
 * Covers the Firebase messaging service, the token refresh and the ad banners. Messages are built
 * from a map made by data() and passed straight to onMessageReceived, and the posted notifications
 * are read from the shadow NotificationManager. A notification's tap intent is then handed to
 * OpenNotification to see where it leads. The token test polls the server's user record until the
 * new token appears, and the ads test checks the banner container and a full teardown.
 */
package id.nf21.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.google.firebase.messaging.RemoteMessage;

import id.nf21.pro.activities.ListGenre;
import id.nf21.pro.activities.MovieDetail;
import id.nf21.pro.activities.OpenNotification;
import id.nf21.pro.fcm.MyFirebaseInstanceIDService;
import id.nf21.pro.fcm.MyFirebaseMessagingService;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class PushAndAdsTest extends AppTest {

    /**
     * Reads the arguments as alternating keys and values, so data("a", "1", "b", "2") maps a to 1
     * and b to 2. An odd count throws ArrayIndexOutOfBoundsException at the last key.
     */
    private static Map<String, String> data(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void dataMessagesPostNotificationsThatOpenTheirMovie() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // A message flagged with freshchat posts no notification, so the manager's count stays 0.
        service.onMessageReceived(new RemoteMessage(data("freshchat", "1", "message", "Chat"), null));
        assertEquals(0, shadowOf(manager).size());

        // The image and icon URLs point at the local server's poster.php, so any image load the
        // service does reaches a running host. Action 1 and open_id 5 are what the tap intent must
        // carry.
        service.onMessageReceived(new RemoteMessage(data("action", "1", "message", "Film baru", "description", "Tonton sekarang",
                "image", server.url() + "poster.php?id=5", "icon", server.url() + "poster.php?id=1", "open_id", "5"),
                new RemoteMessage.Notification("body")));
        // After the first notification the named channel must exist, since Android 8.0 and later
        // need a channel to post.
        assertNotNull(manager.getNotificationChannel("nf21_notif_default"));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Film baru", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Tonton sekarang", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent reads the intent held by the PendingIntent, and that intent is then run
        // through OpenNotification as a tap would.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("1", tap.getStringExtra("action"));
        Intent opened = shadowOf(Robolectric.buildActivity(OpenNotification.class, tap).setup().get()).getNextStartedActivity();
        assertEquals(MovieDetail.class.getName(), opened.getComponent().getClassName());
        assertEquals("5", opened.getStringExtra("id"));

        // A message with only a title and description still posts a notification. The loop
        // searches every posted notification for its title instead of relying on one index.
        service.onMessageReceived(new RemoteMessage(data("message", "Halo", "description", "Promo"), null));
        boolean halo = false;
        for (Notification other : shadowOf(manager).getAllNotifications()) {
            halo |= "Halo".equals(other.extras.getString(Notification.EXTRA_TITLE));
        }
        assertTrue(halo);
    }

    @Test
    public void aRefreshedTokenReachesTheServerForTheUser() throws Exception {
        login("1", 1);
        // The token is sent for the logged-in user 1 and the send completes asynchronously, so the
        // wait re-reads data_user.php until the returned JSON holds it.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        final String token = com.google.firebase.iid.FirebaseInstanceId.getInstance().getToken();
        waitFor(() -> {
            try (InputStream in = new URL(server.url() + "data_user.php?id=1").openStream()) {
                return new String(in.readAllBytes(), "UTF-8").contains("\"token\":\"" + token + "\"");
            }
        });
    }

    @Test
    public void withAdsOnTheBannersSitInTheirContainer() {
        login("1", 1);
        ActivityController<ListGenre> controller = Robolectric.buildActivity(ListGenre.class).setup();
        // Idling after setup runs any work posted during creation, so banners added that way are
        // in the container before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout container = controller.get().findViewById(R.id.bannerContainer);
        // Exactly two banners are expected, in a fixed order: the com.facebook.ads banner first
        // and the Google Mobile Ads banner second.
        assertEquals(2, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertTrue(container.getChildAt(1) instanceof com.google.android.gms.ads.AdView);
        // Running the rest of the lifecycle checks that pausing, stopping and destroying the
        // activity with the banners attached completes without throwing.
        controller.pause().stop().destroy();
        assertTrue(controller.get().isDestroyed());
    }
}
