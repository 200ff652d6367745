/*
 * Draws a 10 by 10 red bitmap at (50, 50) with each anchor. It checks the first and last red
 * pixels on the diagonal and the clear pixels just outside them.
 */
package com.garlevel.gtantra;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Callers place bitmaps with anchor 0 (top-left), 10 (right-bottom) and 80 (centre). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicsUtilTest {

	@Test
	public void anchorsPlaceTheBitmap() {
		Bitmap img = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		img.eraseColor(Color.RED);
		// Each case is the anchor, the first covered coordinate and the last covered one. Top-left
		// covers 50 to 59, right-bottom covers 40 to 49 and centre covers 45 to 54.
		int[][] cases = { { 0, 50, 59 }, { 10, 40, 49 }, { 80, 45, 54 } };
		for (int[] c : cases) {
			Bitmap screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
			GraphicsUtil.drawBitmap(new Canvas(screen), img, 50, 50, c[0]);
			String anchor = "anchor " + c[0];
			assertEquals(anchor, Color.RED, screen.getPixel(c[1], c[1]));
			assertEquals(anchor, Color.RED, screen.getPixel(c[2], c[2]));
			assertEquals(anchor, 0, screen.getPixel(c[1] - 1, c[1] - 1));
			assertEquals(anchor, 0, screen.getPixel(c[2] + 1, c[2] + 1));
		}
	}
}
