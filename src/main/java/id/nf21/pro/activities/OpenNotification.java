package id.nf21.pro.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened by a push notification: its "open_id" is the movie to show, or "0" for the home screen.
 */
public class OpenNotification extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String openId = getIntent().getStringExtra("open_id");
        MyApplication.logEvent("Open Notification", getIntent().getStringExtra("action") + " " + openId);
        if (openId == null || openId.equals("0")) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, MovieDetail.class).putExtra("id", openId));
        }
        finish();
    }
}
