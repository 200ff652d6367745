/*
 * Builds an ENAnimationGroup from clips text in one pass. The animation, layer and frame last
 * started act as the cursor that later commands add to, so commands must nest in order: a layer
 * before any animation fails. Every parse problem becomes an IOException naming the line. The
 * image pack is not attached here; the caller sets it.
 */
package com.garlevel.animlib;

import android.content.Context;

import com.garlevel.animlib.basicelements.APRectShape;
import com.garlevel.gtantra.GTantra;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads .clips files. They are UTF-8 text, one command per line, '#' starting a comment;
 * coordinates are at the 1280x800 master size, relative to the animation origin:
 * <pre>
 * animation N                 starts animation N (indexes must come in order)
 * layer                       starts a layer of that animation
 * frame D                     starts a time frame of that layer, shown for D renders
 * rect X Y W H AARRGGBB       APRectShape filled with the colour (alpha 0: an empty area)
 * image ID X Y                image ID of the pack, top-left at X,Y
 * collision ID X Y W H        collision rect ID of the animation
 * </pre>
 */
public class ENUtil {

	/** All bytes of the asset, read as the sprite engine reads it. */
	public static byte[] getFileByteData(String path, Context context) throws IOException {
		return GTantra.getFileByteData(path, context);
	}

	public static ENAnimationGroup loadAnimationGroup(byte[] data) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(data), "UTF-8"));
		ENAnimationGroup group = new ENAnimationGroup();
		ENAnimation anim = null;
		ENLayer layer = null;
		ENTimeFrame frame = null;
		String line;
		int lineNo = 0;
		while ((line = reader.readLine()) != null) {
			lineNo++;
			// Comment removal is left to GTantra, so .clips and .modules treat comments alike;
			// lines that are empty after stripping are skipped.
			line = GTantra.stripComment(line);
			if (line.length() == 0) {
				continue;
			}
			// Tokens beyond those a command reads are ignored.
			String[] t = line.split("\\s+");
			try {
				if (t[0].equals("animation")) {
					// Animation numbers must run 0, 1, 2 with no gaps, so the number in the file
					// equals the index in the group.
					if (Integer.parseInt(t[1]) != group.getAnimations().size()) {
						throw new IOException("animation " + t[1] + " out of order");
					}
					anim = new ENAnimation();
					group.getAnimations().add(anim);
				} else if (t[0].equals("layer")) {
					layer = new ENLayer();
					anim.getLayers().add(layer);
				} else if (t[0].equals("frame")) {
					// A duration of 0 or less becomes 1, so "frame 0" lasts one render.
					frame = new ENTimeFrame(Math.max(1, Integer.parseInt(t[1])));
					layer.getTimeFrames().add(frame);
				} else if (t[0].equals("rect")) {
					// The colour is parsed as a long, so 8-digit values with the top bit set fit,
					// then cast to the int ARGB form. An imageId of -1 means no image.
					frame.getShapes().add(new APRectShape(num(t[1]), num(t[2]), num(t[3]), num(t[4]), (int) Long.parseLong(t[5], 16), -1));
				} else if (t[0].equals("image")) {
					// Image shapes get size 0 and colour 0, so paint draws only the bitmap.
					frame.getShapes().add(new APRectShape(num(t[2]), num(t[3]), 0, 0, 0, num(t[1])));
				} else if (t[0].equals("collision")) {
					anim.collisionRects.add(new int[] { num(t[1]), num(t[2]), num(t[3]), num(t[4]), num(t[5]) });
				} else {
					throw new IOException("unknown command " + t[0]);
				}
			} catch (RuntimeException e) {
				throw new IOException("clips line " + lineNo + ": " + line, e);
			}
		}
		return group;
	}

	private static int num(String s) {
		return Integer.parseInt(s);
	}
}
