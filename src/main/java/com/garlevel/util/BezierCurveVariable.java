/*
 * Moves a point along a cubic Bezier curve using integer fixed-point maths, with t scaled so that
 * 128 means 1. Each curve sample becomes the target of a LineWalker, which then carries the point
 * toward that target by speed on every update() call. A new sample is taken only when there is no
 * walker or the current one has finished. Movement stops once the point is within speed of the end
 * point.
 */
package com.garlevel.util;

public class BezierCurveVariable {

    /**
     * Each sample advances t by 4/128, which is 1/32 of the curve.
     */
    private static final int CURVE_TIME_SPEED = 4;

    LineWalker         walker;
    int                     xpoints[] = { 0, 0, 0, 0, };
    int                     ypoints[] = { 0, 0, 0, 0, };

    int                     t;
    int                     currentX;
    int                     currentY;
    private int             slope;
    private int             speed;
    private boolean         isOver    = false;

    public int getSlope() {
	return slope;
    }

    /**
     * All coefficients are recomputed on every sample, so changing control point 1 here reshapes
     * the rest of the path while it is running.
     */
    public void setMidPoint(int x, int y) {
	xpoints[1] = x;
	ypoints[1] = y;
    }

    public LineWalker getWalker() {
	return walker;
    }

    public int getCurrentX() {

	return currentX;
    }

    public int getCurrentY() {
	return currentY;
    }

    public boolean isOver() {
	return isOver;
    }

    public void setIsOver(boolean isOver) {
	this.isOver = isOver;

    }

    public BezierCurveVariable(int startX, int startY, int pointX1, int pointY1, int pointX2, int pointY2, int endX, int endY, int speed) {
	xpoints[0] = startX;
	currentX = xpoints[0];
	ypoints[0] = startY;
	currentY = ypoints[0];

	xpoints[1] = pointX1;
	ypoints[1] = pointY1;
	xpoints[2] = pointX2;
	ypoints[2] = pointY2;
	xpoints[3] = endX;
	ypoints[3] = endY;

	this.speed = speed;
	t = 0 + CURVE_TIME_SPEED;
	slope = Util.getSlope(startX, startY, endX, endY);
    }

    public void update() {

	if ((isOver = isInRect(xpoints[3] - speed, ypoints[3] - speed, 2 * speed, 2 * speed, currentX, currentY))) {
	    return;
	}

	// Without this step a null walker would fail on the call below; updateCurve() creates one when
	// needed.
	if (walker == null || walker.isOver()) {
	    updateCurve();
	}

	walker.update(speed);
	currentX = walker.getX();
	currentY = walker.getY();

    }

    public void setNewlineWalker(int currentX, int currentY, int endX, int endY) {
	walker = new LineWalker();
	walker.init(currentX, currentY, endX, endY);

    }

    /**
     * Clearing the walker makes the next update() take a fresh curve sample.
     */
    public void setLineNull() {
	walker = null;

    }

    public void setSlope(int slope) {
	this.slope = slope;

    }

    private void updateCurve() {

	int cx, cy;
	int bx, by;
	int ax, ay;
	// These coefficients are rebuilt from the current control points on every call.
	cx = (xpoints[1] - xpoints[0]) * 3;
	bx = (xpoints[2] - xpoints[1]) * 3 - cx;
	ax = xpoints[3] - xpoints[0] - cx - bx;
	cy = (ypoints[1] - ypoints[0]) * 3;
	by = (ypoints[2] - ypoints[1]) * 3 - cy;
	ay = ypoints[3] - ypoints[0] - cy - by;

	// fixed-point curve evaluation, t scaled by 128
	int endX = ((((ax * t * t) >> 14) + ((bx * t) >> 7) + cx) * t) >> 7;
	endX = endX + xpoints[0];

	int endY = ((((ay * t * t) >> 14) + ((by * t) >> 7) + cy) * t) >> 7;
	endY = endY + ypoints[0];
	t += CURVE_TIME_SPEED;

	if (walker == null) {
	    walker = new LineWalker();
	}

	// The slope and walker run from the current position to the new sample, so motion stays
	// continuous between samples.
	slope = Util.getSlope(currentX, currentY, endX, endY);
	walker.init(currentX, currentY, endX, endY);
    }

    public static boolean isInRect(int rx, int ry, int rw, int rh, int x, int y) {
	return (x >= rx && x <= rx + rw && y >= ry && y <= ry + rh);
    }

}
