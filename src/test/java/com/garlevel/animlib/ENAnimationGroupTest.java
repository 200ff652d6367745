/*
 * Loads the leaderboard clips and reads collision rect 1 before and after port, checking both
 * results against fixed numbers.
 */
package com.garlevel.animlib;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Collision rects of the leaderboard clips follow the screen scale once ported. */
@RunWith(RobolectricTestRunner.class)
public class ENAnimationGroupTest {

	@Test
	public void collisionRectIsPortedToTheScreenScale() throws Exception {
		ENAnimationGroup group = ENUtil.loadAnimationGroup(ENUtil.getFileByteData("/leaderboardeffect.clips", RuntimeEnvironment.getApplication()));
		int[] rect = new int[4];
		group.getCollisionRect(1, rect, 297);
		assertArrayEquals(new int[] { 10, 12, 60, 60 }, rect);
		// port(50, -50) adds half to x and width and takes half from y and height: 10 becomes 15,
		// 60 becomes 90, 12 becomes 6 and 60 becomes 30.
		group.port(50, -50);
		group.getCollisionRect(1, rect, 297);
		assertArrayEquals(new int[] { 15, 6, 90, 30 }, rect);
	}
}
