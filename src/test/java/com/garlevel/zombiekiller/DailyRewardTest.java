/*
 * Saves day count 1 with today as the last reward day, then starts the game without BattleSupport
 * writing the date. It checks that the main menu comes up with no reward pending, the gems
 * unchanged and the stored day count still 1.
 */
package com.garlevel.zombiekiller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garlevel.dailyrewards.RewardUi;
import com.garlevel.util.GlobalStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Job 1: a second start on the day the reward was collected goes straight to the main menu (day 1
 * is collected on the way in of the other tests, day 2 in ProgressTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class DailyRewardTest {

	@Test
	public void secondStartOfTheDayGoesStraightToTheMainMenu() {
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		// Both values are written before BattleSupport starts the game, so the game finds them
		// when it loads.
		GlobalStorage.getInstance().addValue("rewardDayCount", 1);
		GlobalStorage.getInstance().addValue("rewardLastDay", today);
		BattleSupport s = new BattleSupport(false);
		int gems = Gems.getInstance().getCount();
		assertTrue(s.until(10, 20000));
		assertEquals(-1, RewardUi.CURRENT_DAY_COUNT);
		assertEquals(0, ZombieKillerCanvas.getPreviousgamestate()); // from the loading, not the reward
		assertEquals(gems, Gems.getInstance().getCount());
		assertEquals(1, GlobalStorage.getInstance().getValue("rewardDayCount"));
	}
}
