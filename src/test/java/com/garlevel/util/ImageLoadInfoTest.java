/*
 * Sets Resources' screen fields by hand to what a 960x640 screen gets against a 1280x800 master:
 * 75 percent across, 80 down and 80 overall. It then loads asset images and checks their scaled
 * sizes.
 */
package com.garlevel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class ImageLoadInfoTest {

	@Test
	public void loadsAssetImagesScaledByTheirResizeType() {
		// what Resources.init sets for a 960x640 screen against the 1280x800 master
		Resources.context = RuntimeEnvironment.getApplication();
		Resources.ACTUL_IMAGE_WIDTH_RESOLUTION = 960;
		Resources.ACTUL_IMAGE_HEIGHT_RESOLUTION = 640;
		Resources.resize_per_x = 75;
		Resources.resize_per_y = 80;
		Resources.setResizePercent(80);

		// type 0 keeps the shape: the 360x260 gun at 80 percent
		ImageLoadInfo gun = new ImageLoadInfo("gun.png", (byte) 0);
		assertTrue(gun.isNull());
		gun.loadImage();
		assertFalse(gun.isNull());
		// 360 x 80 / 100 = 288 and 260 x 80 / 100 = 208: both sides scale by the one resize
		// percent.
		assertEquals(288, gun.getWidth());
		assertEquals(208, gun.getHeight());

		// type 4 stretches each side by the screen's own percent: the 1600x960 background
		ImageLoadInfo bg = new ImageLoadInfo("bg1.jpg", (byte) 4);
		// 1600 x 75 / 100 = 1200 across and 960 x 80 / 100 = 768 down; the size is read here
		// without an explicit loadImage call.
		assertEquals(1200, bg.getWidth());
		assertEquals(768, bg.getHeight());

		// a file in no asset folder stays unloaded
		ImageLoadInfo missing = new ImageLoadInfo("missing.png", (byte) 4);
		// A name found in no asset folder loads nothing: the width is 0 and isNull stays true.
		assertEquals(0, missing.getWidth());
		assertTrue(missing.isNull());
	}
}
