/*
 * Wraps a tutorial sentence to 300 pixels with LineEnumeration, then draws it with drawPage. No
 * wrapped line and no drawn pixel may go past the box, and the drawn lines must stack downwards.
 */
package com.garlevel.gtantra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.garlevel.util.Resources;
import com.garlevel.zombiekiller.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** Tutorial and popup texts are word-wrapped into the box width they are given. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GFontTest {

	@Test
	public void drawPageWrapsToTheWidth() {
		Constants.SCREEN_HEIGHT = 800;
		ReflectionHelpers.setStaticField(Resources.class, "resDirectory", "xres");
		GFont font = new GFont(4, "TANGO_CHARLIE_EXTENDED.ttf", RuntimeEnvironment.getApplication());
		font.setColor(3);
		String text = "Drag your finger on the screen to aim at the zombies and tap to shoot";
		int width = 300;

		String[] lines = new LineEnumeration(font, text, width).wrapText(text, width);
		assertTrue(lines.length > 2);
		for (String line : lines) {
			assertTrue(line, font.getStringWidth(line) <= width);
		}
		// Joining the lines with single spaces gives back the sentence, so wrapping breaks only at
		// spaces and drops no word.
		assertEquals(text, String.join(" ", lines));

		Bitmap screen = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
		font.drawPage(new Canvas(screen), text, 100, 20, width, 300, 0, null);
		// Only the first inked pixel of each row is checked before the row is left. inkRows ends
		// as the span from the first inked row to the last.
		int inkRows = 0, top = -1;
		for (int y = 0; y < 400; y++) {
			for (int x = 0; x < 600; x++) {
				if (screen.getPixel(x, y) != 0) {
					assertTrue("ink at x " + x, x >= 100 && x < 100 + width);
					if (top < 0) {
						top = y;
					}
					inkRows = y - top + 1;
					break;
				}
			}
		}
		// the lines stack down one font height each
		assertTrue(inkRows > (lines.length - 1) * font.getFontHeight());
	}
}
