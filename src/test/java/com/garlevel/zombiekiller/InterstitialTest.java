/*
 * Checks the pacing of interstitials, counting shown video ads from log lines. Each Quit from the
 * main menu asks for an ad. The first Quit right after start is refused as too soon. After
 * MIDDLE_AD_TIME_DELAY the second video ad shows, and after another wait the house ad dialog shows
 * instead. Its store area opens a view intent. After "Remove Ads" is bought in the shop, with the
 * billing stub answering paid, premium is on and no ad shows. Each round goes back to the menu
 * with Cancel (1003).
 */
package com.garlevel.zombiekiller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.vending.billing.InAppBillingService;
import com.garlevel.adssdk.AdsConstants;
import com.garlevel.adssdk.AppOnAds;
import com.garlevel.adssdk.housead.HouseAdDialog;
import com.garlevel.adssdk.housead.HouseAdEvent;
import com.garlevel.adssdk.housead.HouseAdView;
import com.garlevel.miniframework.Container;
import com.garlevel.util.GameActivity;
import com.garlevel.util.GlobalStorage;
import com.garlevel.zombiekiller.ui.WeponSelection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Job 6: the interstitials the menus ask for (one at the start, one on each Quit): two Unity ads,
 * then the house ad, at most one per 20 s; none once "Remove Ads" is bought.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class InterstitialTest {

	/**
	 * ShadowLog keeps every line logged during the test, so this count of show-complete messages
	 * under the ads tag only grows.
	 */
	private static long unityShown() {
		return ShadowLog.getLogsForTag("Unity_Ads").stream().filter(l -> l.msg.startsWith("onUnityAdsShowComplete")).count();
	}

	@Test
	public void twoUnityAdsThenTheHouseAdAndNoneAfterRemoveAds() {
		GlobalStorage.getInstance().addValue("isTutorialCompleted", 7); // can reach the shop
		GlobalStorage.getInstance().addValue("buy_ammo_menu", 3);
		BattleSupport s = new BattleSupport(false);
		s.toMainMenu();
		// The start made its own request, so one video has shown before any tap.
		assertEquals("the start's ad", 1, unityShown());
		Container menu = BattleSupport.screen("mainmenu");
		Container exit = BattleSupport.screen("exitContainer");
		s.tap(menu, 6); // sound off (with the looping title track the host can hang: FAULTS.md)
		s.tap(menu, 7);
		s.tap(exit, 1003);
		assertEquals("too soon after the last", 1, unityShown());

		// Waits the whole delay in real time, with the game and looper running, so the next Quit
		// is far enough from the last ad.
		s.run(AdsConstants.MIDDLE_AD_TIME_DELAY);
		s.tap(menu, 7);
		assertEquals(2, unityShown());
		// A video ad shows through no dialog, so none is open.
		assertNull(GameDriver.shownDialog());
		s.tap(exit, 1003);

		s.run(AdsConstants.MIDDLE_AD_TIME_DELAY);
		s.tap(menu, 7);
		// The count stays at 2: this ask is answered by the house ad instead.
		assertEquals(2, unityShown());
		HouseAdDialog house = AppOnAds.instance.getHouseAdDialog();
		assertTrue(GameDriver.shownDialog() == house);
		// The house ad view sits somewhere under the dialog's decor view, so find searches the
		// tree for it.
		HouseAdView view = find(house.getWindow().getDecorView());
		HouseAdEvent store = house.getHouseAd().getHouseAdEvents().get(0);
		// Taps the centre of the first event's rectangle: x 100, w 200, y 50, h 80 gives 200,90,
		// in the view's own coordinates because the event goes straight to it.
		touch(view, store.getRect().getX() + store.getRect().getW() / 2, store.getRect().getY() + store.getRect().getH() / 2);
		s.run(100);
		Intent open = shadowOf(s.game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(store.getEvent(), open.getDataString());
		// The tap that opened the store also closed the house ad dialog.
		assertNull(GameDriver.shownDialog());
		s.tap(exit, 1003);

		// the player buys "Remove Ads" in the shop (this test's store answers paid)
		s.tap(menu, 1000);
		// The path to the shop: menu 1000 opens the challenges, challenge 2 opens the weapons
		// screen, and weapons control 95 opens the in-app screen.
		s.tapChallenge(2);
		s.tap(WeponSelection.getInstance().getGunSelectionContainer(), 95);
		// Set before the buy tap, so the purchase that tap starts is answered as paid.
		InAppBillingService.setAnswerPaid(true);
		s.tap(ZombieKillerCanvas.getInstance().getInappscreen(), 1010);
		s.run(100);
		assertTrue(GameActivity.premiumVesion);
		s.back(); // shop -> weapons
		s.back(); // -> challenges
		s.back(); // -> main menu
		assertEquals(10, ZombieKillerCanvas.getGamestate());
		s.run(AdsConstants.MIDDLE_AD_TIME_DELAY);
		s.tap(menu, 7);
		// Even after the full wait, no third video and no dialog appear once premium is set.
		assertEquals(2, unityShown());
		assertNull(GameDriver.shownDialog());
	}

	/**
	 * Depth-first search that returns the first HouseAdView found, or null when the tree holds
	 * none.
	 */
	private static HouseAdView find(View v) {
		if (v instanceof HouseAdView) {
			return (HouseAdView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			HouseAdView found = find(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Sends down and then up with the same time to the view directly; no looper time passes here,
	 * so the caller runs the game afterwards.
	 */
	private static void touch(View v, int x, int y) {
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
			v.dispatchTouchEvent(e);
			e.recycle();
		}
	}
}
