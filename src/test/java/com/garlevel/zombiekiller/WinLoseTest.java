/*
 * Builds saved progress (19 stars, no armour, 3 grenades), then loses level 9 and wins level 1.
 * The lose path goes through the review popup (17), Give Up and the lose screen (3), then Retry to
 * the map (6). The win path raises level 1 from 1 to 3 stars, 21 in all, which shows the UMP
 * unlock popup before the win screen's Home button leads to the main menu (10).
 */
package com.garlevel.zombiekiller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garlevel.miniframework.Container;
import com.garlevel.miniframework.Util;
import com.garlevel.zombiekiller.ui.ChallengesMenu;
import com.garlevel.zombiekiller.ui.WeponSelection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Vector;

/**
 * Lose (state 3) on level 9 with no armour left, then win (state 2) on level 1, which
 * brings the player past the 20 stars of the UMP unlock popup.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class WinLoseTest {

	@Test
	public void loseThenWinWithGunUnlock() throws Exception {
		Vector<Integer> stars = new Vector<Integer>();
		for (int i = 0; i < 35; i++) {
			// Level 1 has 1 star and levels 2 to 7 have 3 each: 1 + 18 = 19 stars, below the UMP's
			// 20.
			stars.add(i == 0 ? 1 : i < 7 ? 3 : 0);
		}
		BattleSupport.save("grenade", 3);
		BattleSupport.save("currentArmor", 0);
		BattleSupport.savePastTutorial(7);
		BattleSupport.save("levelInfo", stars);
		BattleSupport p = new BattleSupport(true);
		p.toBattle(9);
		// Level 9 is index 8.
		assertEquals(8, Constants.CURRENT_LEVEL);

		// lose: the zombies are let through until health is gone; the review popup offers a
		// video, and Give Up leads to the lose screen
		assertTrue("review popup", p.until(17, 40000));
		p.run(500);
		// reviewContainer is read by reflection; its control 5 is Give Up.
		p.tap(BattleSupport.<Container>field(com.garlevel.zombiekiller.ui.ReviewPopup.getInstance(), "reviewContainer"), 5);
		assertEquals("lost", 3, ZombieKillerCanvas.getGamestate());
		Container lose = ZombieKillerCanvas.getInstance().getLosescreen();
		// Lose screen text 9 shows the coins the engine allots for the level.
		assertEquals("" + BattleSupport.engine().coinsAllotedPerLevel(), BattleSupport.text(lose, 9));
		assertTrue("recommended upgrade", Util.findControl(lose, 10).isVisible());
		p.game.shot("lose");
		// Control 14 is Retry, which leads to the challenges map (6).
		p.tap(lose, 14);
		assertEquals("Retry", 6, ZombieKillerCanvas.getGamestate());

		// win level 1 (scrolled into view) at full health: 3 stars, 20 in all, the UMP unlocked
		Container list = (Container) Util.findControl(BattleSupport.screen("challengesContainer"), 8);
		// The drag runs from 20 px inside the list's top to 20 px inside its bottom, so the list
		// scrolls back to its first row.
		p.game.drag(Util.getActualX(list) + 20, Util.getActualY(list) + 20, Util.getActualX(list) + 20, Util.getActualY(list) + list.getHeight() - 20);
		p.run(500);
		p.tap(list.getChild(0));
		assertTrue(p.until(7, 1000));
		// Control 93 is Play; the battle (1) may take up to 5 seconds to begin.
		p.tap(WeponSelection.getInstance().getGunSelectionContainer(), 93);
		assertTrue(p.until(1, 5000));
		int gems = Gems.getInstance().getCount();
		long end = System.currentTimeMillis() + 60000;
		while (ZombieKillerCanvas.getGamestate() == 1 && System.currentTimeMillis() < end) {
			// Grenades are thrown only at groups of 3 or more zombies, so the 3 saved ones are
			// spread over the level.
			if (BattleSupport.engine().getZombies().size() >= 3 && Constants.GRENADES > 0) {
				p.tap(ZombieKillerCanvas.grenade);
			}
			p.shootFirst(3000);
		}
		assertTrue("won", p.until(2, 5000));
		assertEquals(3, ((Integer) ZombieKillerEngine.rmsVector.get(0)).intValue());
		// 19 - 1 + 3 = 21 stars, past the UMP's 20.
		assertEquals(21, ZombieKillerCanvas.getInstance().getChalleges().getTotal_stars());
		assertEquals(gems + BattleSupport.engine().gemsAllotedPerLevel(), Gems.getInstance().getCount());
		assertTrue("unlock popup", BattleSupport.engine().isShowGunUnlock());
		assertEquals("UMP UNLOCKED", BattleSupport.text(ZombieKillerCanvas.getInstance().getGunUnlock(), 2));
		p.run(500);
		p.game.shot("gun_unlock");
		// Control 4 closes the unlock popup; the win screen's Next (18) follows within 8 seconds.
		p.tap(ZombieKillerCanvas.getInstance().getGunUnlock(), 4);
		Container win = ZombieKillerCanvas.getInstance().getWinscreen();
		assertTrue("Next shown", p.untilShown(win, 18, 8000));
		// Win screen text 13 shows the coins allotted for the level.
		assertEquals("" + BattleSupport.engine().coinsAllotedPerLevel(), BattleSupport.text(win, 13));
		p.game.shot("win");
		// Control 17 is Home, which leads to the main menu (10).
		p.tap(win, 17);
		assertEquals("Home", 10, ZombieKillerCanvas.getGamestate());
		assertTrue(ChallengesMenu.MAX_UNLOCAKED_CHALLANGES >= 9);
	}
}
