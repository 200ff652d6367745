/*
 * Wraps the Unity Ads placement "video" in a lazily created shared instance that loads an ad,
 * shows it over GameActivity's instance, and keeps a static isLoaded flag in step with the load
 * and show callbacks. A failed load schedules another load 15 seconds later through GameActivity's
 * handler. A completed show clears the flag and starts the next load, so after the first load()
 * call the placement keeps reloading.
 */
package com.garlevel.adssdk;

import android.util.Log;

import com.garlevel.util.GameActivity;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

public class CustomUnityAds {
    public static CustomUnityAds customUnityAds;
    private String adUnitId = "video";
    /**
     * Set true only by a successful load and cleared by a load failure or a completed show. show()
     * does not read it.
     */
    public static boolean isLoaded=false;

    public static CustomUnityAds getCustomUnityAds() {
        if (customUnityAds == null) {
            customUnityAds = new CustomUnityAds();
        }
        return customUnityAds;
    }

    public void load() {
        UnityAds.load(adUnitId, loadListener);
    }

    public void show() {
        UnityAds.show(GameActivity.getInstance(), adUnitId, new UnityAdsShowOptions(), showListener);
    }

    private IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            Log.e("Unity_Ads","Unity Ads loaded "+placementId);
            isLoaded=true;
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            Log.e("Unity_Ads","Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
            // Cleared before the retry so the flag reads false during the 15000 ms (15 second)
            // wait; each failure schedules one more attempt, repeating until a load succeeds.
            isLoaded=false;
            // retry loading after a delay
            GameActivity.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    load();
                }
            }, 15000);
        }
    };
    private IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            Log.e("Unity_Ads","Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            Log.v("Unity_Ads","onUnityAdsShowStart: " + placementId);
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            Log.v("Unity_Ads","onUnityAdsShowClick: " + placementId);
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            // Reloads after completion whatever the completion state, so the next show has a fresh
            // ad.
            isLoaded=false;
            load();
            Log.v("Unity_Ads","onUnityAdsShowComplete: " + placementId);
        }
    };
}
