/*
 * Stand-in for the Audience Network SDK, which no registry here serves: an ad service is not
 * rebuilt. There is no ad network, so every load answers "no fill" through its listener.
 */
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends StandInAd {

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }
}
