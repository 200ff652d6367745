// Stands in for the Unity Ads Android SDK (com.unity3d.ads.UnityAds), which no registry here
// serves. It answers as an ad network with fill would: initialize completes, every load fills,
// and showing a loaded placement starts and then completes. Callbacks come on the main thread.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {

	public enum UnityAdsInitializationError {
	}

	public enum UnityAdsLoadError {
	}

	public enum UnityAdsShowError {
		NOT_READY
	}

	/**
	 * Only COMPLETED exists here, whereas the SDK also reports SKIPPED.
	 */
	public enum UnityAdsShowCompletionState {
		COMPLETED
	}

	private static final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Placements loaded and not yet shown; a show uses its placement up.
	 */
	private static final Set<String> loaded = new HashSet<String>();

	/**
	 * Ignores gameId and testMode and never calls onInitializationFailed, as the SDK can.
	 */
	public static void initialize(Context context, String gameId, boolean testMode,
			final IUnityAdsInitializationListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onInitializationComplete();
			}
		});
	}

	public static void load(final String placementId, final IUnityAdsLoadListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (loaded) {
					loaded.add(placementId);
				}
				listener.onUnityAdsAdLoaded(placementId);
			}
		});
	}

	public static void show(Activity activity, final String placementId, UnityAdsShowOptions options,
			final IUnityAdsShowListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				boolean ready;
				synchronized (loaded) {
					ready = loaded.remove(placementId);
				}
				if (!ready) {
					listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "Placement " + placementId + " is not loaded");
					return;
				}
				listener.onUnityAdsShowStart(placementId);
				// Completes at once, whereas the SDK waits for the ad to finish or be skipped.
				listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
			}
		});
	}
}
