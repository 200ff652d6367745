/*
 * Only adds setIcon, which hands the bitmap to Control.setImage; drawing and sizing are inherited
 * unchanged.
 */
package com.garlevel.miniframework.controls;

import android.graphics.Bitmap;

import com.garlevel.miniframework.Control;

/**
 * A bitmap, centred in the control; its wrap size is the bitmap's size.
 */
public class ImageControl extends Control {

	public void setIcon(Bitmap bmp) {
		setImage(bmp);
	}
}
