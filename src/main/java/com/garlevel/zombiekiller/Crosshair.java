/*
 * Aiming marker at a world position that starts at the centre of BG_1 and is drawn relative to the
 * camera. As a CameraLockable it lets the camera read its position and push it by a displacement.
 * It is drawn with a larger last scale argument only when the engine's weapon has gun_angle equal
 * to 10.
 */
package com.garlevel.zombiekiller;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.camera.CameraLockable;
import com.garlevel.camera.CameraUpadate;
import com.garlevel.gtantra.GraphicsUtil;

public class Crosshair implements CameraLockable {
	int x = Constants.BG_1.getWidth() >> 1, y = Constants.BG_1.getHeight() >> 1;

	int size = 4;

	public void pointerPressed(int x, int y) {
	}

	public void pointerDragged(int x, int y) {
	}

	public void pointerReleased(int x, int y) {
	}

	public void update() {
	}

	public void paint(Canvas c, Paint p) {
		if (ZombieKillerCanvas.getInstance().getEngine().getWepon().gun_angle == 10) {
			// With gun_angle 10 the last scale argument is 10*4+100 = 140 instead of 100.
			GraphicsUtil.drawScaledBitmap(c, Constants.CROSSHAIR.getImage(), x - ZombieKillerEngine.getScroller().getCamX(), y - ZombieKillerEngine.getScroller().getCamY(),
					80, ZombieKillerCanvas.getInstance().getEngine().getWepon().gun_angle * 4 + 100, p);
		} else {
			GraphicsUtil.drawScaledBitmap(c, Constants.CROSSHAIR.getImage(), x - ZombieKillerEngine.getScroller().getCamX(), y - ZombieKillerEngine.getScroller().getCamY(),
					80, 100, p);
		}
	}

	@Override
	public int getLockableX() {
		return x;
	}

	@Override
	public int getLockableY() {
		return y;
	}

	// Moves against the displacement, at most CAMERA_SPEED per call
	@Override
	public void setLockableX(int displacementX) {
		// Example, if CAMERA_SPEED were 5: displacement 12 moves x left by 5, -3 moves it right by
		// 3, and 0 leaves it unchanged.
		int displacement = Math.abs(displacementX);
		if (displacement > CameraUpadate.CAMERA_SPEED) {
			displacement = CameraUpadate.CAMERA_SPEED;
		}
		if (displacementX != 0) {
			if (displacementX > 0) {
				x -= displacement;
			} else {
				x += displacement;
			}
		}
	}

	@Override
	public void setLockableY(int displacementY) {
		// Same clamp and reversed direction as setLockableX, applied to y.
		int displacement = Math.abs(displacementY);
		if (displacement > CameraUpadate.CAMERA_SPEED) {
			displacement = CameraUpadate.CAMERA_SPEED;
		}
		if (displacementY != 0) {
			if (displacementY > 0) {
				y -= displacement;
			} else {
				y += displacement;
			}
		}
	}
}
