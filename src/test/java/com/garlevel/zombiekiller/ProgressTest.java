/*
 * Simulates a returning player's second day and a process restart. It sets yesterday's date and
 * day 1 as collected, reaches the main menu expecting the 25-gem reward, and changes progress as
 * play would. It then pauses, stops and destroys the activity, so the game stores that progress.
 * Next it sets every static to a different value and clears the Coins and Gems singletons by
 * reflection. Finally it reloads storage, calls loadRMSData and expects each earlier value back.
 */
package com.garlevel.zombiekiller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.garlevel.util.GlobalStorage;
import com.garlevel.zombiekiller.ui.ChallengesMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Job 9: a returning player's second day (25 gems) and progress, stored when the game is paused
 * and there again after the process is gone (a new load of the same storage).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class ProgressTest {

	@Test
	public void progressIsStoredOnPauseAndLoadedAnew() throws Exception {
		// 86400000 ms is one day, formatted in the default time zone.
		String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 86400000L));
		GlobalStorage.getInstance().addValue("rewardDayCount", 1); // day 1 was collected yesterday
		GlobalStorage.getInstance().addValue("rewardLastDay", yesterday);
		BattleSupport s = new BattleSupport(false);
		s.toMainMenu(25);

		// what play leaves behind
		Coins.getInstance().addToCount(-120);
		ChallengesMenu.MAX_UNLOCAKED_CHALLANGES = 5;
		ZombieKillerEngine.rmsVector.set(1, 3); // stars of level 2
		GameConstants.PISTOL_UPGRADE_LEVEL = 2;
		GameConstants.TOTAL_AMMO_PER_WEPON[0] = 77;
		Constants.HEALTH_PACKS = 1;
		Constants.GRENADES = 5;
		Hero.getInstance().setArmor(140);
		GameTutorial.tutorialProgress = 10;
		int coins = Coins.getInstance().getCount(), gems = Gems.getInstance().getCount();
		// Makes sure storage does not already hold 5 grenades, so the 5 loaded later can only come
		// from the pause.
		assertNotEquals(5, GlobalStorage.getInstance().getValue("grenade"));

		s.game.controller.pause().stop().destroy(); // the player leaves; then the process is killed
		// Each reset differs from the value set before the pause, so every assertion below can
		// pass only through loading.
		ChallengesMenu.MAX_UNLOCAKED_CHALLANGES = 2;
		ZombieKillerEngine.rmsVector = null;
		GameConstants.PISTOL_UPGRADE_LEVEL = 0;
		GameConstants.TOTAL_AMMO_PER_WEPON[0] = 120;
		Constants.HEALTH_PACKS = Constants.GRENADES = 3;
		Hero.getInstance().setArmor(0);
		GameTutorial.tutorialProgress = 0;
		// Clearing the private static instance fields means the counts read later do not come from
		// the objects that existed before the pause.
		for (Class<?> c : Arrays.asList(Coins.class, Gems.class)) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}

		// A fresh load of the same storage, standing for the one a new process would make.
		GlobalStorage.getInstance().init(s.game.activity, true);
		s.game.activity.loadRMSData();
		assertEquals(coins, Coins.getInstance().getCount());
		assertEquals(gems, Gems.getInstance().getCount());
		assertEquals(5, ChallengesMenu.MAX_UNLOCAKED_CHALLANGES);
		assertEquals(3, ZombieKillerEngine.rmsVector.get(1));
		assertEquals(2, GameConstants.PISTOL_UPGRADE_LEVEL);
		assertEquals(77, GameConstants.TOTAL_AMMO_PER_WEPON[0]);
		assertEquals(1, Constants.HEALTH_PACKS);
		assertEquals(5, Constants.GRENADES);
		assertEquals(140, Hero.getInstance().getArmor());
		assertEquals(10, GameTutorial.tutorialProgress);
	}
}
