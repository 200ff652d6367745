/*
 * Holds one control's alignment, padding and relative-control ids, which the reader fills and
 * Util.layoutRoot turns into positions. align gives the offset inside a span, and the padding
 * getters add the scaled design padding to the unscaled pixel padding.
 */
package com.garlevel.miniframework;

/**
 * Where a control sits: aligned inside its parent's content box (or, on an axis with a relative
 * control, inside that control's rectangle), then moved by the padding. Padding comes from the
 * layout in design units and is ported to the screen unless scaling is switched off; the
 * additional padding is in screen pixels.
 */
public class RelativeLocation {

	public static final int ALIGN_START = 0;
	public static final int ALIGN_CENTER = 1;
	public static final int ALIGN_END = 2;

	int alignX = ALIGN_START, alignY = ALIGN_START;
	int paddingX, paddingY;
	boolean scalePaddingX = true, scalePaddingY = true;
	int additionalPaddingX, additionalPaddingY;
	/**
	 * -1 means no relative control on that axis; Util tests for >= 0.
	 */
	int relativeControlX = -1, relativeControlY = -1;

	public void setScalePaddingY(boolean scale) {
		scalePaddingY = scale;
	}

	public void setAdditionalPaddingY(int px) {
		additionalPaddingY = px;
	}

	public void setRelativeControlY(int controlId) {
		relativeControlY = controlId;
	}

	int getPaddingX(int xPer) {
		// With xPer 50, paddingX 10 and additionalPaddingX 3, this gives 15 + 3 = 18.
		return (scalePaddingX ? Util.getScaleValue(paddingX, xPer) : paddingX) + additionalPaddingX;
	}

	int getPaddingY(int yPer) {
		return (scalePaddingY ? Util.getScaleValue(paddingY, yPer) : paddingY) + additionalPaddingY;
	}

	static int align(int space, int size, int align) {
		if (align == ALIGN_CENTER) {
			// With space 100 and size 30, center gives 35 and end gives 70; a size larger than the
			// space gives a negative offset.
			return (space - size) / 2;
		}
		if (align == ALIGN_END) {
			return space - size;
		}
		return 0;
	}
}
