/*
 * Starts the game and waits for the house ad to load. Then, three times, it makes a rewarded video
 * due and available but leaves the Unity ad unloaded, and checks that showWait counts one ad and
 * shows the house ad dialog.
 */
package com.garlevel.adssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.garlevel.adssdk.housead.HouseAd;
import com.garlevel.adssdk.housead.HouseAdDialog;
import com.garlevel.adssdk.videoads.RewardedVideoAd;
import com.garlevel.zombiekiller.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class AppOnAdsTest {

	@Test
	public void everyWaitPassFallsFromAnUnloadedVideoToTheHouseAd() {
		GameDriver game = GameDriver.start();
		assertTrue(game.until(16, 20000));
		AppOnAds ads = AppOnAdActivity.apponAds;
		HouseAd houseAd = ads.getHouseAdDialog().getHouseAd();
		long end = System.currentTimeMillis() + 10000;
		// Bounded by wall-clock time, so a house ad that never loads fails at the assertion
		// instead of hanging.
		while (!houseAd.actualAdLoaded() && System.currentTimeMillis() < end) {
			game.run(50);
		}
		assertTrue(houseAd.actualAdLoaded());

		ads.videoAdsTimer = 0; // a rewarded video is due and available...
		assertTrue(RewardedVideoAd.getInstance().isAdAvailable());
		for (int pass = 1; pass <= 3; pass++) {
			CustomUnityAds.isLoaded = false; // ...but the Unity ad is not loaded
			int shown = AppOnAds.soFarAdsShown;
			ads.showWait();
			game.run(300);
			assertEquals("pass " + pass, shown + 1, AppOnAds.soFarAdsShown);
			Dialog d = GameDriver.shownDialog();
			assertTrue("pass " + pass + ": " + d, d instanceof HouseAdDialog);
			// Dismissed so the next pass starts with no dialog showing.
			d.dismiss();
			game.run(100);
		}
	}
}
