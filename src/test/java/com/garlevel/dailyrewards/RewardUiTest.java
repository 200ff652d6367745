/*
 * Starts the game and waits with until(16, 20000), then reads the labels on the daily reward
 * screen through its private fields.
 */
package com.garlevel.dailyrewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garlevel.miniframework.Container;
import com.garlevel.zombiekiller.BattleSupport;
import com.garlevel.zombiekiller.GameDriver;
import com.garlevel.zombiekiller.ZombieKillerCanvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class RewardUiTest {

	@Test
	public void sixthSlotIsLabelledForTheDaysAfterDayFive() {
		GameDriver game = GameDriver.start();
		assertTrue(game.until(16, 20000));
		RewardUi ui = BattleSupport.field(ZombieKillerCanvas.getInstance(), "rewardscreen");
		Container screen = BattleSupport.field(ui, "containr");
		// Row 4 of text_ids is the fifth slot and row 5 the sixth, whose label covers all later
		// days. Column 1 holds the day label.
		assertEquals("Day 5", BattleSupport.text(screen, ui.text_ids[4][1]));
		assertEquals("Day 6+", BattleSupport.text(screen, ui.text_ids[5][1]));
	}
}
