/*
 * Plays a short canned animation made of time frames of simple shapes, images and GTantra frames,
 * drawn relative to a centre point. Each paint call draws the current time frame under the given
 * turn, scale and shift, then counts one tick. When the tick reaches the frame's duration it moves
 * to the next frame, or sets over after the last one. Geometry is stored at master size, and the
 * global resize percent from Util is applied per shape at every paint. The TimeFrame array is
 * shared by clones, while the four playback fields belong to each instance.
 */
package com.garlevel.effectengine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GTantra;

import java.util.ArrayList;

/**
 * A played effect: a row of time frames, each shown for a number of paints. Playback advances as
 * it paints; after the last time frame the effect is over until reset. Clones share the frame data
 * and keep their own playback.
 */
public class Effect implements Cloneable {

	/**
	 * One drawable item, placed relative to the effect centre in master coordinates. It is scaled
	 * by the global resize delta at paint time.
	 */
	static class Shape {
		static final int CIRCLE = 0, RECT = 1, IMAGE = 2, GT_FRAME = 3;

		final int type, x, y, a, b, color;
		Bitmap image;
		GTantra gTantra;

		/** a, b: radius for a circle, width and height for a rect, the frame for a GTantra. */
		Shape(int type, int x, int y, int a, int b, int color) {
			this.type = type;
			this.x = x;
			this.y = y;
			this.a = a;
			this.b = b;
			this.color = color;
		}

		/**
		 * For circles and rects, the colour's own alpha is scaled by the caller's alpha: a colour
		 * alpha of 128 with a paint alpha of 128 gives 64. Images and GTantra frames take the
		 * caller's alpha directly.
		 */
		void paint(Canvas c, int resize, int alpha, Paint p) {
			int sx = scale(x, resize);
			int sy = scale(y, resize);
			switch (type) {
			case CIRCLE:
				p.setColor(color);
				p.setAlpha((color >>> 24) * alpha / 255);
				c.drawCircle(sx, sy, scale(a, resize), p);
				break;
			case RECT:
				p.setColor(color);
				p.setAlpha((color >>> 24) * alpha / 255);
				c.drawRect(sx, sy, sx + scale(a, resize), sy + scale(b, resize), p);
				break;
			case IMAGE:
				p.setAlpha(alpha);
				// Halving the bitmap size centres the image on the point.
				c.drawBitmap(image, sx - (image.getWidth() >> 1), sy - (image.getHeight() >> 1), p);
				break;
			case GT_FRAME:
				p.setAlpha(alpha);
				// a holds the GTantra frame id. The frame is drawn at 100 percent, because the
				// canvas already carries the effect's scale and turn.
				gTantra.DrawFrame(c, a, sx, sy, 0, 100, p);
				break;
			}
		}

		/**
		 * percent is a delta: 40 at a delta of 50 gives 40 * 150 / 100 = 60. The division
		 * truncates toward zero.
		 */
		private static int scale(int v, int percent) {
			return v * (100 + percent) / 100;
		}
	}

	/**
	 * duration is counted in paint calls, and the loader keeps it at least 1.
	 */
	static class TimeFrame {
		final int duration;
		final ArrayList<Shape> shapes = new ArrayList<Shape>();

		TimeFrame(int duration) {
			this.duration = duration;
		}
	}

	/**
	 * Shared with every clone, because Object.clone copies only the reference. The playback fields
	 * below are copied per instance.
	 */
	private final TimeFrame[] timeFrames;
	private int timeFrameId;
	/**
	 * Paints already spent on the current time frame.
	 */
	private int tick;
	private boolean started;
	private boolean over;

	Effect(TimeFrame[] timeFrames) {
		this.timeFrames = timeFrames;
	}

	public void reset() {
		timeFrameId = 0;
		tick = 0;
		started = false;
		over = false;
	}

	public boolean isEffectOver() {
		return over;
	}

	/** True from the first paint until the last time frame has been shown. */
	public boolean isEffectRendering() {
		return started && !over;
	}

	public int getTimeFrameId() {
		return timeFrameId;
	}

	@Override
	public Effect clone() {
		try {
			// The shallow copy also copies the current playback position, which is why
			// EffectGroup.createEffect resets it.
			return (Effect) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Draws the current time frame centred on x, y and moves on. */
	public void paint(Canvas c, int x, int y, boolean loop, Paint p) {
		paint(c, x, y, loop, 0, 0, 0, 0, p);
	}

	/**
	 * Draws the current time frame centred on x, y, turned by angle degrees and scaled by a delta
	 * percent (0 leaves the size, 50 draws it half again as large), shifted by dx, dy after the
	 * turn. An over effect draws nothing, unless loop is set: then it starts again.
	 */
	public void paint(Canvas c, int x, int y, boolean loop, int angle, int scale, int dx, int dy, Paint p) {
		// With loop set, a finished effect restarts and draws frame 0 in this same call, so a loop
		// has no blank paint.
		if (over) {
			if (!loop) {
				return;
			}
			reset();
		}
		started = true;
		// The colour is restored afterwards, which also restores its alpha, since an Android
		// colour carries alpha. The alpha read here multiplies every shape.
		int oldColor = p.getColor();
		Paint.Style oldStyle = p.getStyle();
		int alpha = p.getAlpha();
		p.setStyle(Paint.Style.FILL);
		c.save();
		// Order matters: move to the centre, turn, scale, then shift. The shift therefore turns
		// and scales too: at angle 90 and scale 50, dx 10 moves 15 pixels down the screen.
		c.translate(x, y);
		if (angle != 0) {
			c.rotate(angle);
		}
		if (scale != 0) {
			float s = (100 + scale) / 100f;
			c.scale(s, s);
		}
		c.translate(dx, dy);
		ArrayList<Shape> shapes = timeFrames[timeFrameId].shapes;
		for (int i = 0; i < shapes.size(); i++) {
			// Each shape also scales its own position and size by the global resize delta, on top
			// of the canvas scale.
			shapes.get(i).paint(c, Util.getResizePercent(), alpha, p);
		}
		c.restore();
		p.setColor(oldColor);
		p.setStyle(oldStyle);

		// The tick advances after drawing, so a frame of duration 3 is drawn on three paints.
		// After the last frame's final paint, over is set and isEffectRendering turns false.
		if (++tick >= timeFrames[timeFrameId].duration) {
			tick = 0;
			if (timeFrameId + 1 < timeFrames.length) {
				timeFrameId++;
			} else {
				over = true;
			}
		}
	}
}
