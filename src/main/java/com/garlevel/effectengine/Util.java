/*
 * Parses the line-based effect format into an EffectGroup and keeps the global resize delta that
 * Effect shapes read at every paint. The loader walks the lines with two cursors, the current
 * effect's frame list and the current time frame. Each command adds to whichever is open, so an
 * effect line must come before its frames, and a frame line before its shapes. Any parse failure
 * becomes an IOException naming the line. Image and GTantra slots are looked up through
 * ResourceManager while parsing.
 */
package com.garlevel.effectengine;

import android.graphics.Bitmap;

import com.garlevel.gtantra.GTantra;
import com.garlevel.miniframework.ResourceManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Loads effect files and holds the effect engine's resize percent.
 *
 * An effect file is UTF-8 text, one command per line; '#' starts a comment. Coordinates are at the
 * 1280x800 master size, relative to the effect centre:
 * <pre>
 * effect N                  starts effect N of the group (indexes not given stay empty)
 * frame D                   starts a time frame of that effect, shown for D paints
 * circle X Y R AARRGGBB     filled circle
 * rect X Y W H AARRGGBB     filled rectangle, X,Y its top-left
 * image SLOT X Y            ResourceManager image slot, centred on X,Y
 * gt SLOT FRAME X Y         frame of the GTantra in ResourceManager slot SLOT, drawn at X,Y
 * </pre>
 * Image and GTantra slots are resolved while loading, so the slots must be filled first.
 */
public class Util {

	/**
	 * One value for all effects, read at every paint, so a change also affects effects already
	 * loaded.
	 */
	private static int resizePercent;

	/** Takes the part above 100 percent: a screen at 150 percent passes 50. */
	public static void setResizePercent(int deltaPercent) {
		resizePercent = deltaPercent;
	}

	static int getResizePercent() {
		return resizePercent;
	}

	/** value plus percent of it; a negative percent takes that share of the magnitude away. */
	public static int getScaleValue(int value, int percent) {
		// getScaleValue(200, -25) gives 200 - 50 = 150, and getScaleValue(-20, -50) gives -20 - 10
		// = -30. In the other branch, (50, 33) gives 50 + 16 = 66, because the division truncates.
		if (percent < 0) {
			return value - (Math.abs(percent) * Math.abs(value)) / 100;
		}
		return value + (percent * value) / 100;
	}

	public static EffectGroup loadEffect(byte[] data) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(data), "UTF-8"));
		// Indexed by effect number. Gaps hold null until an effect line fills them.
		ArrayList<ArrayList<Effect.TimeFrame>> effects = new ArrayList<ArrayList<Effect.TimeFrame>>();
		ArrayList<Effect.TimeFrame> frames = null;
		Effect.TimeFrame frame = null;
		String line;
		int lineNo = 0;
		while ((line = reader.readLine()) != null) {
			lineNo++;
			// Comment-only and blank lines become empty and are skipped.
			line = GTantra.stripComment(line);
			if (line.length() == 0) {
				continue;
			}
			// The stripped line has no leading space, so t[0] is always the command word.
			String[] t = line.split("\\s+");
			try {
				if (t[0].equals("effect")) {
					int index = Integer.parseInt(t[1]);
					// Pads with nulls so set(index) is in range. A repeated index replaces the
					// earlier effect's frames.
					while (effects.size() <= index) {
						effects.add(null);
					}
					frames = new ArrayList<Effect.TimeFrame>();
					effects.set(index, frames);
					frame = null;
				} else if (t[0].equals("frame")) {
					// Durations below 1 are raised to 1, so each frame is shown for at least one
					// paint.
					frame = new Effect.TimeFrame(Math.max(1, Integer.parseInt(t[1])));
					// A frame line before any effect line, or a shape before any frame line, hits
					// a null cursor. The handler below reports that with the line number.
					frames.add(frame);
				} else if (t[0].equals("circle")) {
					frame.shapes.add(new Effect.Shape(Effect.Shape.CIRCLE, num(t[1]), num(t[2]), num(t[3]), 0, color(t[4])));
				} else if (t[0].equals("rect")) {
					frame.shapes.add(new Effect.Shape(Effect.Shape.RECT, num(t[1]), num(t[2]), num(t[3]), num(t[4]), color(t[5])));
				} else if (t[0].equals("image")) {
					// The bitmap is fetched now. A slot filled or replaced later does not reach
					// effects already loaded.
					Bitmap image = ResourceManager.getInstance().getImageResource(num(t[1]));
					if (image == null) {
						throw new IOException("image slot " + t[1] + " is empty");
					}
					Effect.Shape s = new Effect.Shape(Effect.Shape.IMAGE, num(t[2]), num(t[3]), 0, 0, 0);
					s.image = image;
					frame.shapes.add(s);
				} else if (t[0].equals("gt")) {
					GTantra gt = ResourceManager.getInstance().getGTantraResource(num(t[1]));
					if (gt == null) {
						throw new IOException("GTantra slot " + t[1] + " is empty");
					}
					// Tokens come as SLOT FRAME X Y, but Shape takes x and y first and the frame
					// as a.
					Effect.Shape s = new Effect.Shape(Effect.Shape.GT_FRAME, num(t[3]), num(t[4]), num(t[2]), 0, 0);
					s.gTantra = gt;
					frame.shapes.add(s);
				} else {
					throw new IOException("unknown command " + t[0]);
				}
			} catch (RuntimeException e) {
				throw new IOException("effect line " + lineNo + ": " + line, e);
			}
		}
		// Indexes no effect line defined stay null in the group.
		Effect[] group = new Effect[effects.size()];
		for (int i = 0; i < group.length; i++) {
			if (effects.get(i) != null) {
				group[i] = new Effect(effects.get(i).toArray(new Effect.TimeFrame[0]));
			}
		}
		return new EffectGroup(group);
	}

	private static int num(String s) {
		return Integer.parseInt(s);
	}

	private static int color(String s) {
		// Parsed as a long so values with the top bit set, such as 80FF0000, fit. The cast then
		// keeps the bit pattern as a negative int.
		return (int) Long.parseLong(s, 16);
	}
}
