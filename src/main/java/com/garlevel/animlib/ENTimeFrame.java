/*
 * Shapes of one frame plus the number of renderScane calls it lasts. ENUtil clamps the duration to
 * at least 1, so every frame is shown.
 */
package com.garlevel.animlib;

import java.util.Vector;

/** One time frame of a layer: its shapes, shown for a number of renders. */
public class ENTimeFrame {

	private final Vector shapes = new Vector();
	private final int duration;

	public ENTimeFrame(int duration) {
		this.duration = duration;
	}

	public Vector getShapes() {
		return shapes;
	}

	public int getDuration() {
		return duration;
	}
}
