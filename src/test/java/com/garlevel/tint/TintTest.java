/*
 * Paints with Tint's helpers onto a bitmap and checks the paints Tint builds.
 */
package com.garlevel.tint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TintTest {

	@Test
	public void regionDimFillsOnlyTheRegion() {
		Bitmap screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		// At alpha 255 the dim is opaque black inside the region starting at 10, 10, and pixels
		// outside it stay clear.
		new Tint().paintAplha(new Canvas(screen), 255, new Paint(), 10, 10, 20, 20);
		assertEquals(Color.BLACK, screen.getPixel(15, 15));
		assertEquals(0, screen.getPixel(50, 50));
	}

	@Test
	public void tintPaintsCarryTheirColor() {
		Tint tint = new Tint();
		tint.createTintingObjects();
		assertEquals(0xFFB71414, tint.getPaintRedTint().getColor());
	}

	@Test
	public void theTintGlowLeavesTheWhiteGlowCycleAlone() {
		Tint tint = new Tint();
		// Building the tint glow first must leave the white glow paint with its colour filter.
		tint.getPaitTintGlow();
		assertNotNull(tint.getPaitWhiteTintGlow1().getColorFilter());
	}
}
