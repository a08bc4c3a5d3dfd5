package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's AdSize (not served here): the banner height in dp.
 */
public class AdSize {

    public static final AdSize SMART_BANNER = new AdSize(50);

    public final int heightDp;

    public AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
