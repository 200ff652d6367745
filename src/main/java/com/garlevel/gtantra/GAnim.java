/*
 * Steps through one animation of a GTantra. Each render draws the frame for the current step, then
 * counts one tick. When the step's tick count is reached, it moves to the next step or marks the
 * animation over. The frame list and durations are read from the GTantra on every call, so they
 * are never copied.
 */
package com.garlevel.gtantra;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Playback of one animation of a GTantra. Each render draws the current frame and then moves on
 * by one tick; a frame stays for its number of ticks.
 */
public class GAnim {

	public GTantra gTantra;
	/**
	 * anim is the animation id in the GTantra, step is the position in its frame list, and tick
	 * counts renders spent on that step.
	 */
	private int anim;
	private int step;
	private int tick;
	private boolean over;

	public GAnim(GTantra gTantra, int anim) {
		this.gTantra = gTantra;
		this.anim = anim;
	}

	/**
	 * The GTantra frame id on show.
	 */
	public int getCurrentFrame() {
		return gTantra.getAnimationFrame(anim, step);
	}

	/**
	 * True once the last frame has had its time: a one-shot animation then holds its last frame,
	 * a looping one starts again. Either way it stays true until reset().
	 */
	public boolean isAnimationOver() {
		return over;
	}

	public void reset() {
		step = 0;
		tick = 0;
		over = false;
	}

	/**
	 * Draws the current frame with its origin at (x, y), scaled by scalePct and with p's alpha
	 * and colour filter, then advances one tick.
	 */
	public void renderwithScale(Canvas c, int x, int y, int flags, boolean loop, int scalePct, Paint p) {
		gTantra.DrawFrame(c, getCurrentFrame(), x, y, flags, scalePct, p);
		// A step with ticks 2 is drawn on two renders. A tick count of 0 or 1 shows the frame for
		// one render.
		if (++tick < gTantra.getAnimationTicks(anim, step)) {
			return;
		}
		tick = 0;
		if (step + 1 < gTantra.getAnimationLength(anim)) {
			step++;
		} else {
			// Without loop, step stays on the last frame, so later renders keep drawing it.
			over = true;
			if (loop) {
				// A loop restarts at step 0 but leaves over set.
				step = 0;
			}
		}
	}
}
