/*
 * Keeps the process-wide session and configuration in static fields that the activities read
 * directly. onCreate runs before any activity: it copies the server and ad settings from
 * resources, creates the analytics tracker and restores the saved user from shared preferences.
 * saveUser later writes the same user both to these statics and to the preferences. The other
 * static helpers decode the key, show a long toast and write log lines under one tag.
 */
package id.nf21.pro.activities;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import id.nf21.pro.R;
import id.nf21.pro.utils.AppUtils;

/**
 * Holds the session, the server settings and the ad switches, and the log helpers.
 */
public class MyApplication extends Application {

    private static final String TAG = "nf21";
    private static final String PREFS = "MY_DATA_nfduasatu_pro";
    /**
     * Set in onCreate. saveUser writes through it, so it needs the application to have been
     * created first.
     */
    private static SharedPreferences prefs;

    /**
     * The logged-in user; userId is "0" when nobody is logged in.
     */
    public static String userId = "0";
    public static String userName = "";
    public static String userEmail = "";
    /**
     * Premium level, restored from "premium_status" with default 0; MovieDetail hides its upgrade
     * card only when it is 2.
     */
    public static int premiumStatus = 0;

    public static Boolean apiError = false;
    public static String appStatus = "0";

    public static boolean adsEnabled = false;
    public static String admobAppId;
    public static String admobBannerId;
    public static String facebookBannerId;

    /**
     * The server settings (res/values/settings.xml): the base url ends in "/", the api url
     * does not.
     */
    public static String encodedBaseUrl;
    public static String encodedApiUrl;
    public static String encodedApiKey;

    public static Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        encodedBaseUrl = getString(R.string.api_base_url);
        encodedApiUrl = getString(R.string.api_url);
        encodedApiKey = getString(R.string.api_key);
        adsEnabled = getResources().getBoolean(R.bool.ads_enabled);
        admobAppId = getString(R.string.admob_app_id);
        admobBannerId = getString(R.string.admob_banner_id);
        facebookBannerId = getString(R.string.facebook_banner_id);
        tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));

        prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        // Missing keys fall back to the logged-out defaults. A fresh install therefore starts with
        // userId "0", and MainActivity sends the user to WelcomeActivity.
        userId = prefs.getString("user_id", "0");
        userName = prefs.getString("user_name", "");
        userEmail = prefs.getString("user_email", "");
        premiumStatus = prefs.getInt("premium_status", 0);
    }

    public static void saveUser(String id, String name, String email, String image, String gender, String loginToken,
                                int accountType, String expirated, String teksExpirated, String isExpirated) {
        userId = id;
        userName = name;
        userEmail = email;
        premiumStatus = accountType;
        // The static fields are set before the preferences are written with apply, so callers see
        // the new user at once. Image, gender, token and expiry values are only stored in the
        // preferences, not kept in statics.
        prefs.edit()
                .putString("user_id", id)
                .putString("user_name", name)
                .putString("user_email", email)
                .putString("user_image", image)
                .putString("user_gender", gender)
                .putString("login_token", loginToken)
                .putInt("premium_status", accountType)
                .putString("expirated", expirated)
                .putString("teks_expirated", teksExpirated)
                .putString("is_expirated", isExpirated)
                .apply();
    }

    public static String getApiKey() {
        // Decodes on every call; MainActivity and MovieDetail keep the result in their own fields.
        return AppUtils.decode(encodedApiKey);
    }

    /**
     * What the movie calls send as "powder".
     */
    public static String getPowder() {
        // Returns the same value as getApiKey.
        return getApiKey();
    }

    public static void showMessage(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    /**
     * This and the logging helpers below only write debug lines with the "nf21" tag; none of them
     * use the tracker.
     */
    public static void logEvent(String name, String value) {
        Log.d(TAG, "event " + name + ": " + value);
    }

    public static void logEvent(String name, Bundle params, Context context) {
        Log.d(TAG, "event " + name + " " + params + " in " + context.getClass().getSimpleName());
    }

    public static void logScreen(String name, Bundle params, Context context) {
        Log.d(TAG, "screen " + name + " " + params + " in " + context.getClass().getSimpleName());
    }

    public static void logUserEvent(String name, String id) {
        Log.d(TAG, "user " + id + " event " + name);
    }

    public static void trackEvent(String name, Context context) {
        Log.d(TAG, "track " + name + " in " + context.getClass().getSimpleName());
    }
}
