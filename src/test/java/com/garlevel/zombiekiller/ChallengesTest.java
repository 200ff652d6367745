/*
 * Saves 3 and 2 stars for the first two levels with three levels unlocked, then opens the
 * challenges map from the main menu. It checks the star total, the locked endless tile and its
 * alert, locked and unlocked level tiles, scrolling and Back. It then changes progress in memory
 * and calls resetChallenges to check which tiles a new layout picks.
 */
package com.garlevel.zombiekiller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.miniframework.Container;
import com.garlevel.miniframework.Control;
import com.garlevel.miniframework.ScrollableContainer;
import com.garlevel.miniframework.Util;
import com.garlevel.zombiekiller.ui.ChallengesMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Vector;

/** The challenges map (state 6) of a player who finished the tutorial and played two levels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class ChallengesTest {

	@Test
	public void mapTilesStarsEndlessBackAndLevel() throws Exception {
		Vector<Integer> stars = new Vector<Integer>();
		for (int i = 0; i < 35; i++) {
			// 3 + 2 = 5 stars, the total the map shows in its text 5.
			stars.add(i == 0 ? 3 : i == 1 ? 2 : 0);
		}
		BattleSupport.save("levelInfo", stars);
		BattleSupport.save("isTutorialCompleted", 10);
		BattleSupport.save("maxUnlockChallenges", 3);
		BattleSupport p = new BattleSupport(true);
		assertTrue("main menu", p.until(10, 20000));
		p.tap(BattleSupport.screen("mainmenu"), 1000);
		assertTrue("challenges", p.until(6, 2000));
		Container map = BattleSupport.screen("challengesContainer");
		assertEquals("5", BattleSupport.text(map, 5));
		ScrollableContainer list = (ScrollableContainer) Util.findControl(map, 8);
		// One tile per level, 35 in all.
		assertEquals(35, list.getChildrens().size());
		p.game.shot("challenges");

		// the endless tile (top ring) wants 8 stars: the alert says so, its button closes it
		p.tap(Util.getScaleValue(410, Constants.x_scale) + Constants.ENDLESS_ICON.getWidth() / 2,
				Util.getScaleValue(70, Constants.y_scale) + Constants.ENDLESS_ICON.getHeight() / 2);
		ChallengesMenu menu = ZombieKillerCanvas.getInstance().getChalleges();
		assertTrue("endless alert", menu.isShowAlert());
		assertEquals("Requires 8 ^", BattleSupport.text(ZombieKillerCanvas.getInstance().getAlertInfo(), 3));
		p.game.shot("endless_alert");
		p.tap(ZombieKillerCanvas.getInstance().getAlertInfo(), 11);
		assertFalse(menu.isShowAlert());
		assertEquals(6, ZombieKillerCanvas.getGamestate());

		// a locked tile (level 5) does nothing; an unlocked one (level 2) opens the weapon screen for it
		p.tap(list.getChild(4));
		assertEquals(6, ZombieKillerCanvas.getGamestate());
		p.tap(list.getChild(1));
		assertTrue("weapon screen", p.until(7, 1000));
		// CURRENT_LEVEL counts from 0, so level 2 is 1.
		assertEquals(1, Constants.CURRENT_LEVEL);
		p.back();
		assertTrue(p.until(6, 1000));

		// the list scrolls
		int y = Util.getActualY(list.getChild(0));
		// Drags from near the list's bottom to near its top, so the first tile moves up.
		p.game.drag(Util.getActualX(list) + 20, Util.getActualY(list) + list.getHeight() - 20, Util.getActualX(list) + 20, Util.getActualY(list) + 20);
		p.run(300);
		assertTrue("scrolled", Util.getActualY(list.getChild(0)) < y);

		// Back to the main menu
		p.tap(map, 1001);
		assertTrue("main menu", p.until(10, 1000));

		// levels 1-31 won and 33 unlocked: a new layout shows the next two, 32 and 33
		for (int i = 0; i < 35; i++) {
			stars.set(i, i < 31 ? 3 : 0);
		}
		// Progress is changed in the running game's fields, not in storage, so resetChallenges
		// works from these values.
		ZombieKillerEngine.rmsVector = stars;
		ChallengesMenu.MAX_UNLOCAKED_CHALLANGES = 33;
		menu.resetChallenges();
		assertEquals(33, ChallengesMenu.MAX_UNLOCAKED_CHALLANGES);
		// touchindex is private; its entries 1 and 2 hold the levels of the two next tiles, the
		// higher one first.
		int[] tiles = BattleSupport.field(menu, "touchindex");
		assertEquals(33, tiles[1]);
		assertEquals(32, tiles[2]);

		// levels 1-33 won: the tiles are 34 and 35, and the last level won is 33
		stars.set(31, 3);
		stars.set(32, 3);
		ChallengesMenu.MAX_UNLOCAKED_CHALLANGES = 35;
		menu.resetChallenges();
		assertEquals(33, menu.getLastplayed());

		// the challenge grid paints its page dots
		menu.gallaryScreen.paint(new Canvas(Bitmap.createBitmap(960, 640, Bitmap.Config.ARGB_8888)), new Paint());
	}
}
