/*
 * Static helpers that draw bitmaps, rectangles, arcs and turned images on an Android Canvas from
 * J2ME-style x, y, w, h values and anchor flags. anchorX and anchorY turn an anchor point into a
 * top-left corner, and every bitmap call uses them. The rotate calls all pass through drawRotated,
 * which wraps its transform in save and restore so the caller's canvas is unchanged afterwards.
 * The only state held is the shared default paint; every other paint comes from the caller.
 */
package com.garlevel.gtantra;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Static drawing calls in J2ME style: rects are (x, y, w, h), angles are degrees, scales are
 * percent (100 = original size). Every call draws with the caller's Paint (its colour, alpha and
 * colour filter) through the canvas as it is, so a caller's translate or scale applies.
 *
 * Bitmap anchors are bit flags: LEFT 0x01, RIGHT 0x02, TOP 0x04, BOTTOM 0x08, HCENTER 0x10,
 * VCENTER 0x40; 0 is the top-left corner.
 */
public class GraphicsUtil {

	/**
	 * Only the flags that move the box are declared: LEFT and TOP leave the anchor point as the
	 * left or top edge, so they need no test.
	 */
	private static final int RIGHT = 0x02;
	private static final int BOTTOM = 0x08;
	private static final int HCENTER = 0x10;
	private static final int VCENTER = 0x40;

	/**
	 * Used by the drawBitmap overload that takes no paint; FILTER_BITMAP_FLAG smooths bitmaps when
	 * the canvas transform scales them. It is static, so changing it would affect every call that
	 * omits a paint.
	 */
	private static final Paint defaultPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

	/**
	 * Left edge of a w wide box whose anchor point is x.
	 */
	static int anchorX(int x, int w, int anchor) {
		// HCENTER is tested before RIGHT, so a value with both flags centres. Example: x = 100, w
		// = 41 with HCENTER gives 100 - 20 = 80; the shift rounds the half width down, so an odd
		// width leaves the extra pixel on the right.
		if ((anchor & HCENTER) != 0) {
			return x - (w >> 1);
		}
		if ((anchor & RIGHT) != 0) {
			return x - w;
		}
		return x;
	}

	/**
	 * Top edge of an h high box whose anchor point is y.
	 */
	static int anchorY(int y, int h, int anchor) {
		// VCENTER wins over BOTTOM in the same way; y = 50, h = 30 with BOTTOM gives a top of 20.
		if ((anchor & VCENTER) != 0) {
			return y - (h >> 1);
		}
		if ((anchor & BOTTOM) != 0) {
			return y - h;
		}
		return y;
	}

	public static void drawBitmap(Canvas c, Bitmap b, int x, int y, int anchor) {
		drawBitmap(c, b, x, y, anchor, defaultPaint);
	}

	public static void drawBitmap(Canvas c, Bitmap b, int x, int y, int anchor, Paint p) {
		if (b == null) {
			return;
		}
		// No destination rect is given, so the bitmap is drawn at its own pixel size, changed only
		// by the canvas transform.
		c.drawBitmap(b, anchorX(x, b.getWidth(), anchor), anchorY(y, b.getHeight(), anchor), p);
	}

	public static void drawScaledBitmap(Canvas c, Bitmap b, int x, int y, int anchor, int scalePct, Paint p) {
		drawScaledBitmap(c, b, x, y, anchor, scalePct, scalePct, p);
	}

	/**
	 * Draws b at w*scaleX/100 by h*scaleY/100; the anchor places the scaled image.
	 */
	public static void drawScaledBitmap(Canvas c, Bitmap b, int x, int y, int anchor, int scaleXPct, int scaleYPct, Paint p) {
		if (b == null) {
			return;
		}
		// Integer division truncates: a 50 px bitmap at 33 % is 1650 / 100 = 16 px wide. The
		// anchor is applied to the scaled size, so HCENTER at x = 100 puts it at 92 to 108.
		int w = b.getWidth() * scaleXPct / 100;
		int h = b.getHeight() * scaleYPct / 100;
		int left = anchorX(x, w, anchor);
		int top = anchorY(y, h, anchor);
		// The source Rect covers the whole bitmap and the destination the scaled box, so Canvas
		// does the stretch; two Rects are allocated on each call.
		c.drawBitmap(b, new Rect(0, 0, b.getWidth(), b.getHeight()), new Rect(left, top, left + w, top + h), p);
	}

	public static void fillRect(float x, float y, float w, float h, Canvas c, Paint p) {
		c.drawRect(x, y, x + w, y + h, p);
	}

