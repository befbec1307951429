/*
 * Stand-in for the Audience Network SDK, which no registry here serves: an ad service is not
 * rebuilt. There is no ad network, so every load answers "no fill" through its listener.
 */
package com.facebook.ads;

/** What the listener of every kind of ad hears: a load that failed, or one that finished. */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);
}
