/*
 * Checks the order of CustomUnityAdsVideo's flag changes on the main looper. After show is called
 * with isLoaded set, the first queued task leaves the flag false, and running the remaining tasks
 * sets it true again.
 */
package com.garlevel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CustomUnityAdsVideoTest {

	@Test
	public void failedShowClearsTheFlagAndLoadsTheNextVideo() {
		CustomUnityAdsVideo.isLoaded = true; // the stand-in has nothing loaded, so the show fails
		CustomUnityAdsVideo.getCustomUnityAds().show();
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		main.runOneTask();
		assertFalse(CustomUnityAdsVideo.isLoaded);
		main.idle();
		assertTrue(CustomUnityAdsVideo.isLoaded);
	}
}
