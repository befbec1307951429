/*
 * Stand-in for the Audience Network SDK, which no registry here serves: an ad service is not
 * rebuilt. There is no ad network, so every load answers "no fill" through its listener.
 */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
