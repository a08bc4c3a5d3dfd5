package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's AdSize (an ad service, not rebuilt here): the banner
 * height in dp.
 */
public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    public final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
