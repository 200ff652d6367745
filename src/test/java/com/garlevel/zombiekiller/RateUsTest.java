/*
 * Plays level 5 to a win with a simple bot loop, then checks the win screen. The RATE US area,
 * located from TriggerAdsHandler's private fields, opens the store details page and leaves the
 * state at 2. Next opens the rate AlertDialog. Its negative button, labelled "ok", must open the
 * same page, store "rate" as true and move to state 6.
 */
package com.garlevel.zombiekiller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.garlevel.miniframework.Container;
import com.garlevel.triggerads.TriggerAdsHandler;
import com.garlevel.util.GlobalStorage;
import com.garlevel.zombiekiller.ui.ReviewPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 8: after winning level 5 (one of the levels RateUs asks at) "Next" shows the rate dialog,
 * whose "ok" opens the store page and stores never to ask again; with 10 challenges unlocked the
 * win screen's RATE US button opens the store page too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class RateUsTest {

	@Test
	public void winAtLevel5AsksToRateOkOpensTheStoreOnce() {
		// Saved before the game starts, so the bot has grenades and health packs to survive the
		// level.
		BattleSupport.save("grenade", 30);
		BattleSupport.save("healthpack", 5);
		BattleSupport p = BattleSupport.afterTutorial(9);
		p.toBattle(5);
		// Level 5 is held as index 4.
		assertEquals(4, Constants.CURRENT_LEVEL);
		ZombieKillerEngine e = BattleSupport.engine();
		// The bot gets at most five minutes of real time.
		long end = System.currentTimeMillis() + 300000;
		while (ZombieKillerCanvas.getGamestate() != 2 && System.currentTimeMillis() < end) {
			// State 17 is the continue popup; Watch Now! keeps the level going.
			if (ZombieKillerCanvas.getGamestate() == 17) {
				p.tap(BattleSupport.<Container>field(ReviewPopup.getInstance(), "reviewContainer"), 6); // Watch Now!
			} else if (ZombieKillerCanvas.getGamestate() != 1) {
				// Outside battle, only states 11 and 13 are tolerated, and the bot just waits
				// through them.
				assertTrue("state " + ZombieKillerCanvas.getGamestate(), ZombieKillerCanvas.getGamestate() == 11 || ZombieKillerCanvas.getGamestate() == 13);
				p.run(200);
			} else {
				// A grenade is thrown only when zombies are present and no blast is already under
				// way.
				if (!e.getZombies().isEmpty() && Constants.GRENADES > 0 && !e.granede_blast) {
					p.tap(ZombieKillerCanvas.grenade);
				}
				if (Hero.getInstance().getHealth() < GameConstants.HERO_HEALTH / 2 && Constants.HEALTH_PACKS > 0) {
					p.tap(ZombieKillerCanvas.health_pack);
				}
				p.shootFirst(3000);
			}
		}
		assertEquals("level 5 won", 2, ZombieKillerCanvas.getGamestate());
		assertTrue("Next shown", p.untilShown(ZombieKillerCanvas.getInstance().getWinscreen(), 18, 8000));

		// The gun-unlock popup is closed first, so the RATE US tap below reaches the win screen.
		if (e.isShowGunUnlock()) {
			p.tap(ZombieKillerCanvas.getInstance().getGunUnlock(), 4); // "GUN UNLOCKED": Ok
		}
		TriggerAdsHandler h = TriggerAdsHandler.getInstance();
		// Centre of the RATE US area: rateUsX 600 and rateUsWidth 200 give x 700, and y is found
		// the same way.
		int x = BattleSupport.<Integer>field(h, "rateUsX") + BattleSupport.<Integer>field(h, "rateUsWidth") / 2;
		p.tap(x, BattleSupport.<Integer>field(h, "rateUsY") + BattleSupport.<Integer>field(h, "rateUsHeight") / 2); // RATE US
		Intent store = shadowOf(p.game.activity).getNextStartedActivity();
		assertEquals("market://details?id=" + p.game.activity.getPackageName(), store.getDataString());
		assertEquals(2, ZombieKillerCanvas.getGamestate());

		p.tap(ZombieKillerCanvas.getInstance().getWinscreen(), 18); // Next
		AlertDialog rate = (AlertDialog) GameDriver.shownDialog();
		assertEquals("Please rate us to offer you better games", shadowOf(rate).getMessage());
		// The dialog's "ok" is its negative button, so that button is clicked.
		rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // ok
		p.run(100);
		store = shadowOf(p.game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=" + p.game.activity.getPackageName(), store.getDataString());
		assertEquals(true, GlobalStorage.getInstance().getValue("rate"));
		assertEquals(6, ZombieKillerCanvas.getGamestate());
	}
}
