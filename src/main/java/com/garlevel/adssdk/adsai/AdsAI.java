/*
 * Walks the configured waterfall of network names, creating adaptors on first use and keeping the
 * position of the one now loading, so a failure resumes just after it. Adaptor callbacks arrive
 * through ApponAdsListener. A load or a close is passed up to AppOnAds, which decides when the
 * next round starts. loadingAd doubles as the busy flag.
 */
package com.garlevel.adssdk.adsai;

import android.app.Activity;

import com.garlevel.adssdk.AppOnAds;
import com.garlevel.adssdk.ApponAdsListener;
import com.garlevel.adssdk.apponadaptor.AppOnFBFullscreenAd;
import com.garlevel.adssdk.apponadaptor.AppOnFullScreenAbstractAd;

import java.util.HashMap;
import java.util.List;

/**
 * The interstitial waterfall: loads the networks in the WaterfallGenerator's order, one at a time,
 * going on to the next when one fails, until one has an ad loaded. All calls come on the main
 * thread.
 */
public class AdsAI implements ApponAdsListener {

	public static final String FACEBOOK = "Facebook";

	private Activity context;
	private AppOnAds owner;
	/**
	 * One adaptor per network name, kept across rounds so each network is built only once.
	 */
	private HashMap<String, AppOnFullScreenAbstractAd> adaptors = new HashMap<String, AppOnFullScreenAbstractAd>();

	/**
	 * Position in the waterfall of the network now loading, and its name; -1 and null when none
	 * is.
	 */
	private int loadingIndex = -1;
	private String loadingAd;

	public AdsAI(Activity context, AppOnAds owner) {
		this.context = context;
		this.owner = owner;
	}

	public WaterfallGenerator getWaterfallGenerator() {
		return WaterfallGenerator.instance;
	}

	/**
	 * Starts at the top of the waterfall, unless a load is already running.
	 */
	public void loadWaterfallAD() {
		// A second request while a network is still loading is dropped instead of restarting the
		// waterfall.
		if (loadingAd != null) {
			return;
		}
		loadFrom(0);
	}

	public String getLoadingAd() {
		return loadingAd;
	}

	private void loadFrom(int index) {
		List<String> order = getWaterfallGenerator().getWaterfall();
		// Names without an adaptor are skipped. With the order X, Facebook, starting at 0 lands on
		// position 1. If the order runs out, the state is cleared so the next loadWaterfallAD
		// starts over.
		for (int i = index; i < order.size(); i++) {
			AppOnFullScreenAbstractAd ad = getAdaptor(order.get(i));
			if (ad != null) {
				loadingIndex = i;
				loadingAd = ad.getName();
				ad.fetchAd();
				return;
			}
		}
		loadingIndex = -1;
		loadingAd = null;
	}

	/**
	 * The adaptor for a network name, made on first use; null for a network without one.
	 */
	private AppOnFullScreenAbstractAd getAdaptor(String name) {
		AppOnFullScreenAbstractAd ad = adaptors.get(name);
		// Only Facebook is recognised, compared ignoring case; the adaptor keeps the name as it is
		// spelled in the waterfall.
		if (ad == null && FACEBOOK.equalsIgnoreCase(name)) {
			ad = new AppOnFBFullscreenAd(context, this);
			ad.setName(name);
			adaptors.put(name, ad);
		}
		return ad;
	}

	@Override
	public void requestReload(String adName) {
		owner.reloadMopubAd("Closed: " + adName);
	}

	@Override
	public void adFailedToLoad(String adName) {
		// Continues from the position after the failing one: a failure at 0 tries 1 next, and the
		// end of the order clears the state.
		loadFrom(loadingIndex + 1);
	}

	@Override
	public void adLoaded(String adName) {
		// Clearing the busy state lets the next loadWaterfallAD start again from the top.
		loadingIndex = -1;
		loadingAd = null;
		owner.adLoaded();
	}

	@Override
	public void adClicked(String adName) {
		owner.adClickedForAnalytics(adName);
	}
}
