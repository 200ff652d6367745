/*
 * Plays a layered frame animation one render at a time. renderScane draws through paintScane and
 * then advances: tick counts renders within the current time frame, and timeFrame moves on when
 * tick reaches that frame's duration, taken from layer 0. ENAnimationGroup reads and scales the
 * collision rects through the package-visible field.
 */
package com.garlevel.animlib;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.animlib.basicelements.APRectShape;

import java.util.Vector;

/**
 * An animation of layers drawn bottom to top. Time frame t of the animation shows time frame t of
 * every layer (a shorter layer keeps its last one); layer 0 sets how long each is shown. Clones
 * share the layers and keep their own playback.
 */
public class ENAnimation implements Cloneable {

	/**
	 * Raw Vector of ENLayer, filled by ENUtil after construction.
	 */
	private final Vector layers = new Vector();
	/** Collision rects as {id, x, y, w, h}, relative to the animation origin. */
	final Vector collisionRects = new Vector();
	private int timeFrame;
	private int tick;

	public Vector getLayers() {
		return layers;
	}

	public void reset() {
		timeFrame = 0;
		tick = 0;
	}

	@Override
	public ENAnimation clone() {
		try {
			// Shallow copy that carries the current timeFrame and tick; call reset on it to play
			// from the start.
			return (ENAnimation) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Draws the current time frame with its origin at x, y and moves on; at the end it starts
	 * again when loop is 1, else it stays on the last time frame. transform is always 0 (none).
	 */
	public void renderScane(Canvas c, int x, int y, int loop, ENAnimationGroup group, int transform, Paint p) {
		paintScane(c, x, y, timeFrame, transform, group, p);
		ENLayer first = (ENLayer) layers.get(0);
		int count = getTimeFrameCount();
		// Time frames past the end of layer 0 last one render each. With layer 0 durations 3 and 2
		// and another layer of 4 frames, the frames last 3, 2, 1 and 1 renders.
		int duration = timeFrame < first.getTimeFrames().size() ? ((ENTimeFrame) first.getTimeFrames().get(timeFrame)).getDuration() : 1;
		if (++tick >= duration) {
			tick = 0;
			// On the last frame with loop other than 1, tick keeps cycling but timeFrame stays,
			// holding the final frame.
			if (timeFrame + 1 < count) {
				timeFrame++;
			} else if (loop == 1) {
				timeFrame = 0;
			}
		}
	}

	/** Draws the given time frame with its origin at x, y, leaving playback alone. */
	public void paintScane(Canvas c, int x, int y, int timeFrame, int transform, ENAnimationGroup group, Paint p) {
		for (int l = 0; l < layers.size(); l++) {
			Vector frames = ((ENLayer) layers.get(l)).getTimeFrames();
			if (frames.isEmpty()) {
				continue;
			}
			// A layer shorter than timeFrame shows its last frame; empty layers are skipped.
			Vector shapes = ((ENTimeFrame) frames.get(Math.min(timeFrame, frames.size() - 1))).getShapes();
			for (int s = 0; s < shapes.size(); s++) {
				((APRectShape) shapes.get(s)).paint(c, x, y, group, p);
			}
		}
	}

	private int getTimeFrameCount() {
		// Starts at 1 so an animation whose layers have no frames still counts as one frame.
		int count = 1;
		for (int l = 0; l < layers.size(); l++) {
			count = Math.max(count, ((ENLayer) layers.get(l)).getTimeFrames().size());
		}
		return count;
	}
}
