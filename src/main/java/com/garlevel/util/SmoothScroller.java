/*
 * Converts pointer drags into camera movement and measures release speed for a fling. Construction
 * sizes a pan multiplier from the ratio of world width to screen width and wraps the given
 * lockable in its own CameraUpadate. The expected call order is pointerPressed, then any number of
 * pointerDragged, then pointerReleased. Each drag step scales the finger delta, pushes it to the
 * lockable and asks the camera to shift, while release stores a clamped velocity per axis.
 */
package com.garlevel.util;

import com.garlevel.camera.CameraLockable;
import com.garlevel.camera.CameraUpadate;

public class SmoothScroller {

	private static final int FPS_CONSIDERED = 15;
	private static final int MAX_SCROOLED_STEPS = 10;
	long lastTouchTime;
	private int FRICTION = 20, MINIMUM_VELOCITY = 60;
	int scrolledX = 0, scrolledY = 0, diffrenceX = 0, diffrenceY = 0;
	int oldX, oldY;
	long velocityX = 0, lastTouchPressedX = 0, velocityY = 0,
			lastTouchPressedY = 0;
	boolean doNotHandleRelease = false;
	int sencitivity = 70;
	/**
	 * Percentage added on top of each raw drag delta; the constructor replaces this default.
	 */
	float pan_percent = 100;
	int screenWidth;
	int screenHeight;
	int totalWidth;
	int totalHeight;
	int orignalX;
	int orignalY;
	CameraUpadate camera;

	public SmoothScroller(int l_screenWidth, int l_screenHeight, int l_totalWidth,
			int l_totalHeight, int x, int y, CameraLockable lockable) {
		screenWidth = l_screenWidth;
		screenHeight = l_screenHeight;
		totalWidth = l_totalWidth;
		totalHeight = l_totalHeight;
		orignalX = x;
		orignalY = y;

		camera = new CameraUpadate();
		camera.setLocable(lockable);
		System.out.println("cam x =======" + camera.getCamX());
		// With world 1600 and screen 800 this gives 200, so a 10 px drag becomes 10 + 20 = 30.
		pan_percent = ((float) totalWidth / screenWidth) * 100f;
	}

	/**
	 * Clears drag and fling state only; screen sizes, world sizes and the camera are kept.
	 */
	public void reset() {
		scrolledX = 0;
		scrolledY = 0;
		diffrenceX = 0;
		diffrenceY = 0;
		oldX = 0;
		oldY = 0;
		velocityX = 0;
		velocityY = 0;
		lastTouchPressedX = 0;
		lastTouchPressedY = 0;
		doNotHandleRelease = false;
	}

