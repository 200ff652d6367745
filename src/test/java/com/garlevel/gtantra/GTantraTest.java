/*
 * Loads the zombie walk sprite and compares frame 10's collision rect and frame rect at scale 100
 * and at scale 200. It also checks the frame's minimum x and y, and that the sprite file loads
 * with or without a leading slash.
 */
package com.garlevel.gtantra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.garlevel.util.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The zombies hit-test bullets against a frame's collision rects at their current scale. */
@RunWith(RobolectricTestRunner.class)
public class GTantraTest {

	@Test
	public void collisionAndFrameRectsScaleWithTheZombie() {
		Context ctx = RuntimeEnvironment.getApplication();
		// as after Resources.init: sprite files are looked up through its folders (all/)
		Resources.context = ctx;
		GTantra gt = new GTantra();
		gt.Load(GTantra.getFileByteData("/zombie walk.GT", ctx), true, false);

		// frame 10 is the male zombie standing; rect 0 is its head, at the top of the frame
		assertEquals(2, gt.getNumberOfCollisionRects(10));
		// At scale 100 both rects come back unscaled and in the frame's own coordinates, since the
		// position passed is 0, 0.
		int[] head = gt.getCollisionRect(10, new int[4], 0, 100);
		int[] frame = gt.getFrameRect(10, 0, 0, new int[4], 100);
		assertEquals(frame[1], head[1]);
		assertTrue(head[3] < frame[3] / 3);

		// at scale 200 every rect doubles, and the frame rect follows the position given
		int[] head2 = gt.getCollisionRect(10, new int[4], 0, 200);
		assertArrayEquals(new int[] { head[0] * 2, head[1] * 2, head[2] * 2, head[3] * 2 }, head2);
		int[] frame2 = gt.getFrameRect(10, 300, 400, new int[4], 200);
		assertArrayEquals(new int[] { 300 + frame[0] * 2, 400 + frame[1] * 2, frame[2] * 2, frame[3] * 2 }, frame2);
		// The minimum x and y are the frame rect's offsets from the given position at that scale:
		// frame2[0] minus 300 equals frame[0] times 2.
		assertEquals(frame2[0] - 300, gt.getFrameMinimumX(10, 200));
		assertEquals(frame2[1] - 400, gt.getFrameMinimumY(10, 200));

		// the sprite file is found with or without the leading '/'
		assertArrayEquals(GTantra.getFileByteData("/coin.GT", ctx), GTantra.getFileByteData("coin.GT", ctx));
	}
}
