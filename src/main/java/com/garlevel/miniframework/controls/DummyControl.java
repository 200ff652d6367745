/*
 * Adds no drawing or sizing of its own; setBgImage only passes the bitmap to Control.setImage.
 */
package com.garlevel.miniframework.controls;

import android.graphics.Bitmap;

import com.garlevel.miniframework.Control;

/**
 * An empty placeholder the game draws over itself; it shows only its background colour or image.
 */
public class DummyControl extends Control {

	public void setBgImage(Bitmap bmp) {
		setImage(bmp);
	}
}
