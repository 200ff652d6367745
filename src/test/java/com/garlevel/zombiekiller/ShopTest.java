/*
 * Drives the shop (game state 14), opened from the weapon screen's gems box, for a player past the
 * tutorial, using BattleSupport to tap controls by id and to advance the game by milliseconds. The
 * shop's coin and gem labels must mirror the Coins and Gems counters. Both packs must fail unpaid,
 * and the Facebook like row must open a view intent, grant 50 gems once and then vanish. The offer
 * wall must refuse to open without a network, and Back must return to the weapon screen (7).
 */
package com.garlevel.zombiekiller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.garlevel.miniframework.Container;
import com.garlevel.miniframework.Util;
import com.garlevel.util.GlobalStorage;
import com.garlevel.zombiekiller.ui.WeponSelection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 4: the shop from the weapon screen's gems box: packs unpaid, Facebook like, offer wall, Back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class ShopTest {

	@Test
	public void packsFailUnpaidLikePaysOnceOfferWallNeedsNetworkBackReturns() {
		// a returning player, past the tutorial and its three ammo purchases
		GlobalStorage.getInstance().addValue("isTutorialCompleted", 7);
		// Three ammo purchases are the count that ends the weapon screen's buy-ammo hint
		// (TutorialTest taps it max_buy_count times), so no hint gets in the way here.
		GlobalStorage.getInstance().addValue("buy_ammo_menu", 3);
		BattleSupport s = new BattleSupport(false);
		s.toMainMenu();
		// Control 1000 is Play; for a player past the tutorial it opens the challenges map (6)
		// instead of tutorial play (15).
		s.tap(BattleSupport.screen("mainmenu"), 1000); // Play
		assertEquals(6, ZombieKillerCanvas.getGamestate());
		// Challenge 2 leads to the weapon screen (7); control 95 there is the gems box, which
		// opens the shop.
		s.tapChallenge(2);
		assertEquals(7, ZombieKillerCanvas.getGamestate());
		s.tap(WeponSelection.getInstance().getGunSelectionContainer(), 95); // gems box
		assertEquals(14, ZombieKillerCanvas.getGamestate());

		Container shop = ZombieKillerCanvas.getInstance().getInappscreen();
		int coins = Coins.getInstance().getCount(), gems = Gems.getInstance().getCount();
		// Text controls 27 and 30 hold the coin and gem counts as plain numbers, so "" + count
		// compares them exactly.
		assertEquals("" + coins, BattleSupport.text(shop, 27));
		assertEquals("" + gems, BattleSupport.text(shop, 30));
		// Controls 1011 and 1013 are paid packs; with no purchase made, each tap must toast the
		// failure and leave gems unchanged.
		for (int pack : new int[] { 1011, 1013 }) {
			// The toast is reset first, so each pack's own toast is the one read.
			ShadowToast.reset();
			s.tap(shop, pack);
			assertEquals("Purchase Failed", ShadowToast.getTextOfLatestToast());
			assertEquals(gems, Gems.getInstance().getCount());
		}

		// The like and offer wall rows lie below the visible part of the list, so the list is
		// dragged up and given 100 ms to settle before they are tapped.
		s.game.drag(480, 600, 480, 200); // the list up to its last rows
		s.run(100);
		s.tap(shop, 1014); // Facebook like
		Intent page = shadowOf(s.game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertTrue(page.getDataString().contains("facebook.com"));
		// The second tap comes before the grant lands, yet after 2500 ms only one 50-gem grant is
		// counted.
		s.tap(shop, 1014); // again before the grant: it pays once
		s.run(2500);
		assertEquals(gems + 50, Gems.getInstance().getCount());
		assertEquals("" + (gems + 50), BattleSupport.text(shop, 30));
		assertNull("the like row is gone", Util.findControl(shop, 1014));

		ConnectivityManager cm = (ConnectivityManager) s.game.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the offer wall show its network toast instead of opening.
		shadowOf(cm).setActiveNetworkInfo(null);
		s.tap(shop, 1015); // offer wall
		assertEquals("Check your network settings.", ShadowToast.getTextOfLatestToast());

		s.tap(shop, 1009); // Back
		assertEquals(7, ZombieKillerCanvas.getGamestate());
	}
}
