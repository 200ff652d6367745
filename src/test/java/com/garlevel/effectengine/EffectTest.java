/*
 * Loads a two-frame effect from text and paints it onto a small bitmap, reading the centre pixel
 * after each paint to see which frame drew. Each paint advances playback by one step and reset
 * rewinds it. createEffect hands out copies with their own playback, while getEffect always
 * returns the group's shared instance.
 */
package com.garlevel.effectengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Effects play their time frames as they paint and are replayed by reset. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectTest {

	/**
	 * Frame 2 draws a red circle and lasts two paints, and frame 1 draws a green one for one
	 * paint. Four paints therefore give red, red, green, then nothing.
	 */
	private static final String DATA = "effect 0\nframe 2\ncircle 0 0 5 ffff0000\nframe 1\ncircle 0 0 5 ff00ff00\n";

	private final Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
	private final Canvas canvas = new Canvas(bitmap);
	private final Paint paint = new Paint();

	/**
	 * The bitmap is cleared to transparent first, so a result of 0 means the effect drew nothing
	 * on this paint.
	 */
	private int paintCentre(Effect e) {
		bitmap.eraseColor(0);
		e.paint(canvas, 20, 20, false, paint);
		return bitmap.getPixel(20, 20);
	}

	@Test
	public void playsThroughItsFramesThenResetReplays() throws Exception {
		Effect e = Util.loadEffect(DATA.getBytes("UTF-8")).getEffect(0);
		assertEquals(Color.RED, paintCentre(e));
		assertTrue(e.isEffectRendering());
		assertEquals(Color.RED, paintCentre(e));
		assertEquals(1, e.getTimeFrameId());
		assertFalse(e.isEffectOver());
		assertEquals(Color.GREEN, paintCentre(e));
		assertTrue(e.isEffectOver());
		assertFalse(e.isEffectRendering());
		assertEquals(0, paintCentre(e));

		e.reset();
		assertFalse(e.isEffectOver());
		assertEquals(0, e.getTimeFrameId());
		assertEquals(Color.RED, paintCentre(e));
	}

	@Test
	public void createdEffectsKeepTheirOwnPlayback() throws Exception {
		EffectGroup group = Util.loadEffect(DATA.getBytes("UTF-8"));
		Effect a = group.createEffect(0);
		Effect b = group.createEffect(0);
		for (int i = 0; i < 3; i++) {
			paintCentre(a);
		}
		assertTrue(a.isEffectOver());
		assertFalse(b.isEffectOver());
		assertEquals(0, b.getTimeFrameId());
		// The group's own effect was never painted, so it is not rendering even though copy a
		// played to its end.
		assertFalse(group.getEffect(0).isEffectRendering());
		assertSame(group.getEffect(0), group.getEffect(0));
		assertNotSame(a, group.getEffect(0));
	}
}
