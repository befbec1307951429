/*
 * Keeps one interstitial ad for the whole process. onCreate publishes the Application as the
 * static instance, initializes the Audience Network SDK outside its own ad process, and starts
 * loading a first ad. Activities reach it through getInstance(). They call loadInterstitialAd()
 * when adFailed is set and showAd() otherwise. The listener keeps adFailed current: onError sets
 * it and onAdLoaded clears it. Dismissing a shown ad starts loading the same ad object again.
 */
package app.privano.scratchcard;

import android.app.Application;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class InterFB extends Application {
    public static InterFB instance;
    public InterstitialAd interstitialAd;
    /**
     * Starts false, so callers that run before any load callback try showAd() rather than a fresh
     * load.
     */
    public boolean adFailed = false;

    public static synchronized InterFB getInstance() {
        return instance;
    }

    public void showAd() {
        // Does nothing while no ad has loaded. An ad that loaded but is now invalidated is
        // reloaded instead of shown, so nothing appears until a later showAd call.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            if (interstitialAd.isAdInvalidated()) {
                interstitialAd.loadAd();
            } else interstitialAd.show();
        }
    }

    public void loadInterstitialAd() {
        // The ad replaced here is destroyed with its listener.
        if (interstitialAd != null) interstitialAd.destroy();
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                adFailed = true;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adFailed = false;
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The SDK runs a separate ad process, and initialization is skipped there so the ads
        // library is set up only in the app's own process.
        if (!AudienceNetworkAds.isInAdsProcess(this)) {
            AudienceNetworkAds.initialize(this);
        }

        loadInterstitialAd();
    }
}
