// Stands in for the Facebook Audience Network SDK's InterstitialAd, which no registry here serves.
// It answers as a network with fill would: a load reports the ad loaded, and showing a loaded ad
// reports it displayed, its impression, and then dismissed. Callbacks come on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private InterstitialAdListener listener;
	private volatile boolean loaded = false;

	/**
	 * Ignores both arguments, whereas the SDK uses the placement ID to request an ad.
	 */
	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				loaded = true;
				if (listener != null) {
					listener.onAdLoaded(InterstitialAd.this);
				}
			}
		});
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	/**
	 * Returns false when no ad is loaded; a shown ad is used up.
	 */
	public boolean show() {
		if (!loaded) {
			return false;
		}
		loaded = false;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onInterstitialDisplayed(InterstitialAd.this);
					listener.onLoggingImpression(InterstitialAd.this);
					// Dismissal follows at once here, whereas the SDK reports it only when the
					// user closes the ad.
					listener.onInterstitialDismissed(InterstitialAd.this);
				}
			}
		});
		return true;
	}
}
