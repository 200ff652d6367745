/*
 * Adds to Layout only the stacking axis, fixed at construction, and a gravity value; GRAVITY_START
 * is the default and the only gravity constant defined here.
 */
package com.garlevel.miniframework.layout;

/**
 * Stacks the visible children vertically or horizontally, with the padding around and between
 * them. On the cross axis each child follows its own alignment; along the main axis the whole
 * stack sits at the start, centre or end of the container.
 */
public class LinearLayout extends Layout {

	public static final int VERTICAL = 0;
	public static final int HORIZONTAL = 1;

	public static final int GRAVITY_START = 0;

	/**
	 * VERTICAL or HORIZONTAL; there is no setter, so it cannot change later.
	 */
	int orientation;
	int gravity = GRAVITY_START;

	public LinearLayout(int orientation) {
		this.orientation = orientation;
	}

	public int getOrientation() {
		return orientation;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public int getGravity() {
		return gravity;
	}
}
