/*
 * Lazily created singleton that gates and shows the rewarded placement; init must give it an
 * activity before showRewardedAd. A show counts against the session cap and clears
 * CustomUnityAdsVideo.isLoaded at once, so the video is unavailable until the show listener's
 * reload brings a new one.
 */
package com.garlevel.adssdk.videoads;

import android.app.Activity;
import android.util.Log;

import com.garlevel.CustomUnityAdsVideo;
import com.garlevel.adssdk.Analytics;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

/**
 * The rewarded video, through Unity's "rewardedVideo" placement that CustomUnityAdsVideo loads at
 * start. It is available while that placement is loaded and fewer than MAX_ADS_ALLOWED videos have
 * been shown this session. A show watched to the end calls the listener's rewardCoins().
 */
public class RewardedVideoAd {

	/**
	 * Videos allowed per session; the house-ad config (element vd) sets it.
	 */
	public static int MAX_ADS_ALLOWED = 10;

	private static final String PLACEMENT = "rewardedVideo";

	private static RewardedVideoAd instance;

	private Activity activity;
	private RewardedVideoAdListener listener;
	/**
	 * Counts shows started, not completed; nothing here resets it, so the cap lasts as long as the
	 * instance.
	 */
	private int shownCount = 0;

	public static RewardedVideoAd getInstance() {
		if (instance == null) {
			instance = new RewardedVideoAd();
		}
		return instance;
	}

	public void init(Activity activity) {
		this.activity = activity;
	}

	public boolean isAdAvailable() {
		return CustomUnityAdsVideo.isLoaded && shownCount < MAX_ADS_ALLOWED;
	}

	public boolean isRewardedVideoAdAvailable() {
		return isAdAvailable();
	}

	public String getCurrentName() {
		return "UnityAds";
	}

	public void setListener(RewardedVideoAdListener listener) {
		this.listener = listener;
	}

	public void showRewardedAd() {
		// When a show is blocked, whether for lack of a loaded video or because the cap is
		// reached, only the inventory-left event is logged. With the cap at 10, the eleventh call
		// logs it.
		if (!isAdAvailable()) {
			Analytics.getInstance().rewardedVideoAdInventryLeft();
			return;
		}
		shownCount++;
		// Cleared before the show so a second tap while the video plays cannot start another.
		CustomUnityAdsVideo.isLoaded = false;
		Analytics.getInstance().rewardedVideoAdShown();
		UnityAds.show(activity, PLACEMENT, new UnityAdsShowOptions(), showListener);
	}

	/**
	 * Does what CustomUnityAdsVideo's own show listener does (load the next video) and rewards a
	 * completed show.
	 */
	private IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
		@Override
		public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
			Log.e("RewardedVideoAd", "show failed: [" + error + "] " + message);
			// A failed show still reloads, so availability can come back.
			CustomUnityAdsVideo.getCustomUnityAds().load();
		}

		@Override
		public void onUnityAdsShowStart(String placementId) {
		}

		@Override
		public void onUnityAdsShowClick(String placementId) {
		}

		@Override
		public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
			CustomUnityAdsVideo.getCustomUnityAds().load();
			// Skipped or other completion states reload but give no reward, and with no listener
			// set the reward is lost.
			if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED && listener != null) {
				listener.rewardCoins();
			}
		}
	};
}
