/*
 * Extends TextControl with wrapping. The width follows the parent's offer, the height counts the
 * lines LineEnumeration wraps at the current width, and paint lays out the whole page through
 * GFont.drawPage.
 */
package com.garlevel.miniframework.controls;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.LineEnumeration;

/**
 * Text word-wrapped to the control's width; its wrap height is the height of the lines.
 */
public class MultilineTextControl extends TextControl {

	/**
	 * GFont anchor per alignment, indexed by textAlign, so textAlign must be ALIGN_LEFT,
	 * ALIGN_CENTER or ALIGN_RIGHT here.
	 */
	private static final int[] ANCHORS = { 0x01, 0x10, 0x02 };

	@Override
	public int getPreferredWidth() {
		// Without a width of its own it takes the width its parent offers.
		return Math.min(super.getPreferredWidth(), Math.max(getAvailableWidth(), 0));
	}

	@Override
	public int getPreferredHeight() {
		GFont f = getFont();
		if (f == null || getWidth() <= 0) {
			return 0;
		}
		f.setColor(currentPallate());
		// Height is lines times font height, e.g. three wrapped lines of a 16-pixel font give 48;
		// it stays 0 until layout has given a width.
		return new LineEnumeration(f, text, getWidth()).wrapText(text, getWidth()).length * f.getFontHeight();
	}

	@Override
	public void paint(Canvas canvas, Paint paint) {
		GFont f = getFont();
		if (f == null || text.length() == 0) {
			return;
		}
		f.setColor(currentPallate());
		f.drawPage(canvas, text, 0, 0, getWidth(), getHeight(), ANCHORS[textAlign] | 0x100, paint);
	}
}
