/*
 * Checks LineCoordinets stepping in three cases. One pixel along a diagonal from a negative start.
 * A zero-length line set on an object that already held another line. SkipLinePixels with a count
 * of 3 and a second argument of 0.
 */
package com.garlevel.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LineCoordinetsTest {

	@Test
	public void stepsOnePixelFromANegativeStart() {
		LineCoordinets line = new LineCoordinets();
		line.setLineParameters(-5, -5, 5, 5);
		line.UpdateLinePixels(1);
		assertEquals(-4, line._iCurrentPixelX);
		assertEquals(-4, line._iCurrentPixelY);
	}

	@Test
	public void aReusedZeroLengthLineStaysPut() {
		LineCoordinets line = new LineCoordinets();
		line.setLineParameters(0, 0, 10, 4);
		line.setLineParameters(7, 7, 7, 7);
		line.UpdateLinePixels(3);
		assertEquals(7, line._iCurrentPixelX);
		assertEquals(7, line._iCurrentPixelY);
	}

	/**
	 * The timeout turns a skip that never returns into a failure instead of a hung run.
	 */
	@Test(timeout = 5000)
	public void skipWithTwoArgumentsStopsAfterTheCount() {
		LineCoordinets line = new LineCoordinets();
		line.setLineParameters(0, 0, 10, 0);
		line.SkipLinePixels(3, 0);
		assertEquals(3, line._iCurrentPixelX);
	}
}
