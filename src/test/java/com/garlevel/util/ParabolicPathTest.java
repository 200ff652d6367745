/*
 * With resize_per_y at 100, a second ballInit after an update must put z back at 60, as for a
 * fresh throw.
 */
package com.garlevel.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ParabolicPathTest {

	@Test
	public void aSecondThrowStartsAtTheNearDepth() {
		Resources.resize_per_y = 100;
		ParabolicPath path = new ParabolicPath();
		path.ballInit(0, 0, 100, 0, 80, 0);
		path.update(10);
		path.ballInit(0, 0, 100, 0, 80, 0);
		assertEquals(60, path.getZ());
	}
}
