/*
 * Handles incoming FCM messages. Messages recognised as Freshchat messages go to that SDK, and
 * data messages become a big-picture notification whose large icon and picture are downloaded from
 * URLs in the payload. The action data key selects which keys are read, and it is kept in a field
 * so showNotification can put it, with open_id, into the intent that opens OpenNotification. The
 * downloads run synchronously inside onMessageReceived, before the notification is posted.
 */
package id.nf21.pro.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.freshchat.consumer.sdk.Freshchat;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import id.nf21.pro.R;
import id.nf21.pro.activities.MyApplication;
import id.nf21.pro.activities.OpenNotification;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

/**
 * Fungsi menampilkan Notification menggunakan FCM di aplikasi nf21
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * These are fields rather than locals and each message overwrites them. action in particular
     * must be set before showNotification reads it.
     */
    Bitmap imageBitmap;
    Bitmap iconBitmap;
    private String action;
    @Override
    public void onMessageReceived(RemoteMessage message) {

        if (Freshchat.isFreshchatNotification(message)) {
            Freshchat.getInstance(this).handleFcmMessage(message);
        } else {

            // Only messages with a data payload produce a notification; a notification-only
            // payload is just logged below.
            if (message.getData().size() > 0) {

                if (message.getData().containsKey("action")) {
                    action = message.getData().get("action");
                } else {
                    // A missing action is treated as "0", which falls through to the default
                    // branch.
                    action = "0";
                }

                MyApplication.logInfo("Get New Notification from server : "
                        + message.getData().toString());

                // Actions "1" and "2" read the same keys and build identical notifications, taking
                // the icon URL and open_id from the payload.
                if (action.equals("1")) { // panggil data json jika action 1

                    String title = message.getData().get("message");
                    String pesan = message.getData().get("description");
                    String bigIcon = message.getData().get("image");
                    String logo = message.getData().get("icon"); // logo APP
                    String id = message.getData().get("open_id");

                    imageBitmap = downloadBitmap(bigIcon);
                    iconBitmap = downloadBitmap(logo);

                    showNotification(title, pesan, imageBitmap, iconBitmap, id);

                } else if (action.equals("2")) {
                    String title = message.getData().get("message");
                    String bigIcon = message.getData().get("image");
                    String pesan = message.getData().get("description");
                    String logo = message.getData().get("icon"); // logo APP
                    String id = message.getData().get("open_id");

                    imageBitmap = downloadBitmap(bigIcon);
                    iconBitmap = downloadBitmap(logo);

                    showNotification(title, pesan, imageBitmap, iconBitmap, id);
                } else {

                    // Any other action uses a fixed icon URL and open_id "0" instead of values
                    // from the payload.
                    String title = message.getData().get("message");
                    String pesan = message.getData().get("description");
                    String bigIcon = message.getData().get("image");

                    imageBitmap = downloadBitmap(bigIcon);
                    iconBitmap = downloadBitmap("http://assets.example/ic_launcher.png");

                    showNotification(title, pesan, imageBitmap, iconBitmap, "0");

                }

            }

            if (message.getNotification() != null) {
                Log.d("FirebaseMessageService", "Message Notification Body: " + message.getNotification().getBody());
            }
        }

    }

    private void showNotification(String title, String body, Bitmap image
            , Bitmap logo, String id) {

        String channelId = "nf21_notif_default";

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is the current time in whole seconds folded into int range, for example
        // 5,000,000,000 % 2147483647 = 705,032,706. Messages that arrive within the same second
        // get the same id.
        Long tsLong = new Date().getTime() / 1000;
        int notifyId = (int) (tsLong % Integer.MAX_VALUE);

        Intent intent = new Intent(this, OpenNotification.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("open_id", id);
        intent.putExtra("action", action);
        // Using notifyId as the request code keeps the PendingIntents of different notifications
        // from being treated as one, so each keeps its own extras. FLAG_ONE_SHOT lets the intent
        // be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                notifyId /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT);

        // image and logo are null when their download failed.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setLargeIcon(logo)
                .setSmallIcon(R.drawable.ic_arrow_down)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle((new NotificationCompat.BigPictureStyle().bigPicture(image)))
                .setAutoCancel(true)
                .setColor(getColorCompat(this, R.color.colorPrimaryDark))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent);


        // Notification channels exist only from Android O, and without one the notification would
        // not show there. Creating a channel whose id already exists is allowed, so this runs for
        // every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel channel = new NotificationChannel(channelId,
                    "My Notifications", NotificationManager.IMPORTANCE_DEFAULT);

            // Configure the notification channel.
            channel.setDescription("Channel Default NF21");
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);
        }
            notificationManager.notify(notifyId /* ID of notification */, notificationBuilder.build());

    }
    /**
     * Returns null on any exception, such as a null or malformed URL or a failed connection, and
     * also when the stream does not decode as an image.
     */
    public Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Context.getColor(int) exists only from API 23, so older versions fall back to the Resources
     * call.
     */
    public static int getColorCompat(Context ctx, int color){
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)? ctx.getColor(color): ctx.getResources().getColor(color);
    }
}
