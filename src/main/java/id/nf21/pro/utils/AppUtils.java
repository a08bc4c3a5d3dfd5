package id.nf21.pro.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.freshchat.consumer.sdk.Freshchat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import id.nf21.pro.activities.MyApplication;

import java.io.InputStream;
import java.net.URL;

public class AppUtils {

    /**
     * No decoder: it hands back the value it is given. The hidden values travel as they are; the
     * addresses and the api key that must be real come from MyApplication's settings.
     */
    public static String decode(String value) {
        return value;
    }

    /**
     * Ends the url with "/", so a path can be appended to it.
     */
    public static String formatUrl(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * The device id sent as "hs" with the api calls.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The premiumStatus of an account type: 2 for a premium account, 1 for any other.
     */
    public static int getAccountType(String type) {
        return "premium".equals(type) ? 2 : 1;
    }

    public static int calculateNoOfColumns(Context context, int columnWidthDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.max(1, (int) (metrics.widthPixels / metrics.density / columnWidthDp));
    }

    public static int dpToPx(int dp, Resources r) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Equal spacing between the cells of a grid of spanCount columns, and at its edges when
     * includeEdge is set.
     */
    public static class GridSpacing extends RecyclerView.ItemDecoration {
        private final int spanCount;
        private final int spacing;
        private final boolean includeEdge;

        public GridSpacing(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                outRect.top = position < spanCount ? spacing : 0;
                outRect.bottom = spacing;
            } else {
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                outRect.top = position >= spanCount ? spacing : 0;
            }
        }
    }

    /**
     * Puts both banners into the container and loads them.
     */
    public static void showBanner(Context context, LinearLayout container, com.facebook.ads.AdView facebookAd, AdView adView) {
        container.addView(facebookAd);
        facebookAd.loadAd();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void openWebPage(String url, String title, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(Intent.createChooser(intent, title));
    }

    public static void openLiveChat(Context context) {
        Freshchat.showConversations(context);
    }

    /**
     * Downloads the image off the main thread and sets it on the view; a failed download leaves
     * the view as it is.
     */
    public static void loadImage(Context context, final ImageView imageView, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream input = new URL(url).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(input);
                    input.close();
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    MyApplication.log("loadImage " + url + ": " + e);
                }
            }
        }).start();
    }

    /**
     * The text that CryptoHelper encrypts into the "powder" token: the time in seconds.
     */
    public static String createPayload() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
