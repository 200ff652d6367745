/*
 * Starts with armour 100 and no grenades or health packs saved. On challenge 3's weapons screen,
 * EXTRA then REPAIR opens the upgrade confirmation (state 8), and its video option (11) must fill
 * the armour to HERO_ARMOR_MAX and move to state 7. In battle, the HUD's grenade and health pack
 * buttons, with none left, must each grant one and stay in state 1. Last, the test builds the
 * health-pack offer by hand and checks its video cancel adds a second pack.
 */
package com.garlevel.zombiekiller;

import static org.junit.Assert.assertEquals;

import com.garlevel.miniframework.Container;
import com.garlevel.util.GlobalStorage;
import com.garlevel.zombiekiller.ui.WeponSelection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 5: the rewarded videos of the upgrade confirmation (cancel on "repair armor": full armour)
 * and of the battle HUD with none left (a grenade, a health pack). The review popup's and the win
 * screen's are in ReviewPopupTest and RateUsTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class RewardedVideoTest {

	@Test
	public void videosRepairArmourAndGiveAGrenadeAndAHealthPack() {
		GlobalStorage.getInstance().addValue("currentArmor", 100);
		GlobalStorage.getInstance().addValue("grenade", 0);
		GlobalStorage.getInstance().addValue("healthpack", 0);
		BattleSupport s = BattleSupport.afterTutorial(2);
		// Waits for the main menu; the result is not checked.
		s.until(10, 20000);
		s.tap(BattleSupport.screen("mainmenu"), 1000);
		s.tapChallenge(3);
		Container weapons = WeponSelection.getInstance().getGunSelectionContainer();
		s.tap(weapons, 159); // EXTRA
		s.tap(weapons, 140); // REPAIR
		assertEquals(8, ZombieKillerCanvas.getGamestate());
		Container offer = BattleSupport.screen("upgradeConfirmpopup");
		s.tap(480, 600); // below the offer: no control
		assertEquals(8, ZombieKillerCanvas.getGamestate());
		// Unchanged armour shows the stray tap bought nothing.
		assertEquals(100, Hero.getInstance().getArmor());
		s.tap(offer, 11); // the video instead of paying
		s.run(200);
		assertEquals(GameConstants.HERO_ARMOR_MAX, Hero.getInstance().getArmor());
		assertEquals(7, ZombieKillerCanvas.getGamestate());

		s.tap(weapons, 93); // Play
		s.until(1, 5000);
		s.tap(ZombieKillerCanvas.grenade);
		s.run(200);
		assertEquals(1, Constants.GRENADES);
		assertEquals(1, ZombieKillerCanvas.getGamestate());
		s.tap(ZombieKillerCanvas.health_pack);
		s.run(200);
		assertEquals(1, Constants.HEALTH_PACKS);
		assertEquals(1, ZombieKillerCanvas.getGamestate());

		// the health pack offer the HUD opens when no video is ready: its cancel plays one
		ZombieKillerCanvas.getInstance().loadupgradeConfirmationpopup();
		ZombieKillerCanvas.getInstance().confirmPopupInfo(WeponSelection.PRODUCT_HEALTH_BUY, "BUY HEALTH",
				GameConstants.CURRENCY_TYPE_GEMS, 100);
		// Setting state 8 matches the state the REPAIR tap reached, so the next tap reaches the
		// popup.
		ZombieKillerCanvas.setGamestate(8);
		s.tap(BattleSupport.screen("upgradeConfirmpopup"), 11);
		s.run(200);
		// The count goes from the 1 granted above to 2.
		assertEquals(2, Constants.HEALTH_PACKS);
		assertEquals(1, ZombieKillerCanvas.getGamestate());
	}
}
