/*
 * Saves a player with three levels won, a best score of 1, two grenades, no armour and no reserve
 * ammo, then opens the endless tile and plays. The run fires with an empty reserve and forces the
 * wave list past its last wave. It then waits for zombies and throws grenades until the hero
 * falls. The game over screen is checked for the kills, the old best, the new best in storage and
 * the offline leaderboard text.
 */
package com.garlevel.zombiekiller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.garlevel.miniframework.Container;
import com.garlevel.miniframework.Util;
import com.garlevel.util.GlobalStorage;
import com.garlevel.wavecreator.EnemyRead;
import com.garlevel.wavecreator.ReadEngine;
import com.garlevel.wavecreator.WaveUpdater;
import com.garlevel.wepons.Wepon;
import com.garlevel.zombiekiller.ui.ReviewPopup;
import com.garlevel.zombiekiller.ui.SignAndLoading;
import com.garlevel.zombiekiller.ui.WeponSelection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Endless mode (level 35, open with 9 stars) to the game over screen (state 4): the kills beat
 * the best score of 1, which is kept; the leaderboard panel, with the backend off and no
 * network, shows its offline text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class EndlessTest {

	@Test
	public void endlessToGameOver() throws Exception {
		BattleSupport.save("ZOMBIES_KILLED_BEST_SCORE", 1);
		BattleSupport.save("grenade", 2);
		BattleSupport.save("currentArmor", 0);
		// No reserve in any of the three entries; the magazines hold 2, 25 and 30.
		BattleSupport.save("total_ammo", new java.util.Vector<Integer>(java.util.Arrays.asList(0, 0, 0)));
		BattleSupport.save("current_ammo", new java.util.Vector<Integer>(java.util.Arrays.asList(2, 25, 30)));
		// Three levels at 3 stars each give the 9 stars endless mode needs.
		BattleSupport p = BattleSupport.afterTutorial(3);
		assertTrue(p.until(10, 20000));
		p.tap(BattleSupport.screen("mainmenu"), 1000);
		assertTrue(p.until(6, 1000));
		p.tap(Util.getScaleValue(410, Constants.x_scale) + Constants.ENDLESS_ICON.getWidth() / 2,
				Util.getScaleValue(70, Constants.y_scale) + Constants.ENDLESS_ICON.getHeight() / 2);
		assertTrue("weapon screen", p.until(7, 1000));
		// The endless tile selects level 35.
		assertEquals(35, Constants.CURRENT_LEVEL);
		Container screen = WeponSelection.getInstance().getGunSelectionContainer();
		assertFalse("no ammo to buy in endless mode", Util.findControl(screen, 62).isVisible());
		p.tap(screen, 93);
		// State 11 shows the objective popup before the battle starts.
		assertTrue(p.until(11, 1000));
		assertEquals("can you survive?", BattleSupport.text(BattleSupport.screen("objectivepopup"), 3));
		assertTrue(p.until(1, 5000));

		// with no reserve the magazine still refills here: fire through it and keep holding
		Wepon gun = BattleSupport.engine().getWepon();
		// Holding fire for 3 s uses up the magazine; the check accepts either a reload under way
		// or rounds back in it.
		p.fire(3000);
		assertTrue("reloads with an empty reserve", gun.reload || gun.ammoCount > 0);

		// after the last wave play goes on with an earlier one, though it was played already
		p.back();
		WaveUpdater waves = BattleSupport.engine().getSpawn_manager().waveUpdater;
		ReadEngine data = BattleSupport.field(waves, "waveEngine");
		int last = data.getWaveCount() - 1;
		// Every group of every wave in all five segments is marked fully spawned, with its counter
		// past its start distance, so nothing is left to spawn anywhere.
		for (int s = 0; s < 5; s++) {
			for (int w = 0; w <= last; w++) {
				for (EnemyRead g : data.getWaveSegment(s).getWave(w)) {
					g.setCurrentCount(g.getTotalEnemyCount());
					g.setFpsCounter(g.getEnemyStartdistance() + 1);
				}
			}
		}
		// The last wave is made current and counted as complete, and the street is emptied, so the
		// next wave to spawn must come from an earlier index.
		waves.currentWave = last;
		waves.currentEnemyCountForWave = waves.totalEnemyInCurrentWave;
		BattleSupport.engine().getZombies().clear();
		// Control 2 of the pause screen resumes play.
		p.tap(BattleSupport.screen("pausescreen"), 2);
		long until = System.currentTimeMillis() + 20000;
		while (waves.currentEnemyCountForWave == 0 && System.currentTimeMillis() < until) {
			p.run(200);
		}
		assertTrue("wave " + waves.currentWave + " spawns again", waves.currentWave < last && waves.currentEnemyCountForWave > 0);

		// waves keep coming; two grenades thin them, then the hero falls
		for (int g = 0; g < 2; g++) {
			long end = System.currentTimeMillis() + 20000;
			// Waits up to 20 s for three zombies on the street before each grenade.
			while (BattleSupport.engine().getZombies().size() < 3 && System.currentTimeMillis() < end) {
				p.run(200);
			}
			p.tap(ZombieKillerCanvas.grenade);
			p.run(500);
		}
		int killed = BattleSupport.engine().totalEnemyKilled;
		assertTrue("killed " + killed, killed > 1);
		// the phone loses its network meanwhile (the backend is switched off in any case)
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		assertTrue("review popup", p.until(17, 40000));
		p.run(500);
		// Control 5 of the review popup's private container leads on to the game over screen.
		p.tap(BattleSupport.<Container>field(ReviewPopup.getInstance(), "reviewContainer"), 5);
		assertEquals("game over", 4, ZombieKillerCanvas.getGamestate());

		Container over = ZombieKillerCanvas.getInstance().getGameOverScreen();
		killed = BattleSupport.engine().totalEnemyKilled;
		assertEquals("Zombies Killed : " + killed, BattleSupport.text(over, 10));
		// The best saved before this run shows as the last best, while storage now holds this
		// run's kills.
		assertEquals("Last Best : 1", BattleSupport.text(over, 6));
		assertEquals(killed, ((Integer) GlobalStorage.getInstance().getValue("ZOMBIES_KILLED_BEST_SCORE")).intValue());
		Container global = (Container) Util.findControl(over, 40);
		// Control 40 holds the leaderboard panel; its first child carries the offline message.
		assertEquals("Check Connection", ((SignAndLoading) global.getChild(0)).getMsg());
		p.run(500);
		p.game.shot("game_over");
		// Control 16 of the game over screen returns to the challenges.
		p.tap(over, 16);
		assertEquals(6, ZombieKillerCanvas.getGamestate());
	}
}
