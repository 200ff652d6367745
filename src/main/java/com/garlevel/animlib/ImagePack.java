/*
 * Turns a modules description into generated bitmaps, indexed by image id, that APRectShape draws.
 * load parses each line, scales the size and draws a filled shape with an optional centred label;
 * getImage returns a bitmap by id.
 */
package com.garlevel.animlib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GTantra;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The images of a .modules file. It is UTF-8 text, one image a line ('#' starts a comment), sizes
 * at the 1280x800 master size; each image is drawn as a plain shape when loaded:
 * <pre>
 * image ID W H AARRGGBB rect|round|circle [LABEL ...]
 * </pre>
 */
public class ImagePack {

	/** Screen size as a percentage of the master size; Resources sets them at start-up. */
	public static float perX = 100, perY = 100;

	/**
	 * Sparse by id: ids never defined are null entries.
	 */
	private final ArrayList<Bitmap> images = new ArrayList<Bitmap>();

	/** Reads the images, scaled by the delta percentages (50 draws them half again as large). */
	public void load(byte[] modules, int percentX, int percentY) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(modules), "UTF-8"));
		String line;
		while ((line = reader.readLine()) != null) {
			line = GTantra.stripComment(line);
			if (line.length() == 0) {
				continue;
			}
			// The limit of 7 keeps the whole label, spaces included, in the last token.
			String[] t = line.split("\\s+", 7);
			// A line needs the image keyword, id, w, h, colour and form; one bad line rejects the
			// whole file.
			if (!t[0].equals("image") || t.length < 6) {
				throw new IOException("bad module line: " + line);
			}
			int id = Integer.parseInt(t[1]);
			// Clamped to 1 because Bitmap.createBitmap rejects a size of zero: 1 at -60 scales to
			// 1 + 0 = 1, and 200 at -100 scales to 0 and becomes 1.
			int w = Math.max(1, ENAnimationGroup.scale(Integer.parseInt(t[2]), percentX));
			int h = Math.max(1, ENAnimationGroup.scale(Integer.parseInt(t[3]), percentY));
			// Pads with nulls up to id, so ids may come in any order; a repeated id overwrites the
			// earlier image.
			while (images.size() <= id) {
				images.add(null);
			}
			images.set(id, draw(w, h, (int) Long.parseLong(t[4], 16), t[5], t.length > 6 ? t[6] : null));
		}
	}

	public Bitmap getImage(int index) {
		return images.get(index);
	}

	private static Bitmap draw(int w, int h, int color, String form, String label) {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(color);
		if (form.equals("circle")) {
			c.drawOval(0, 0, w, h, p);
		} else if (form.equals("round")) {
			float r = Math.min(w, h) / 4f;
			c.drawRoundRect(0, 0, w, h, r, r, p);
		} else {
			// Any form other than circle or round is drawn as a plain rectangle.
			c.drawRect(0, 0, w, h, p);
		}
		if (label != null) {
			p.setColor(0xffffffff);
			p.setTextAlign(Paint.Align.CENTER);
			p.setTextSize(h / 3f);
			// Centres the text vertically: the baseline (h - ascent - descent) / 2 puts the middle
			// of the text box at h/2, because ascent is negative. A text size of h/3 keeps the
			// label inside the shape.
			c.drawText(label, w / 2f, (h - p.ascent() - p.descent()) / 2f, p);
		}
		return bitmap;
	}
}
