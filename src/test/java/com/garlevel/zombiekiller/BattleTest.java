/*
 * Plays level 3 as a player with two levels won, two grenades and two health packs, driven through
 * BattleSupport. Results are checked by reading engine, weapon, Hero and HUD state directly, with
 * private fields reached by reflection. The steps run one after another in the same battle, so
 * each depends on the state the step before left.
 */
package com.garlevel.zombiekiller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garlevel.miniframework.Container;
import com.garlevel.zombiekiller.ui.WeponSelection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The battle (state 1) on level 3 and its pause (state 9): shooting with headshots and reload, a
 * grenade, zombies taking armour then health, a health pack, the HUD, and pause by control and
 * by the back key with Resume, Retry and Home.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class BattleTest {

	@Test
	public void battleAndPause() throws Exception {
		BattleSupport.save("grenade", 2);
		BattleSupport.save("healthpack", 2);
		BattleSupport p = BattleSupport.afterTutorial(2);
		p.toBattle(3);
		ZombieKillerEngine e = BattleSupport.engine();
		Container hud = ZombieKillerCanvas.getInstance().getGameplayContainer();
		// HUD text 26 shows kills over 11 in two digits; there are none yet.
		assertEquals("00/11", BattleSupport.text(hud, 26));
		// each spawned zombie carries the type it was spawned as
		for (int type = 0; type < SpawnManager.MAX_ZOMBIE_TYPE; type++) {
			assertEquals(type, e.getSpawn_manager().getZombieObject(type, 0).getZombie_type());
		}

		// pause by its control and by the back key; Resume goes on where play stopped
		p.tap(hud, 200);
		assertEquals(9, ZombieKillerCanvas.getGamestate());
		p.tap(BattleSupport.screen("pausescreen"), 2);
		assertEquals(1, ZombieKillerCanvas.getGamestate());
		p.back();
		assertEquals(9, ZombieKillerCanvas.getGamestate());
		p.tap(BattleSupport.screen("pausescreen"), 2);
		assertEquals(1, ZombieKillerCanvas.getGamestate());

		// aim and fire: the pistol uses ammo, a zombie falls (head first), coins drop
		int coins = Coins.getInstance().getCount();
		assertTrue("a zombie shot", p.shootFirst(15000));
		p.game.shot("battle");
		assertTrue(e.getWepon().ammoCount < e.getWepon().magzineCapacity);
		assertTrue("headshot", e.totalHeadShot > 0);
		assertTrue(Coins.getInstance().getCount() > coins);
		p.run(100);
		// Two digits with a leading zero: 3 kills reads "03/11".
		assertEquals(String.format("%02d/11", e.totalEnemyKilled), BattleSupport.text(hud, 26));

		// reload fills the magazine again
		int reserve = e.getWepon().totalAmmo;
		p.tap(ZombieKillerCanvas.reload);
		p.run(2500);
		assertEquals(e.getWepon().magzineCapacity, e.getWepon().ammoCount);
		assertTrue(e.getWepon().totalAmmo < reserve);

		// zombies that reach the hero take the armour, then health
		long end = System.currentTimeMillis() + 40000;
		// Waits at most 40 s of system-clock time for the first loss of health.
		while (Hero.getInstance().getHealth() == GameConstants.HERO_HEALTH && System.currentTimeMillis() < end) {
			p.run(200);
		}
		// By the time health drops, the armour is already at 0.
		assertEquals(0, Hero.getInstance().getArmor());
		assertTrue(Hero.getInstance().getHealth() < GameConstants.HERO_HEALTH);

		// a grenade kills the zombies on the street; a health pack restores health; one each
		int killed = e.totalEnemyKilled;
		p.tap(ZombieKillerCanvas.grenade);
		p.tap(ZombieKillerCanvas.health_pack);
		p.run(300);
		assertTrue(e.totalEnemyKilled > killed);
		// Two were saved and one of each was used.
		assertEquals(1, Constants.GRENADES);
		assertEquals(1, Constants.HEALTH_PACKS);
		assertEquals(GameConstants.HERO_HEALTH, Hero.getInstance().getHealth());
		assertEquals("01", BattleSupport.text(hud, 16));
		assertEquals("01", BattleSupport.text(hud, 21));

		// kills that pass a praise threshold between two frames still bring its message
		Object praise = BattleSupport.field(e, "bostUpMsg");
		java.util.Vector<Integer> thresholds = BattleSupport.field(praise, "killcount");
		int next = thresholds.firstElement();
		// Set one past the first threshold, so the count skips over it between frames instead of
		// landing on it.
		e.totalEnemyKilled = next + 1;
		p.run(300);
		assertTrue("praise shown", BattleSupport.<Boolean>field(praise, "display"));
		// A threshold whose message has been shown leaves the list.
		assertFalse(thresholds.contains(next));

		// Retry leads to the challenges; a level again and Home leads to the main menu
		p.tap(hud, 200);
		// Pause control 6 is Retry and leads to the challenges (state 6); tile index 2 is level 3
		// again.
		p.tap(BattleSupport.screen("pausescreen"), 6);
		assertEquals(6, ZombieKillerCanvas.getGamestate());
		p.tap(((Container) com.garlevel.miniframework.Util.findControl(BattleSupport.screen("challengesContainer"), 8)).getChild(2));
		p.tap(WeponSelection.getInstance().getGunSelectionContainer(), 93);
		assertTrue(p.until(1, 5000));
		p.back();
		// The back key pauses, then control 4, Home, goes to the main menu (state 10).
		p.tap(BattleSupport.screen("pausescreen"), 4);
		assertEquals(10, ZombieKillerCanvas.getGamestate());
	}
}
