/*
 * A frame counter runs from 0 up to frames, one step per call, and applyTransform maps it to how
 * far out the control is. The owning Control keeps one instance with exit false and one with exit
 * true. Control and Container treat a started exit animation as a sign to stop painting the
 * control and to refuse presses; reset clears started and rewinds the counter for a new showing.
 */
package com.garlevel.miniframework;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Start (entry) or end (exit) animation of a control, advanced one frame per paint. A start
 * animation runs inside paintUI the first frames the control is painted. An end animation runs
 * only through doAnimation, and reports over once it has been played to its end, so one that was
 * never played is not over, even with no movement at all.
 */
public class ControlAnimation {

	public static final int NONE = 0;
	public static final int FADE = 1;
	public static final int ZOOM = 2;
	public static final int LEFT = 3;
	public static final int RIGHT = 4;
	public static final int TOP = 5;
	public static final int BOTTOM = 6;

	final Control control;
	final boolean exit;
	int type = NONE;
	int frames;
	int frame;
	boolean started;

	ControlAnimation(Control control, boolean exit) {
		this.control = control;
		this.exit = exit;
	}

	public boolean isAnimationOver() {
		// An exit that has never stepped is not over, so a caller waiting for it cannot finish
		// before it plays. A start animation with 0 frames is over at once.
		if (exit && !started) {
			return false;
		}
		return frame >= frames;
	}

	/** Advances the end animation one frame and draws the control with the exit transform. */
	public void doAnimation(Canvas canvas, Paint paint) {
		// After the last frame nothing is drawn, so the control vanishes when its exit finishes;
		// with 0 frames the first call only marks it started.
		if (started && frame >= frames) {
			return;
		}
		step();
		if (frame >= frames || !control.visible) {
			return;
		}
		int save = canvas.save();
		// doAnimation does not go through the parent chain, so it moves to the control's screen
		// position itself.
		canvas.translate(Util.getActualX(control), Util.getActualY(control));
		applyTransform(canvas);
		// paintBody resets the paint from base between layers, so a copy of the caller's paint is
		// taken first and copied back afterwards.
		Paint base = new Paint(paint);
		control.paintBody(canvas, paint, base);
		paint.set(base);
		canvas.restoreToCount(save);
	}

	void step() {
		started = true;
		if (frame < frames) {
			frame++;
		}
	}

	void reset() {
		frame = 0;
		started = false;
	}

	/** Applies the transform of the current frame; the canvas origin is the control's corner. */
	void applyTransform(Canvas canvas) {
		if (type == NONE || frames <= 0) {
			return;
		}
		// 1 is fully out (off screen, invisible or shrunk to nothing), 0 is in place.
		float out = exit ? frame / (float) frames : 1f - frame / (float) frames;
		if (out <= 0) {
			return;
		}
		int w = control.width, h = control.height;
		switch (type) {
		case FADE:
			// The layer is closed by the restoreToCount of the caller that saved before
			// applyTransform; alpha falls from 255 toward 0 as out grows.
			canvas.saveLayerAlpha(null, (int) (255 * (1f - out)));
			break;
		case ZOOM:
			canvas.scale(1f - out, 1f - out, w / 2f, h / 2f);
			break;
		case LEFT:
			// The slide spans from the control's screen position to just past the matching canvas
			// edge, so at out = 1 the control is fully off screen.
			canvas.translate(-(Util.getActualX(control) + w) * out, 0);
			break;
		case RIGHT:
			canvas.translate((canvas.getWidth() - Util.getActualX(control)) * out, 0);
			break;
		case TOP:
			canvas.translate(0, -(Util.getActualY(control) + h) * out);
			break;
		case BOTTOM:
			canvas.translate(0, (canvas.getHeight() - Util.getActualY(control)) * out);
			break;
		}
	}
}
