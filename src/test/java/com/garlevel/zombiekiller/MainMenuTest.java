/*
 * Checks the main menu's taps in native graphics mode, so real pixels are drawn for greenAt to
 * test. A tap on empty screen changes nothing. The sound control (6) toggles SoundManager and
 * swaps its icon between green and grey. The gift box (3) starts a view intent for a store search
 * while the menu stays in state 10.
 */
package com.garlevel.zombiekiller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;

import com.garlevel.miniframework.Container;
import com.garlevel.util.SoundManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 2: the main menu's sound switch and gift box. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class MainMenuTest {

	@Test
	public void soundSwitchesOffAndOnAndGiftBoxOpensTheStore() {
		BattleSupport s = new BattleSupport(false);
		s.toMainMenu();
		Container menu = BattleSupport.screen("mainmenu");
		// Drains intents started earlier, such as at startup, so the null check and the intent
		// read below belong to these taps.
		while (shadowOf(s.game.activity).getNextStartedActivity() != null) {
		}
		s.tap(20, 320); // beside the hero, on no control
		assertEquals(10, ZombieKillerCanvas.getGamestate());
		assertNull(shadowOf(s.game.activity).getNextStartedActivity());

		assertFalse(SoundManager.getInstance().isSoundOff());
		// In native graphics mode the view actually renders, which greenAt needs to tell the two
		// icons apart.
		assertTrue(s.greenAt(menu, 6)); // the sound-on icon
		s.tap(menu, 6);
		assertTrue(SoundManager.getInstance().isSoundOff());
		assertFalse(s.greenAt(menu, 6)); // the grey sound-off icon
		s.tap(menu, 6);
		assertFalse(SoundManager.getInstance().isSoundOff());
		assertTrue(s.greenAt(menu, 6));

		s.tap(menu, 3);
		Intent store = shadowOf(s.game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The URI itself is the failure message, so a wrong target shows in the report.
		assertTrue(store.getDataString(), store.getDataString().startsWith("market://search?q=pub:"));
		assertEquals(10, ZombieKillerCanvas.getGamestate());
	}
}
