/*
 * getImage, getWidth and getHeight all go through loadImage. It first looks in the shared image
 * table of Resources by file name, and only loads and resizes the file when that has none. It then
 * stores the result there for other instances.
 */
package com.garlevel.util;

import android.graphics.Bitmap;

/**
 * An image asset by file name and resize type, loaded through Resources when first needed.
 * RESIZE_BOTH_RESPECTIVE (4) stretches the width and height by the screen's own percentages;
 * RESIZE_NONE (0) keeps the image's shape and scales it by the global resize percent. Images of
 * the same file share one bitmap.
 */
public class ImageLoadInfo {

	private String fileName;

	private byte resizeType;

	private Bitmap image;

	public ImageLoadInfo(String fileName, byte resizeType) {
		this.fileName = fileName;
		this.resizeType = resizeType;
	}

	/**
	 * Loads the image unless it is loaded already.
	 */
	public void loadImage() {
		if (image != null) {
			return;
		}
		Resources res = Resources.getInstance();
		Bitmap bmp = res.getImage(fileName);
		if (bmp == null) {
			// Only RESIZE_BOTH_RESPECTIVE uses the one-argument loader; every other type takes the
			// (-1, -1) call.
			if (resizeType == Resources.RESIZE_BOTH_RESPECTIVE) {
				bmp = Resources.loadResizeImage(fileName);
			} else {
				bmp = Resources.loadResizeImage(fileName, -1, -1);
			}
			// callers that change a bitmap copy it first when it is immutable
			if (bmp != null && bmp.isMutable()) {
				bmp = bmp.copy(bmp.getConfig(), false);
			}
			// A failed load is stored as null too, so image stays null and the next call tries
			// again; the sizes read 0 meanwhile.
			res.setImage(fileName, bmp);
		}
		image = bmp;
	}

	/**
	 * The image, loaded now if it was not yet.
	 */
	public Bitmap getImage() {
		loadImage();
		return image;
	}

	public int getWidth() {
		Bitmap bmp = getImage();
		return bmp == null ? 0 : bmp.getWidth();
	}

	public int getHeight() {
		Bitmap bmp = getImage();
		return bmp == null ? 0 : bmp.getHeight();
	}

	/**
	 * True while no image is loaded; it does not load one.
	 */
	public boolean isNull() {
		return image == null;
	}
}
