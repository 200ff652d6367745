/*
 * Draws a nine-part frame from three bitmaps: each piece is stretched into its box, and the
 * opposite sides are drawn by mirroring with canvas scales. The order is fill, edges, corners,
 * then centre image, so corners cover the ends of the edges. The caller's Paint is used for every
 * bitmap, so its alpha and colour filter apply to the whole frame; its colour and style are put
 * back after the fill. dst is reused for every draw.
 */
package com.garlevel.miniframework;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * A frame built from three pieces: the top-left corner, the top edge and the left edge. The other
 * corners and edges are their mirror images, the inside is filled with a colour, and an optional
 * centre image is drawn in the middle.
 */
public class CornersPNGBox {

	private final Bitmap corner, top, left, center;
	private final int fill;
	private final Rect dst = new Rect();

	public CornersPNGBox(Bitmap topLeftCorner, Bitmap topEdge, Bitmap leftEdge, int fillArgb, Bitmap centerImage) {
		corner = topLeftCorner;
		top = topEdge;
		left = leftEdge;
		fill = fillArgb;
		center = centerImage;
	}

	public void paint(Canvas c, int x, int y, int w, int h, Paint p) {
		// Corners are capped at half the box so opposite corners never overlap: a 24 px corner in
		// a 30 px wide box is drawn 15 px wide.
		int cw = corner != null ? Math.min(corner.getWidth(), w / 2) : 0;
		int ch = corner != null ? Math.min(corner.getHeight(), h / 2) : 0;
		// With no edge bitmap, the corner size stands in so the fill inset still follows the
		// frame.
		int th = top != null ? Math.min(top.getHeight(), h / 2) : ch;
		int lw = left != null ? Math.min(left.getWidth(), w / 2) : cw;
		int color = p.getColor();
		Paint.Style st = p.getStyle();
		if ((fill >>> 24) != 0) {
			p.setStyle(Paint.Style.FILL);
			p.setColor(fill);
			// The fill is inset by half the edge thickness, so its sides end under the middle of
			// the edge pieces.
			c.drawRect(x + lw / 2, y + th / 2, x + w - lw / 2, y + h - th / 2, p);
			p.setColor(color);
			p.setStyle(st);
		}
		if (top != null) {
			dst.set(x + cw, y, x + w - cw, y + th);
			c.drawBitmap(top, null, dst, p);
			mirrored(c, top, x + cw, y + h - th, w - 2 * cw, th, false, true, p);
		}
		if (left != null) {
			dst.set(x, y + ch, x + lw, y + h - ch);
			c.drawBitmap(left, null, dst, p);
			mirrored(c, left, x + w - lw, y + ch, lw, h - 2 * ch, true, false, p);
		}
		if (corner != null) {
			dst.set(x, y, x + cw, y + ch);
			c.drawBitmap(corner, null, dst, p);
			mirrored(c, corner, x + w - cw, y, cw, ch, true, false, p);
			mirrored(c, corner, x, y + h - ch, cw, ch, false, true, p);
			mirrored(c, corner, x + w - cw, y + h - ch, cw, ch, true, true, p);
		}
		if (center != null) {
			c.drawBitmap(center, x + ((w - center.getWidth()) >> 1), y + ((h - center.getHeight()) >> 1), p);
		}
	}

	private void mirrored(Canvas c, Bitmap b, int x, int y, int w, int h, boolean flipX, boolean flipY, Paint p) {
		// An empty box, as when the corners already take the full width, draws nothing.
		if (w <= 0 || h <= 0) {
			return;
		}
		int save = c.save();
		// Scaling by -1 about the centre of the target box flips the bitmap in place, so the same
		// dst rectangle serves the mirrored draw.
		c.scale(flipX ? -1 : 1, flipY ? -1 : 1, x + w / 2f, y + h / 2f);
		dst.set(x, y, x + w, y + h);
		c.drawBitmap(b, null, dst, p);
		c.restoreToCount(save);
	}
}
