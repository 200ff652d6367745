/*
 * Geometry plus fill and optional image for one drawn element. ENUtil creates it,
 * ENAnimationGroup.port scales it, and ENAnimation paints it offset by the animation origin.
 */
package com.garlevel.animlib.basicelements;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.animlib.ENAnimationGroup;

/**
 * A rectangle of a time frame, relative to the animation origin: filled with its colour (nothing
 * when fully transparent) and, when it names one, showing an image of the group's pack at its
 * top-left.
 */
public class APRectShape {

	private int x, y, width, height;
	private final int color;
	private final int imageId;

	public APRectShape(int x, int y, int width, int height, int color, int imageId) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.color = color;
		this.imageId = imageId;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Only the geometry scales; the image keeps the size ImagePack gave it, which was already
	 * scaled when loaded.
	 */
	public void port(int percentX, int percentY) {
		x = ENAnimationGroup.scale(x, percentX);
		y = ENAnimationGroup.scale(y, percentY);
		width = ENAnimationGroup.scale(width, percentX);
		height = ENAnimationGroup.scale(height, percentY);
	}

	public void paint(Canvas c, int ox, int oy, ENAnimationGroup group, Paint p) {
		// Alpha is the top byte, read with an unsigned shift; an alpha of zero skips the fill.
		if ((color >>> 24) != 0) {
			// The caller's Paint is shared, so its colour and style are restored after the fill.
			int oldColor = p.getColor();
			Paint.Style oldStyle = p.getStyle();
			p.setColor(color);
			p.setStyle(Paint.Style.FILL);
			c.drawRect(ox + x, oy + y, ox + x + width, oy + y + height, p);
			p.setColor(oldColor);
			p.setStyle(oldStyle);
		}
		if (imageId >= 0) {
			Bitmap image = group.getImagePack().getImage(imageId);
			// Drawn with the same Paint, so its alpha and filters apply to the image. The group's
			// image pack must be set and must hold imageId.
			c.drawBitmap(image, ox + x, oy + y, p);
		}
	}
}
