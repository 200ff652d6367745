/*
 * Wraps Unity Ads rewarded-video loading and showing behind one lazily created shared instance.
 * load() requests an ad for the placement. The load listener sets the static isLoaded flag on
 * success, and on failure clears it and schedules load() again on the GameActivity handler. show()
 * plays the placement over GameActivity's instance. A failed or completed showing clears the flag
 * and requests a new ad at once, so callers can poll isLoaded before calling show().
 */
package com.garlevel;

import android.util.Log;

import com.garlevel.util.GameActivity;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

public class CustomUnityAdsVideo {

	/**
	 * The same placement ID is used for every load and show request made by this object.
	 */
	private String adUnitId = "rewardedVideo"; // Unity placement ID
	/**
	 * Static, so it is shared by all instances and readable without calling getCustomUnityAds().
	 */
	public static boolean isLoaded = false;
	

	public static CustomUnityAdsVideo customUnityAds;
	
	/**
	 * Creates the object on the first call and returns that same object on every later call.
	 */
	public static CustomUnityAdsVideo getCustomUnityAds() {
		if(customUnityAds == null) {
			customUnityAds = new CustomUnityAdsVideo();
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
			Log.e("Unity_Video", "Unity Ads loaded " + placementId);
			// Only a successful load sets the flag. A load failure or a failed or completed
			// showing clears it.
			isLoaded = true;
		}

		@Override
		public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
			Log.e("Unity_Video", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
			isLoaded = false;
			// retry loading after a delay
			GameActivity.getHandler().postDelayed(new Runnable() {

				@Override
				public void run() {
					// Runs 15000 ms, that is 15 seconds, after a failure, and fails again the same
					// way with no retry limit.
					load();
				}
			}, 15000);
		}
	};

	private IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
		@Override
		public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
			// A failed show clears the flag and requests the next ad, as a completed one does.
			Log.e("Unity_Video", "Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);
			isLoaded = false;
			load();
		}

		@Override
		public void onUnityAdsShowStart(String placementId) {
			Log.v("Unity_Video", "onUnityAdsShowStart: " + placementId);
		}

		@Override
		public void onUnityAdsShowClick(String placementId) {
			Log.v("Unity_Video", "onUnityAdsShowClick: " + placementId);
			
			

		}

		@Override
		public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
			// Clearing the flag before load() keeps show() from being offered until the next ad
			// reports loaded.
			isLoaded = false;
			load();
			Log.v("Unity_Video", "onUnityAdsShowComplete: " + placementId);
			
		}
	};

}
