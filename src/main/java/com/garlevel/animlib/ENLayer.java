/*
 * Raw Vector of ENTimeFrame, filled by ENUtil; ENAnimation reads its size and its frames.
 */
package com.garlevel.animlib;

import java.util.Vector;

/** A layer of an animation: its time frames in playing order. */
public class ENLayer {

	private final Vector timeFrames = new Vector();

	public Vector getTimeFrames() {
		return timeFrames;
	}
}
