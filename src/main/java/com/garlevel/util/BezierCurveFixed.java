/*
 * Moves a point along a cubic Bezier curve in floating point, one fixed time step of 0.1 per
 * update() call. update() first checks whether the current point is within speed of the end point.
 * If it is, isOver is set and the point stops moving; otherwise the next sample of the curve is
 * computed.
 */
package com.garlevel.util;

public class BezierCurveFixed {

	private static final float CURVE_TIME_SPEED = 0.1f;

	float xpoints[] = { 0, 0, 0, 0, };
	float ypoints[] = { 0, 0, 0, 0, };

	float t;
	float currentX;
	float currentY;

	private float speed;
	private boolean isOver = false;

	public float getCurrentX() {
		return currentX;
	}

	public float getCurrentY() {
		return currentY;
	}

	public boolean isOver() {
		return isOver;
	}

	public BezierCurveFixed(float startX, float startY, float pointX1, float pointY1, float pointX2, float pointY2, float endX, float endY,
			float speed) {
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
		// t starts one step past 0, so the first update() already moves away from the start point.
		t = 0f + CURVE_TIME_SPEED;

	}

	public void update() {
		// The target box extends speed on each side of the end point, with inclusive edges. With
		// end (100,50) and speed 2, it covers x 98..102 and y 48..52.
		if ((isOver = isInRect((int) Math.floor(xpoints[3] - speed), (int) Math.floor(ypoints[3] - speed), (int) Math.ceil(2 * speed),
				(int) Math.ceil(2 * speed), (int) Math.floor(currentX), (int) Math.floor(currentY)))) {
			return;
		}

		updateCurve();

	}

	private void updateCurve() {

		float cx, cy;
		float bx, by;
		float ax, ay;
		// These are the polynomial coefficients: c=3(P1-P0), b=3(P2-P1)-c, a=P3-P0-c-b. At t=1,
		// a+b+c equals P3-P0, so the point lands exactly on the end.
		cx = (xpoints[1] - xpoints[0]) * 3;
		bx = (xpoints[2] - xpoints[1]) * 3 - cx;
		ax = xpoints[3] - xpoints[0] - cx - bx;
		cy = (ypoints[1] - ypoints[0]) * 3;
		by = (ypoints[2] - ypoints[1]) * 3 - cy;
		ay = ypoints[3] - ypoints[0] - cy - by;

		currentX = (ax * t * t + bx * t + cx) * t + xpoints[0];
		currentY = (ay * t * t + by * t + cy) * t + ypoints[0];
		t += CURVE_TIME_SPEED;

	}

	public static boolean isInRect(int rx, int ry, int rw, int rh, int x, int y) {
		return (x >= rx && x <= rx + rw && y >= ry && y <= ry + rh);
	}

}
