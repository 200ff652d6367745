/*
 * Plays a new player's first session from the daily reward to the end of the level 2 hints. Each
 * loop reads the tutorial state through step() and does the action its hint asks for, and
 * BattleSupport advances the game between actions. The order matters: level 1 must be won before
 * the map shows level 2. The ammo hint must end before the armour hint appears, and the grenade
 * hint must come before the health pack hint. Game state numbers are checked along the way: 16
 * daily reward, 10 main menu, 15 tutorial play, 2 won, 6 challenges, 7 weapon screen, 8
 * confirmation, 1 battle.
 */
package com.garlevel.zombiekiller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garlevel.miniframework.Container;
import com.garlevel.miniframework.Util;
import com.garlevel.zombiekiller.ui.WeponSelection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * First play of a new player: the tutorial on level 1 (aim, shoot, reload, kill more, buy ammo,
 * health and armour) played to the win, the challenges map with level 2 pointed at, the weapon
 * screen's buy-ammo and armour-repair hints, and level 2's grenade and health pack hints.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class TutorialTest {

	/**
	 * The current hint of the tutorial, compared below with the GameTutorial constants.
	 */
	private static int step() {
		return GameTutorial.getInstance().getTutorial_state();
	}

	/**
	 * True while the engine has at least one zombie, so a hint that needs a target waits for one.
	 */
	private static boolean zombies() {
		return !BattleSupport.engine().getZombies().isEmpty();
	}

	@Test
	public void firstPlayThroughBothTutorialLevels() throws Exception {
		BattleSupport p = new BattleSupport(false);
		// A new player's first launch shows the daily reward (16); up to 20 seconds are allowed
		// for loading.
		assertTrue("daily reward", p.until(16, 20000));
		// A tap at screen point 480,462 closes the reward popup; the main menu (10) follows.
		p.tap(480, 462);
		assertTrue("main menu", p.until(10, 3000));
		p.tap(BattleSupport.screen("mainmenu"), 1000);
		assertEquals("tutorial play", 15, ZombieKillerCanvas.getGamestate());
		// Level indexes start at 0, so index 0 is level 1.
		assertEquals(0, Constants.CURRENT_LEVEL);

		// each hint waits for its action; the level then goes on as normal play until won
		long end = System.currentTimeMillis() + 90000;
		boolean aimed = false, reloaded = false, bought = false;
		// The 90-second wall clock limit stops a stuck tutorial from hanging the test; the asserts
		// after the loop then fail.
		while (ZombieKillerCanvas.getGamestate() != 2 && System.currentTimeMillis() < end) {
			int t = step();
			if (t == GameTutorial.TUTORIAL_DRAG && zombies()) {
				aimed |= p.aim(BattleSupport.engine().getZombies().firstElement(), 5000);
			} else if (t == GameTutorial.TUTORIAL_SHOOT || (t == GameTutorial.TUTORIAL_KILL_MORE || t == 7) && zombies()) {
				p.shootFirst(4000);
			} else if (t == GameTutorial.TUTORIAL_RELOAD) {
				p.tap(ZombieKillerCanvas.reload);
				reloaded = true;
			} else if (t == GameTutorial.TUTORIAL_BUY_AMMO) {
				p.tap(ZombieKillerCanvas.buy_ammo);
				bought = true;
			} else {
				// Hints with no action of their own simply let the game run for 200 ms.
				p.run(200);
			}
		}
		assertTrue(aimed && reloaded && bought);
		assertEquals("level 1 won", 2, ZombieKillerCanvas.getGamestate());
		assertEquals(7, GameTutorial.tutorialProgress);
		// rmsVector holds the stars per level: index 0 is level 1, won with 3 stars.
		assertEquals(3, ((Integer) ZombieKillerEngine.rmsVector.get(0)).intValue());
		p.game.shot("tutorial_won");

		// Next: the map, where only level 2 can be played yet
		assertTrue("Next shown", p.untilShown(ZombieKillerCanvas.getInstance().getWinscreen(), 18, 8000));
		p.tap(ZombieKillerCanvas.getInstance().getWinscreen(), 18);
		assertTrue("challenges", p.until(6, 2000));
		Container list = (Container) Util.findControl(BattleSupport.screen("challengesContainer"), 8);
		// Child 2 is level 3, still locked, so the tap leaves the map (6) in place; child 1 is
		// level 2.
		p.tap(list.getChild(2));
		assertEquals("level 3 not yet", 6, ZombieKillerCanvas.getGamestate());
		p.tap(list.getChild(1));
		assertTrue("weapon screen", p.until(7, 1000));
		assertEquals(GameTutorial.TUTORIAL_BUY_AMMO_MENU, step());

		// the weapon screen's hint: buy ammo; Play waits until it is bought enough
		Container screen = WeponSelection.getInstance().getGunSelectionContainer();
		int coins = Coins.getInstance().getCount();
		int taps = 0;
		// The loop stops as soon as the hint changes, or after 8 taps so a hint that never ends
		// cannot loop forever; the assert then checks the exact count.
		for (; taps < 8 && step() == GameTutorial.TUTORIAL_BUY_AMMO_MENU; taps++) {
			// Control 62 buys ammo for coins, so the coin count must drop.
			p.tap(screen, 62);
			p.run(300);
		}
		assertEquals("three purchases end the hint", GameTutorial.max_buy_count, taps);
		assertTrue(Coins.getInstance().getCount() < coins);
		// then the armour worn in level 1: the repair hint, through the confirmation
		assertEquals(GameTutorial.TUTORIAL_REPAIRE_ARMOR, step());
		// Control 140 repairs armour through the confirmation (8), whose control 10 is Yes.
		p.tap(screen, 140);
		assertTrue(p.until(8, 1000));
		p.tap(BattleSupport.screen("upgradeConfirmpopup"), 10);
		assertTrue(p.until(7, 1000));
		p.run(300);
		assertEquals(GameConstants.HERO_ARMOR_MAX, Hero.getInstance().getArmor());
		// Control 93 is Play; in the tutorial it goes straight to tutorial play (15), where
		// WeaponScreenTest sees the objective popup (11) first.
		p.tap(screen, 93);
		assertEquals("tutorial play", 15, ZombieKillerCanvas.getGamestate());
		assertEquals(1, Constants.CURRENT_LEVEL);

		// level 2: hurt, the grenade hint, then the health pack hint
		end = System.currentTimeMillis() + 60000;
		// Waits up to 60 seconds for the hero to be hurt enough for the grenade hint.
		while (step() != GameTutorial.TUTORIAL_GRANADE && System.currentTimeMillis() < end) {
			p.run(200);
		}
		int grenades = Constants.GRENADES, packs = Constants.HEALTH_PACKS;
		p.tap(ZombieKillerCanvas.grenade);
		p.run(500);
		assertEquals(grenades - 1, Constants.GRENADES);
		assertEquals(GameTutorial.TUTORIAL_HEALTH_PACK, step());
		p.tap(ZombieKillerCanvas.health_pack);
		p.run(200);
		assertEquals(packs - 1, Constants.HEALTH_PACKS);
		// One health pack brings health back to the full HERO_HEALTH.
		assertEquals(GameConstants.HERO_HEALTH, Hero.getInstance().getHealth());
		// Progress 10 marks the tutorial done, and the game is back in normal battle (1).
		assertEquals("tutorial over", 10, GameTutorial.tutorialProgress);
		assertEquals(1, ZombieKillerCanvas.getGamestate());
	}
}
