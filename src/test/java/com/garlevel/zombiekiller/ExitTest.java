/*
 * Drives the exit flow from the main menu (state 10) through BattleSupport. Quit (menu control 7)
 * opens the exit screen (state 12), and a tap outside the box leaves it open. Cancel (1003) and
 * the back key both return to the menu, and the back key on the menu opens the exit screen again.
 * The confirm button (1004) must store the current coin count under "ZKCoins", set
 * GameCanvas.shutDown and finish the activity.
 */
package com.garlevel.zombiekiller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garlevel.miniframework.Container;
import com.garlevel.util.GameCanvas;
import com.garlevel.util.GlobalStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 3: the exit screen from Quit and the back key; Cancel, back and the confirm button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class ExitTest {

	@Test
	public void quitOrBackAsksCancelOrBackReturnsConfirmSavesAndEnds() {
		BattleSupport s = new BattleSupport(false);
		s.toMainMenu();
		Container menu = BattleSupport.screen("mainmenu");
		Container exit = BattleSupport.screen("exitContainer");
		s.tap(menu, 7);
		assertEquals(12, ZombieKillerCanvas.getGamestate());
		s.tap(480, 40); // above the box, on no control
		assertEquals(12, ZombieKillerCanvas.getGamestate());
		s.tap(exit, 1003);
		assertEquals(10, ZombieKillerCanvas.getGamestate());
		s.back();
		assertEquals(12, ZombieKillerCanvas.getGamestate());
		s.back();
		assertEquals(10, ZombieKillerCanvas.getGamestate());

		s.back();
		Coins.getInstance().addToCount(5); // coins earned since the last save
		s.tap(exit, 1004);
		// The coins were added after the exit screen opened, so equality shows the confirm stored
		// the count as it stands at that tap.
		assertEquals(Coins.getInstance().getCount(), GlobalStorage.getInstance().getValue("ZKCoins"));
		assertTrue(GameCanvas.shutDown);
		assertTrue(s.game.activity.isFinishing());
	}
}
