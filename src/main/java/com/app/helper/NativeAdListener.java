package com.app.helper;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

/**
 * The card screen's native ad slot: the ad container shows when an ad loads, and the free image
 * stands in its place when none does. release() destroys the ad last handed in.
 */
public class NativeAdListener implements com.facebook.ads.NativeAdListener {
    /**
     * Static, so every new listener replaces the ad that release() will destroy.
     */
    private static NativeAd nativeAd;
    private final ImageView imgfree;
    private final LinearLayout adcontainer;

    public NativeAdListener(Activity activity, NativeAd nativeAd, ImageView imgfree, LinearLayout adcontainer) {
        NativeAdListener.nativeAd = nativeAd;
        this.imgfree = imgfree;
        this.adcontainer = adcontainer;
    }

    public static void release() {
        if (nativeAd != null) {
            nativeAd.destroy();
            // Nulled so that a second release() does nothing.
            nativeAd = null;
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // On load or on error, exactly one of the container and the free image is visible.
        adcontainer.setVisibility(View.VISIBLE);
        imgfree.setVisibility(View.GONE);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        adcontainer.setVisibility(View.GONE);
        imgfree.setVisibility(View.VISIBLE);
    }
}
