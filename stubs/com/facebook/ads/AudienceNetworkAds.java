/*
 * Stand-in for the Audience Network SDK, which no registry here serves: an ad service is not
 * rebuilt. There is no ad network, so every load answers "no fill" through its listener.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /** The stand-in runs no process of its own. */
    public static boolean isInAdsProcess(Context context) {
        return false;
    }

    /**
     * Empty here, unlike the SDK, which initializes itself.
     */
    public static void initialize(Context context) {
    }
}
