/*
 * Static helpers shared by the game. They cover random integers, point and corner rectangle tests,
 * a fixed-point angle between two points, percentage scaling of values and bitmaps, and byte
 * records kept in GlobalStorage. The rest compare key codes with Constants, round screen density
 * to a bucket and add or remove Vector elements by reference identity.
 */
package com.garlevel.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.garlevel.zombiekiller.Constants;

import java.util.Random;
import java.util.Vector;

public class Util {
	public static Random random = new Random();
	public static boolean isPortraitMode = false;

	/**
	 * For max > min the result lies in [min, max), e.g. 5 and 10 give 5 to 9; equal bounds return
	 * 0, not min. With max < min the remainder is still non-negative, so 10 and 5 give 10 to 14.
	 * The outer abs covers Integer.MIN_VALUE, whose abs stays negative.
	 */
	public static int getRandomNumber(int min, int max) {
		if (max == min) {
			return 0;
		} else {
			return min + Math.abs(Math.abs(random.nextInt()) % (max - min));
		}
	}

	/**
	 * True only when a corner of the second rectangle lies inside the first, edges included, so
	 * argument order matters: (0,0,10,10) against (-5,-5,30,30) is false although they overlap.
	 */
	public static boolean isRectCollision(int r1x, int r1y, int r1w, int r1h,
			int r2x, int r2y, int r2w, int r2h) {
		if ((isInRect(r1x, r1y, r1w, r1h, r2x, r2y))
				|| (isInRect(r1x, r1y, r1w, r1h, r2x + r2w, r2y))
				|| (isInRect(r1x, r1y, r1w, r1h, r2x, r2y + r2h))
				|| (isInRect(r1x, r1y, r1w, r1h, r2x + r2w, r2y + r2h))) {
			return true;
		}
		return false;
	}

	/**
	 * Returns whole degrees in 0 to 359 using integer maths only. Traced: dx 10, dy 0 gives 0; dx
	 * 0, dy 10 gives 25746 * 57 >> 14 = 89; dy -10 shifts to -90, then becomes 270; dx -10, dy 0
	 * gives 179. The dx >= 0 branch guards a zero sum, so identical points return 0; when dx < 0
	 * the sum is always at least 1.
	 */
	public static int getSlope(int sx, int sy, int ex, int ey) {
		int absSum = 0;
		int angle = 0;
		int dx = ex - sx;
		int dy = ey - sy;
		if (dx >= 0) {
			absSum = dx + Math.abs(dy);

			if (absSum != 0) {
				angle = (12873 - ((dx - Math.abs(dy)) * 12873 / absSum));
			}

		} else {
			absSum = Math.abs(dy) - dx;
			angle = 38619 - ((dx + Math.abs(dy)) * 12873 / absSum);
		}
		if (dy < 0) {
			angle = -angle;
		}
		angle = (angle * 57) >> 14;
		if (angle < 0) {
			angle += 360;
		}
		return angle;
	}

	/**
	 * Integer division truncates, e.g. width 75 at 50 percent gives 37.
	 */
	public static int getWidthWithRescaleBitmap(Bitmap bitmap, int percent) {
		return (bitmap.getWidth() * percent) / 100;
	}

	public static int getHeightWithRescaleBitmap(Bitmap bitmap, int percent) {
		return (bitmap.getHeight() * percent) / 100;
	}

	public static Bitmap resizeImageWithTransperency(Bitmap bitmap, int width,
			int height) {
		int originalWidth = bitmap.getWidth();
		int originalHeight = bitmap.getHeight();
		float scaleWidth = ((float) width) / originalWidth;
		float scaleHeight = ((float) height) / originalHeight;

		// At scale 1 on both axes the same Bitmap object is returned, not a copy; otherwise the
		// new bitmap is scaled without filtering.
		if (!(scaleWidth == 1d && scaleHeight == 1d)) {
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			return Bitmap.createBitmap(bitmap, 0, 0,
					originalWidth, originalHeight, matrix, false);
		} else {
			return bitmap;
		}
	}

	

