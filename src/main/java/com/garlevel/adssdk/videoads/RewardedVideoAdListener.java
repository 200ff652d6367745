/*
 * Implemented by the game to hear rewarded-video results; RewardedVideoAd calls rewardCoins.
 */
package com.garlevel.adssdk.videoads;

public interface RewardedVideoAdListener {

	/**
	 * A rewarded video was watched to the end.
	 */
	void rewardCoins();

	void adAvailable();
}
