/*
 * Owns the parsed animations of a clips file and the ImagePack that their image shapes index into.
 * After loading, port rescales the geometry in place for the screen, and getCollisionRect looks up
 * a rect by its id.
 */
package com.garlevel.animlib;

import com.garlevel.animlib.basicelements.APRectShape;

import java.util.Vector;

/** The animations of one .clips file, with the image pack their shapes draw from. */
public class ENAnimationGroup {

	private final Vector animations = new Vector();
	private ImagePack imagePack;

	/** value grown or shrunk by a delta percent: 200 at 50 gives 300, at -25 gives 150. */
	public static int scale(int value, int percent) {
		// Integer division truncates toward zero: 3 at 50 gives 3 + 1 = 4, and -3 at 50 gives -4.
		return value + value * percent / 100;
	}

	public Vector getAnimations() {
		return animations;
	}

	/** The group's own instance; clone it for a playback of your own. */
	public ENAnimation getAnimation(int index) {
		// An index out of range throws rather than returning null.
		return (ENAnimation) animations.get(index);
	}

	public void setImagePack(ImagePack imagePack) {
		this.imagePack = imagePack;
	}

	public ImagePack getImagePack() {
		return imagePack;
	}

	/** Scales every shape and collision rect once by the delta percentages, as the images were. */
	public void port(int percentX, int percentY) {
		// Changes shared state: clones taken through getAnimation see the new geometry, and a
		// second call scales again, so 100 at 50 twice becomes 225.
		for (int a = 0; a < animations.size(); a++) {
			ENAnimation anim = getAnimation(a);
			Vector layers = anim.getLayers();
			for (int l = 0; l < layers.size(); l++) {
				Vector frames = ((ENLayer) layers.get(l)).getTimeFrames();
				for (int f = 0; f < frames.size(); f++) {
					Vector shapes = ((ENTimeFrame) frames.get(f)).getShapes();
					for (int s = 0; s < shapes.size(); s++) {
						((APRectShape) shapes.get(s)).port(percentX, percentY);
					}
				}
			}
			// Index 0 is the id and is left alone; x and w use percentX, y and h use percentY.
			for (int r = 0; r < anim.collisionRects.size(); r++) {
				int[] rect = (int[]) anim.collisionRects.get(r);
				rect[1] = scale(rect[1], percentX);
				rect[2] = scale(rect[2], percentY);
				rect[3] = scale(rect[3], percentX);
				rect[4] = scale(rect[4], percentY);
			}
		}
	}

	/** Fills out with x, y, w, h of collision rect rectId of the animation; null if it has none. */
	public int[] getCollisionRect(int animIndex, int[] out, int rectId) {
		Vector rects = getAnimation(animIndex).collisionRects;
		for (int r = 0; r < rects.size(); r++) {
			int[] rect = (int[]) rects.get(r);
			if (rect[0] == rectId) {
				// Copies x, y, w and h, so out must hold at least 4 ints; the first rect with that
				// id wins.
				System.arraycopy(rect, 1, out, 0, 4);
				return out;
			}
		}
		return null;
	}
}
