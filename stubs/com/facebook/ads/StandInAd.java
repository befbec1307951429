/*
 * Stand-in for the Audience Network SDK, which no registry here serves: an ad service is not
 * rebuilt. There is no ad network, so every load answers "no fill" through its listener.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** The load that every kind of ad shares here. */
abstract class StandInAd implements Ad {
    AdListener listener;

    /** The answer comes later on the main looper, as a network reply would. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(StandInAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    /** A destroyed ad hears nothing more, not even a load already on its way. */
    public void destroy() {
        listener = null;
    }
}
