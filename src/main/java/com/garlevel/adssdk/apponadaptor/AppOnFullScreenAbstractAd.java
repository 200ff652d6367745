/*
 * Contract every network adaptor meets: fetchAd starts a load whose outcome goes to the listener,
 * and isAdLoaded and displayAd handle showing. The base class keeps only the name, which is empty
 * until setName is called.
 */
package com.garlevel.adssdk.apponadaptor;

import android.app.Activity;

import com.garlevel.adssdk.ApponAdsListener;

/**
 * Base of a full-screen ad network adaptor. The adaptor reports to its listener under its name,
 * which the waterfall gives it.
 */
public abstract class AppOnFullScreenAbstractAd {

	private String name = "";

	public AppOnFullScreenAbstractAd(Activity activity, ApponAdsListener listener) {
	}

	public abstract void fetchAd();

	public abstract boolean isAdLoaded();

	public abstract void displayAd();

	public abstract void setRetryCount(int retryCount);

	public abstract int getRetrayCount();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
