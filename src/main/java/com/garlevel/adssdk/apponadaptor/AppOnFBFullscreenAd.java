/*
 * Wraps a Facebook Audience Network interstitial in the app's full-screen ad type and forwards its
 * events to an ApponAdsListener under this ad's name. fetchAd resets the attempt counter and
 * starts a load. Each load error starts another load until the counter reaches MAX_TRY, and then
 * the failure is reported. A successful load resets the counter, and dismissal asks the listener
 * for a reload.
 */
package com.garlevel.adssdk.apponadaptor;

import android.app.Activity;

import com.garlevel.adssdk.ApponAdsListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class AppOnFBFullscreenAd extends AppOnFullScreenAbstractAd {
    InterstitialAd mInterstitial;
    ApponAdsListener listener;
    /**
     * Static, so setRetryCount changes the limit for every instance of this class.
     */
    private static int MAX_TRY = 1;
    private int loadingCounter = 0;

    public AppOnFBFullscreenAd(Activity activity, ApponAdsListener listener) {
        super(activity, listener);

        mInterstitial = new InterstitialAd(activity, "YOUR_FB_PLACEMENT_ID");
        mInterstitial.setAdListener(new FBAdListener());
        this.listener = listener;
        loadingCounter = 0;
    }

    private void internalLoad() {
        try {
            mInterstitial.loadAd();
            // Counts only loads that did not throw. With MAX_TRY 1, fetchAd makes attempt 1, the
            // first error finds 1 < 1 false, and the failure is reported with no retry.
            loadingCounter++;
        } catch (Exception e) {

        }
    }

    @Override
    public void fetchAd() {
        loadingCounter = 0;
        internalLoad();
    }

    @Override
    public boolean isAdLoaded() {
        return mInterstitial.isAdLoaded();
    }

    @Override
    public void displayAd() {
        try {
            mInterstitial.show();
        } catch (Exception e) {

        }
    }


    @Override
    public void setRetryCount(int retryCount) {
        MAX_TRY = retryCount;
    }

    @Override
    public int getRetrayCount() {
        return MAX_TRY;
    }


    class FBAdListener implements InterstitialAdListener {
        @Override
        public void onInterstitialDisplayed(Ad ad) {
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            // Asks the listener for a reload after each dismissal.
            listener.requestReload(getName());
        }

        @Override
        public void onError(Ad ad, AdError error) {
            // Retry until the retry limit is reached, then report the failure
            if (loadingCounter < MAX_TRY) {
                internalLoad();
            } else {
                listener.adFailedToLoad(getName());
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Resets the counter so a later error cycle gets the full retry allowance.
            loadingCounter = 0;
            listener.adLoaded(getName());
        }

        @Override
        public void onAdClicked(Ad ad) {
            listener.adClicked(getName());
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    }
}
