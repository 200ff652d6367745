/*
 * Updates a BezierCurveFixed from (0,0) to (40,0), with 0.4 as its last argument, at most 20
 * times; it must then report over with x at its end of 40.
 */
package com.garlevel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BezierCurveFixedTest {

	@Test
	public void aSlowCurveFinishesAtItsEnd() {
		BezierCurveFixed curve = new BezierCurveFixed(0, 0, 10, 20, 30, 20, 40, 0, 0.4f);
		for (int i = 0; i < 20 && !curve.isOver(); i++) {
			curve.update();
		}
		assertTrue(curve.isOver());
		assertEquals(40f, curve.getCurrentX(), 0.01f);
	}
}
