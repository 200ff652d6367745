/*
 * Callbacks an adaptor sends up as its ad moves through loading, failure, closing and clicks;
 * AdsAI implements them.
 */
package com.garlevel.adssdk;

/**
 * What a full-screen ad network adaptor reports to the waterfall, by the adaptor's name.
 */
public interface ApponAdsListener {

	/**
	 * The shown ad was closed; the next one may load.
	 */
	void requestReload(String adName);

	void adFailedToLoad(String adName);

	void adLoaded(String adName);

	void adClicked(String adName);
}
