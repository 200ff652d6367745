/*
 * Buys gem pack 1 twice through a running game, first with the stub store refusing and then with
 * it paying, and measures how the gem count changes each time.
 */
package com.garlevel.billing;

import static org.junit.Assert.assertEquals;

import com.android.vending.billing.InAppBillingService;
import com.garlevel.zombiekiller.GameDriver;
import com.garlevel.zombiekiller.Gems;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The shop's gem packs through the whole game (ZombieKillerMidlet's billing callbacks).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class ShopPurchaseTest {

	/**
	 * The paid answer is static, so it is set back to unpaid after each test and later tests start
	 * from a refusing store.
	 */
	@After
	public void storeUnpaid() {
		InAppBillingService.setAnswerPaid(false);
	}

	/**
	 * Returns the gems gained: it reads the count, makes the purchase, runs the game 200 steps so
	 * its callbacks can land, then takes the difference.
	 */
	private int gemsAfterBuyingPack1(GameDriver game) {
		int before = Gems.getInstance().getCount();
		game.activity.doPurchase(1);
		game.run(200);
		return Gems.getInstance().getCount() - before;
	}

	@Test
	public void gemPackNeedsThePaidAnswer() {
		GameDriver game = GameDriver.start();
		game.run(1500);
		assertEquals(0, gemsAfterBuyingPack1(game));
		assertEquals("Purchase Failed", GameDriver.toast());

		InAppBillingService.setAnswerPaid(true);
		assertEquals(750, gemsAfterBuyingPack1(game));
	}
}
