/*
 * Holds a camera offset that puts a lockable object at the screen centre. The shift methods
 * recentre it only when called, so it does not follow the object by itself.
 */
package com.garlevel.camera;

import com.garlevel.util.Util;
import com.garlevel.zombiekiller.Constants;

public class CameraUpadate {

	/**
	 * Static, so each construction overwrites the value shared by all instances.
	 */
	public static int CAMERA_SPEED;
	int camX;
	int camY;
	int changeX=0;
	int shakedistance=0;
	CameraLockable locable;

	public CameraUpadate() {
		CAMERA_SPEED=Util.getScaleValue(20, Constants.x_scale);
	}

	/**
	 * Must be called before the shift methods, because they read locable.
	 */
	public void setLocable(CameraLockable locable) {
		this.locable = locable;
		camX = locable.getLockableX() - (Constants.SCREEN_WIDTH >> 1);
		camY = locable.getLockableY() - (Constants.SCREEN_HEIGHT >> 1);
	}
	
	public void shiftCameraToObjectX() {
		
		// Half the screen width is subtracted so the object lands at the screen centre; for
		// example, width 800 and x 1000 give 600.
		camX = locable.getLockableX() - (Constants.SCREEN_WIDTH >> 1);
	}
	
	public void shiftCameraToObjectY() {
		camY = locable.getLockableY() - (Constants.SCREEN_HEIGHT >> 1);

	}

	
	public void setShakedistance(int shakedistance) {
		this.shakedistance = shakedistance;
	}
	
	public void update() {
		shakeCamera();
		
	}

	public void shakeCamera() {
		
	}

	public int getCamX() {
		return camX;
	}

	public int getCamY() {
		return camY;
	}

	public void setCamX(int camX) {
		this.camX = camX;
	}

	public void setCamY(int camY) {
		this.camY = camY;
	}

	public CameraLockable getLocable() {
		return locable;
	}

}