	/**
	 * Any failure during removal is ignored.
	 */
	public static void deleteRMS(String rmsName) {
		try {
			GlobalStorage.getInstance().remove(rmsName);
		} catch (Exception e) {
		}
	}

	/**
	 * Removes before adding, so the record holds only the new bytes.
	 */
	public static void updateRecord(String rmsName ,byte[] byteArray) {
		deleteRMS(rmsName);
		GlobalStorage.getInstance().addValue(rmsName, byteArray);
	}

	/**
	 * Throws ClassCastException if the stored value is not a byte array.
	 */
	public static byte[] getRmsData(String rmsName) {
		return (byte[]) GlobalStorage.getInstance().getValue(rmsName);
	}

	/**
	 * Rescales the array in place.
	 */
	public static void portArray(int[] intArray, int portPrcntg) {
		for (int i = 0; i < intArray.length; i++) {
			intArray[i] = getScaleValue(intArray[i], portPrcntg);
		}
	}

	/**
	 * Examples: 200 at 25 gives 250; 200 at -10 gives 180; -200 at -10 gives -220, because the
	 * subtracted part uses the absolute value.
	 */
	public static int getScaleValue(int valueInInt, int portPrcntg) {
		int value = valueInInt;
		if (portPrcntg < 0) {
			value = value - (Math.abs(portPrcntg) * Math.abs(valueInInt)) / 100;
		} else {
			value = value + (portPrcntg * value) / 100;
		}
		return value;
	}


	/**
	 * Each key check compares the code with one value from Constants.
	 */
	public static boolean isRightPressed(int keyCode) {
		return (keyCode == Constants.RIGHT);
	}

	public static boolean isLeftPressed(int keyCode) {
		return (keyCode == Constants.LEFT);
	}

	public static boolean isLeftSoftkeyPressed(int keyCode) {
		return (keyCode == Constants.KEY_LSK);
	}

	public static boolean isRightSoftkeyPressed(int keyCode) {
		return (keyCode == Constants.KEY_RSK);
	}

	public static boolean isUpPressed(int keyCode) {
		return (keyCode == Constants.UP);
	}

	public static boolean isDownPressed(int keyCode) {
		return (keyCode == Constants.DOWN);
	}

	public static boolean isFirePressed(int keyCode) {
		return (keyCode == Constants.FIRE);
	}

	public static boolean isInRect(int r1x, int r1y, int r1w, int r1h, int cx,
			int cy) {

		return (cx >= r1x && cx <= r1x + r1w && cy >= r1y && cy <= r1y + r1h);
	}

	/**
	 * Buckets: up to 120 gives 120, 121 to 160 gives 160, anything higher, such as 320, gives 240.
	 */
	public static int getDensity(Context contect) {
		int screenDensity = contect.getResources().getDisplayMetrics().densityDpi;
		int density = 120;
		if (screenDensity <= 120) {
			density = 120;
		} else if (screenDensity > 120 && screenDensity <= 160) {
			density = 160;
		} else {
			density = 240;
		}
		return density;
	}

	/**
	 * Compares references, not equals, and removes only the first match.
	 */
	public static void removeFromRefrence(Vector vector, Object object) {
		for (int i = 0; i < vector.size(); i++) {
			if (vector.elementAt(i) == object) {
				vector.removeElementAt(i);
				break;
			}
		}
	}

	/**
	 * Adds the object only if no element is the same reference; the isEmpty flag stops an empty
	 * vector from receiving it twice.
	 */
	public static void addToVector(Vector vector, Object object) {
		boolean isEmpty = false;
		boolean isObjExist = false;
		if (vector.isEmpty()) {
			vector.addElement(object);
			isEmpty = true;
		} else {
			isObjExist = false;
			for (int i = 0; i < vector.size(); i++) {
				if (vector.elementAt(i) == object) {
					isObjExist = true;
				}
			}
		}
		if ((isEmpty == false) && (isObjExist == false)) {
			vector.addElement(object);
		}
	}

}