	public static void fillRoundRect(int x, int y, int w, int h, int arcW, int arcH, Canvas c, Paint p) {
		// J2ME gives the full arc diameters and Canvas takes corner radii, hence the halving: arcW
		// 20 becomes a 10 px radius.
		c.drawRoundRect(new RectF(x, y, x + w, y + h), arcW / 2f, arcH / 2f, p);
	}

	/**
	 * J2ME fillArc: a pie of the oval in (x, y, w, h) from startAngle (0 = 3 o'clock, counter
	 * clockwise) over arcAngle degrees.
	 */
	public static void fillArc(Canvas c, int x, int y, int w, int h, int startAngle, int arcAngle, Paint p) {
		// Canvas measures angles clockwise from 3 o'clock, so both angles are negated. startAngle
		// 90 with arcAngle 90 becomes -90 sweeping -90, from 12 o'clock round to 9 o'clock, which
		// is the top-left quarter as in J2ME.
		c.drawArc(new RectF(x, y, x + w, y + h), -startAngle, -arcAngle, true, p);
	}

	/**
	 * A panel: shadowColor as a shadow offset down and right by offset, faceColor as the face on top.
	 * The paint keeps the colour it had.
	 */
	public static void fillDoubleRectWithShaddow(int x, int y, int w, int h, int offset, int shadowColor, int faceColor, Canvas c, Paint p) {
		int old = p.getColor();
		p.setColor(shadowColor);
		// The shadow is drawn first so the face covers all of it except an offset-wide strip along
		// the right and bottom; with w = 100 and offset 4 the shadow spans 4 to 100 and the face 0
		// to 96.
		c.drawRect(x + offset, y + offset, x + w, y + h, p);
		p.setColor(faceColor);
		c.drawRect(x, y, x + w - offset, y + h - offset, p);
		// Only the colour is put back; the style is never touched, so a STROKE paint gives two
		// outlines instead of filled rectangles.
		p.setColor(old);
	}

	/**
	 * An outline of the given thickness drawn inside (x, y, w, h).
	 */
	public static void drawThickRect(int x, int y, int w, int h, int thickness, Canvas c, Paint p) {
		// The top and bottom bands take the full width and the side bands run only between them,
		// so no pixel is painted twice, which matters for a translucent paint.
		c.drawRect(x, y, x + w, y + thickness, p);
		c.drawRect(x, y + h - thickness, x + w, y + h, p);
		c.drawRect(x, y + thickness, x + thickness, y + h - thickness, p);
		c.drawRect(x + w - thickness, y + thickness, x + w, y + h - thickness, p);
	}

	/**
	 * Draws b anchored at (x, y), turned by angle degrees about its own centre.
	 */
	public static void rotateBitmap(Canvas c, Bitmap b, int angle, int x, int y, int anchor, Paint p) {
		if (b == null) {
			return;
		}
		int left = anchorX(x, b.getWidth(), anchor);
		int top = anchorY(y, b.getHeight(), anchor);
		// The centre passed on is the centre of the anchored, unturned box, so the anchor decides
		// where the image sits before it turns.
		drawRotated(c, b, angle, 100, left + b.getWidth() / 2f, top + b.getHeight() / 2f, p);
	}

	/**
	 * Draws b centred on (x, y), turned by angle degrees about that point. The anchor does not
	 * move it: callers pass the point the ring turns about.
	 */
	public static void rotateBitmapCenter(Canvas c, Bitmap b, int angle, int x, int y, int anchor, Paint p) {
		if (b == null) {
			return;
		}
		drawRotated(c, b, angle, 100, x, y, p);
	}

	/**
	 * (x, y) is the top-left of the unturned image; it spins about its centre.
	 */
	public static void paintRoatateImage(Canvas c, Bitmap b, int x, int y, int angle, Paint p) {
		rotateBitmap(c, b, angle, x, y, 0, p);
	}

	/**
	 * Draws b scaled by scalePct and turned by angle degrees, centred on (x, y).
	 */
	public static void scaleAndrotateBitmap(Canvas c, Bitmap b, int angle, int scalePct, int x, int y, int anchor, Paint p) {
		if (b == null) {
			return;
		}
		drawRotated(c, b, angle, scalePct, x, y, p);
	}

	/**
	 * Canvas transforms act on the drawing in reverse order. The bitmap is placed centred on the
	 * origin, then scaled, then turned, then moved to (cx, cy), so it scales and turns about its
	 * own centre. A positive angle turns clockwise on screen because y points down.
	 */
	private static void drawRotated(Canvas c, Bitmap b, int angle, int scalePct, float cx, float cy, Paint p) {
		c.save();
		c.translate(cx, cy);
		c.rotate(angle);
		c.scale(scalePct / 100f, scalePct / 100f);
		c.drawBitmap(b, -b.getWidth() / 2f, -b.getHeight() / 2f, p);
		c.restore();
	}
}