	public int getScrolledX() {
		return scrolledX;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	/**
	 * The lockable receives this value as given, which from pointerDragged is a scaled per-step
	 * delta rather than an absolute position.
	 */
	public void setScrolledX(int scrolledX) {
		this.scrolledX = scrolledX;
		camera.getLocable().setLockableX(this.scrolledX);
		camera.shiftCameraToObjectX();
	}
	
	public int getCamX(){
		return camera.getCamX() ;
	}
	
	public int getCamY(){
		return camera.getCamY() ;
	}
	
	public void shakeCamera(int camshake_distance){
		camera.setShakedistance(camshake_distance);
	}

	public void setScrolledY(int scrolledY) {
		this.scrolledY = scrolledY;
		camera.getLocable().setLockableY(this.scrolledY);
		camera.shiftCameraToObjectY();
	}
	
	public void update(){
		camera.update();
	}
	

	/**
	 * A zero delta makes no call at all. A positive delta (finger moving left) is replaced by 0
	 * when the camera is within CAMERA_SPEED of the left edge. A negative delta is replaced by 0
	 * when one more CAMERA_SPEED step would pass totalWidth - screenWidth.
	 */
	private void moveScrollBarHorizontal(int modScrolledXPosition) {

		if (modScrolledXPosition > 0) {
			if (camera.getCamX() - CameraUpadate.CAMERA_SPEED <= 0) {
				setScrolledX(0);
			} else {
				setScrolledX(modScrolledXPosition);
			}
		} else if (modScrolledXPosition < 0) {
			if (getCamX() + CameraUpadate.CAMERA_SPEED > totalWidth - screenWidth) {
				setScrolledX(0);
			} else {
				setScrolledX(modScrolledXPosition);
			}
		}
	}

	/**
	 * Same edge rule as the horizontal case, applied to the camera's Y and totalHeight -
	 * screenHeight.
	 */
	private void moveScrollBarVertical(int modScrolledYPosition) {

		if (modScrolledYPosition > 0) {
			if (camera.getCamY() - CameraUpadate.CAMERA_SPEED <= 0) {
				setScrolledY(0);
			} else {
				setScrolledY(modScrolledYPosition);
			}
		} else if (modScrolledYPosition < 0) {
			if (getCamY() + CameraUpadate.CAMERA_SPEED > totalHeight - screenHeight) {
				setScrolledY(0);
			} else {
				setScrolledY(modScrolledYPosition);
			}
		}
	}

	public void pointerDragged(int newX, int newY) {

		// Old minus new, so dragging left or up yields a positive delta.
		int newDifirenceX = oldX - newX;
		int newDifirenceY = oldY - newY;

		newDifirenceX = (int) (newDifirenceX + ((newDifirenceX * pan_percent) / 100f));
		newDifirenceY = (int) (newDifirenceY + ((newDifirenceY * pan_percent) / 100f));

		diffrenceX = newDifirenceX;
		diffrenceY = newDifirenceY;

		moveScrollBarHorizontal(diffrenceX);
		moveScrollBarVertical(diffrenceY);
		// Stored after moving, so the next drag measures only the distance since this event.
		oldX = newX;
		oldY = newY;
	}

	public void pointerPressed(int newX, int newY) {
		this.oldX = newX;
		this.oldY = newY;
		// Only a positive leftover velocity on either axis marks this press as stopping a fling,
		// and then the matching release is ignored; a negative velocity does not count.
		if (velocityX > 0 || velocityY > 0) {
			velocityX = 0;
			velocityY = 0;
			lastTouchTime = System.currentTimeMillis();
			lastTouchPressedX = newX;
			lastTouchPressedY = newY;
			doNotHandleRelease = true;

		} else {
			velocityX = 0;
			velocityY = 0;
			lastTouchTime = System.currentTimeMillis();
			lastTouchPressedX = newX;
			lastTouchPressedY = newY;
			doNotHandleRelease = false;
		}
	}

	public void pointerReleased(int x, int y) {
		// If press and release fall in the same millisecond, velocity stays at the 0 set by
		// pointerPressed.
		if (doNotHandleRelease == false) {
			long thisTime = System.currentTimeMillis();
			long touchPeriod = (thisTime - lastTouchTime);
			if (touchPeriod > 0) {

				// Multiplication binds before the shift, so this is distance * 256 / ms; 100 px
				// over 200 ms gives 25600 / 200 = 128.
				velocityX = ((lastTouchPressedX - x) * 2L << 7)
						/ touchPeriod;
				velocityY = ((lastTouchPressedY - y) * 2L << 7)
						/ touchPeriod;

				int xDistance = totalWidth - getScreenWidth();
				int yDistance = totalHeight - getScreenHeight();

				// Evaluates as xDistance * 1280 / 1500 + 200; for xDistance 800 that is 682 + 200
				// = 882.
				int maxVelocityX = (xDistance * MAX_SCROOLED_STEPS << 7)
						/ 1500 + FRICTION
						* MAX_SCROOLED_STEPS;
				int maxVelocityY = (yDistance * MAX_SCROOLED_STEPS << 7)
						/ 1500 + FRICTION
						* MAX_SCROOLED_STEPS;

				// Gives the cap the same sign as the velocity so clamping keeps the direction.
				if (velocityX < 0) {
					maxVelocityX = -maxVelocityX;
				}

				if (Math.abs(velocityX) > Math.abs(maxVelocityX)) {
					velocityX = maxVelocityX;
				}
				// A result whose size is under 60 is treated as a tap rather than a fling.
				if (Math.abs(velocityX) < MINIMUM_VELOCITY) {
					velocityX = 0;
				}

				if (velocityY < 0) {
					maxVelocityY = -maxVelocityY;
				}

				if (Math.abs(velocityY) > Math.abs(maxVelocityY)) {
					velocityY = maxVelocityY;
				}
				if (Math.abs(velocityY) < MINIMUM_VELOCITY) {
					velocityY = 0;
				}
			}
			// Recorded whether or not a velocity was computed.
			lastTouchPressedX = x;
			lastTouchPressedY = y;
		}
	}
}
