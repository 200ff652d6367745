/*
 * Sends the hero into level 3 after the tutorial, and since the test never shoots the hero falls,
 * giving up to three minutes each time to reach state 17. Watch Now! must return to battle (state
 * 1) with full HERO_HEALTH. Give Up! on the second fall must lead to state 3.
 */
package com.garlevel.zombiekiller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garlevel.miniframework.Container;
import com.garlevel.zombiekiller.ui.ReviewPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 7: the "continue?" popup when the hero falls: Watch Now! continues, Give Up! loses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class ReviewPopupTest {

	@Test
	public void watchNowContinuesTheLevelGiveUpLosesIt() {
		BattleSupport s = BattleSupport.afterTutorial(2);
		s.toBattle(3);
		assertTrue("the hero falls", s.until(17, 180000));
		Container popup = BattleSupport.field(ReviewPopup.getInstance(), "reviewContainer");
		s.tap(popup, 6); // Watch Now!
		s.run(200);
		assertEquals(1, ZombieKillerCanvas.getGamestate());
		assertEquals(GameConstants.HERO_HEALTH, Hero.getInstance().getHealth());
		assertTrue(s.until(17, 180000));
		s.tap(popup, 5); // Give Up!
		assertEquals(3, ZombieKillerCanvas.getGamestate());
	}
}
