/*
 * Drives a rewarded video from load to reward. Loading through CustomUnityAdsVideo makes
 * RewardedVideoAd report an ad, and showing it must reach the listener's rewardCoins exactly once.
 */
package com.garlevel.adssdk.videoads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garlevel.CustomUnityAdsVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardedVideoAdTest {

	private int rewards = 0;

	@Test
	public void completedVideoReachesRewardCoins() {
		// isLoaded is static and shared across tests, so it is cleared first for the unavailable
		// check.
		CustomUnityAdsVideo.isLoaded = false;
		RewardedVideoAd video = RewardedVideoAd.getInstance();
		assertFalse(video.isRewardedVideoAdAvailable());

		CustomUnityAdsVideo.getCustomUnityAds().load();
		// Idling the main looper runs what load posted there, and the availability check after it
		// depends on that.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(video.isRewardedVideoAdAvailable());

		video.setListener(new RewardedVideoAdListener() {
			@Override
			public void rewardCoins() {
				rewards++;
			}

			@Override
			public void adAvailable() {
			}
		});
		video.showRewardedAd();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, rewards);
	}
}
