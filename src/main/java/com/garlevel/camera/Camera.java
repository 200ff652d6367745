/*
 * Keeps a view rectangle's top-left corner centred on a lockable object, and moves the object
 * whenever the camera is set.
 */
package com.garlevel.camera;

public class Camera {
	private int camX, camY, camWidth, camHeight;
	public CameraLockable lockble;

	public Camera(int x, int y, int width, int height, CameraLockable lockable) {
		lockble = lockable;
		camWidth = width;
		camHeight = height;
		camX = lockble.getLockableX() - (camWidth >> 1);
		camY = lockble.getLockableY() - (camHeight >> 1);
	}

	public void setCamX(int camX) {
		lockble.setLockableX(camX);
		// Reads the position back from the lockable so any adjustment it makes takes effect; for
		// example, width 480 and x 300 give camX 60.
		this.camX = lockble.getLockableX() - (camWidth >> 1);
	}

	public void setCamY(int camY) {
		lockble.setLockableY(camY);
		this.camY = lockble.getLockableY() - (camHeight >> 1);
	}

	public int getCamX() {
		return camX;
	}

	public int getCamY() {
		return camY;
	}

	public int getCamWidth() {
		return camWidth;
	}

	public int getCamHeight() {
		return camHeight;
	}
}
