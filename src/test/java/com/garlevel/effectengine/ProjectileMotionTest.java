/*
 * Checks cos and sin at 0, 90, 180 and 270 degrees, where every fixed-point result must be exactly
 * 16384, 0 or -16384.
 */
package com.garlevel.effectengine;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Fixed-point sine and cosine in degrees, 1.0 = 16384. */
public class ProjectileMotionTest {

	@Test
	public void quarterTurns() {
		int[] cos = { 16384, 0, -16384, 0 };
		int[] sin = { 0, 16384, 0, -16384 };
		for (int i = 0; i < 4; i++) {
			assertEquals(cos[i], ProjectileMotion.cos(i * 90));
			assertEquals(sin[i], ProjectileMotion.sin(i * 90));
		}
	}
}
