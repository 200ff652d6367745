/*
 * Starts the level at index 5 (toBattle(9) gives index 8 in WinLoseTest, so toBattle(6) gives 5).
 * After 300 ms of play, its 60-second limit must be set and level_duration must still be zero.
 */
package com.garlevel.zombiekiller;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A level with a time limit (level 6) counts its seconds from the start of play. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class TimedLevelTest {

	@Test
	public void theClockStartsWithPlay() {
		BattleSupport p = BattleSupport.afterTutorial(5);
		p.toBattle(6);
		p.run(300);
		// LEVEL_TIME is indexed by CURRENT_LEVEL, which is 5 here.
		assertEquals(60, GameConstants.LEVEL_TIME[Constants.CURRENT_LEVEL]);
		assertEquals("no second gone yet", 0, BattleSupport.engine().level_duration);
	}
}
