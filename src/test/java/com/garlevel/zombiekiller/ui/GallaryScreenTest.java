/*
 * GallaryScreen.incDec is called twice on 96 with bounds 5 and 100 and step 1, and must give 95
 * and then 96, so the value goes down and then up again.
 */
package com.garlevel.zombiekiller.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The pulse of a value between two bounds. */
public class GallaryScreenTest {

	@Test
	public void incDecReturnsBothBounds() {
		GallaryScreen screen = new GallaryScreen(null, 960, 640);
		int val = 96;
		val = screen.incDec(val, 5, 100, 1);
		assertEquals(95, val);
		val = screen.incDec(val, 5, 100, 1);
		assertEquals(96, val);
	}
}
