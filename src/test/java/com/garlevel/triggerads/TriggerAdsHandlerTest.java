/*
 * Starts the game, sets its private static gamestate to 2 and taps the centre of the RATE US area.
 * The test then checks that no activity was started, since nothing on the device opens the link.
 */
package com.garlevel.triggerads;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.garlevel.util.GameActivity;
import com.garlevel.zombiekiller.GameDriver;
import com.garlevel.zombiekiller.ZombieKillerCanvas;
import com.garlevel.zombiekiller.ui.ChallengesMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class TriggerAdsHandlerTest {

	@Test
	public void rateUsTapOnADeviceWithoutAStoreApp() throws Exception {
		GameDriver game = GameDriver.start();
		assertTrue(game.until(16, 20000));
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // nothing opens market:// links
		ChallengesMenu.MAX_UNLOCAKED_CHALLANGES = 10;
		GameActivity.wasScreenOn = true;
		// gamestate is private and static, so it is set by reflection with a null target.
		Field state = ZombieKillerCanvas.class.getDeclaredField("gamestate");
		state.setAccessible(true);
		state.setInt(null, 2); // the win screen, where RATE US shows
		TriggerAdsHandler h = TriggerAdsHandler.getInstance();
		// State 16 is restored in the finally block even if the tap throws, so the running game is
		// not left on the win screen.
		try {
			h.pointerPressed(h.rateUsX + h.rateUsWidth / 2, h.rateUsY + h.rateUsHeight / 2);
		} finally {
			state.setInt(null, 16);
		}
		assertNull(shadowOf(game.activity).getNextStartedActivity());
	}
}
