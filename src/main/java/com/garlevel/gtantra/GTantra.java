/*
 * Parses the line-based sprite format into id-indexed arrays of modules, frames, collision
 * rectangles and animations. Coordinates can be scaled once at load by the static global
 * percentage. Parsing collects records first and sizes each table by its highest id, so records
 * may come in any order and ids may have gaps. Load then precomputes each frame's bounding box
 * from its modules, which the frame-rect queries read. Module bitmaps are solid shapes drawn on
 * first use or at load. Drawing, collision and bounds queries take a further per-call percentage.
 */
package com.garlevel.gtantra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.util.Resources;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * A sprite set: modules (images), frames (modules placed about an origin, plus collision rects)
 * and animations (frames with a duration in renders). Loaded from a text file, one record a line,
 * numbers in design pixels at 100 percent, '#' starts a comment:
 *
 * <pre>
 * M id rect|oval w h AARRGGBB      module: a solid shape of that colour
 * F id mod,x,y mod,x,y ...         frame: modules drawn with their top-left at (x, y) from the origin
 * C frame x y w h                  next collision rect of a frame (the first one is the head)
 * A id frame:ticks frame:ticks ... animation
 * </pre>
 */
public class GTantra {

	/**
	 * Static and shared by all sets. It is read only by Load with resize true, so changing it
	 * later does not rescale sets already loaded.
	 */
	private static int resizeGlobalPercentage = 100;

	/**
	 * Indexed by module id. moduleInfo rows are {id, shape, w, h, colour}, and a bitmap stays null
	 * until first built.
	 */
	private Bitmap[] modules = new Bitmap[0];
	private int[][] moduleInfo = new int[0][];
	/** per frame: module, x, y triplets */
	private int[][] frames = new int[0][];
	/** per frame: x, y, w, h quads */
	private int[][] rects = new int[0][];
	/** per frame: min x, min y, max x, max y of its modules */
	private int[][] bounds = new int[0][];
	/** per animation: frame, ticks pairs */
	private int[][] anims = new int[0][];

	private static final int SHAPE_RECT = 0;
	private static final int SHAPE_OVAL = 1;

	/**
	 * The screen's percent of the design size; Load applies it when asked to resize.
	 */
	public static void setResizeGlobalPercentage(int pct) {
		resizeGlobalPercentage = pct;
	}

	/** The line without its '#' comment, trimmed; the text data files share this form. */
	public static String stripComment(String line) {
		// Cuts at the first '#', so data tokens cannot contain it; the colours are plain hex. trim
		// also drops a trailing carriage return.
		int hash = line.indexOf('#');
		return (hash >= 0 ? line.substring(0, hash) : line).trim();
	}

	/**
	 * Reads a whole asset. A leading '/' is dropped; the file is looked up through the resolution
	 * folders of Resources (e.g. all/) first, then at the top of the assets.
	 */
	public static byte[] getFileByteData(String name, Context ctx) {
		if (name.startsWith("/")) {
			name = name.substring(1);
		}
		String path = name;
		// When Resources has a context, the name is prefixed by Resources.getBasePath. Any
		// exception there falls back to the bare name.
		if (Resources.context != null) {
			try {
				path = Resources.getBasePath(name) + name;
			} catch (Exception e) {
				path = name;
			}
		}
		try {
			InputStream in = ctx.getAssets().open(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toByteArray();
		} catch (Exception e) {
			// A missing asset or a read error becomes an unchecked exception naming the asset.
			throw new RuntimeException("Cannot read asset " + name, e);
		}
	}

	/**
	 * Parses the sprite text. createImages builds the module bitmaps now (otherwise on first
	 * use); resize scales all coordinates and modules by the global percentage, for sets that are
	 * drawn at 100 percent.
	 */
	public void Load(byte[] data, boolean createImages, boolean resize) {
		// At 150 percent, a 40 px module becomes 60 px, and every offset and collision value
		// scales the same way.
		int pct = resize ? resizeGlobalPercentage : 100;
		ArrayList<int[]> mods = new ArrayList<int[]>();
		ArrayList<int[]> frms = new ArrayList<int[]>();
		ArrayList<int[]> crs = new ArrayList<int[]>();
		ArrayList<int[]> ans = new ArrayList<int[]>();
		int maxModule = -1, maxFrame = -1, maxAnim = -1;

		String[] lines = new String(data, StandardCharsets.UTF_8).split("\n");
		for (String line : lines) {
			String[] t = stripComment(line).split("\\s+");
			// Blank and comment-only lines split to a single empty token and are skipped. Unknown
			// record letters with a numeric id are ignored.
			if (t.length < 2) {
				continue;
			}
			int id = Integer.parseInt(t[1]);
			if (t[0].equals("M")) {
				// Anything other than "oval" is drawn as a rectangle.
				int shape = t[2].equals("oval") ? SHAPE_OVAL : SHAPE_RECT;
				mods.add(new int[] { id, shape, scale(Integer.parseInt(t[3]), pct), scale(Integer.parseInt(t[4]), pct),
						(int) Long.parseLong(t[5], 16) });
				maxModule = Math.max(maxModule, id);
			} else if (t[0].equals("F")) {
				// "F 2 0,-10,-20 1,0,0" gives [2, 0,-10,-20, 1,0,0]: the id, then one module, x, y
				// triple per token.
				int[] f = new int[1 + (t.length - 2) * 3];
				f[0] = id;
				for (int i = 2; i < t.length; i++) {
					String[] p = t[i].split(",");
					f[1 + (i - 2) * 3] = Integer.parseInt(p[0]);
					f[2 + (i - 2) * 3] = scale(Integer.parseInt(p[1]), pct);
					f[3 + (i - 2) * 3] = scale(Integer.parseInt(p[2]), pct);
				}
				frms.add(f);
				maxFrame = Math.max(maxFrame, id);
			} else if (t[0].equals("C")) {
				crs.add(new int[] { id, scale(Integer.parseInt(t[2]), pct), scale(Integer.parseInt(t[3]), pct),
						scale(Integer.parseInt(t[4]), pct), scale(Integer.parseInt(t[5]), pct) });
				// A collision record also raises maxFrame, so a frame with only collision rects
				// still gets a slot.
				maxFrame = Math.max(maxFrame, id);
			} else if (t[0].equals("A")) {
				int[] a = new int[1 + (t.length - 2) * 2];
				a[0] = id;
				for (int i = 2; i < t.length; i++) {
					String[] p = t[i].split(":");
					a[1 + (i - 2) * 2] = Integer.parseInt(p[0]);
					// A step written without ":ticks" lasts one render.
					a[2 + (i - 2) * 2] = p.length > 1 ? Integer.parseInt(p[1]) : 1;
				}
				ans.add(a);
				maxAnim = Math.max(maxAnim, id);
			}
		}

		// Tables are sized by the highest id. For a repeated M, F or A id the later line wins,
		// while C records accumulate.
		modules = new Bitmap[maxModule + 1];
		moduleInfo = new int[maxModule + 1][];
		for (int[] m : mods) {
			moduleInfo[m[0]] = m;
		}
		frames = new int[maxFrame + 1][];
		rects = new int[maxFrame + 1][];
		bounds = new int[maxFrame + 1][];
		// Every frame slot starts with empty arrays and zero bounds, so ids with no record can
		// still be drawn and queried.
		for (int i = 0; i <= maxFrame; i++) {
			frames[i] = new int[0];
			rects[i] = new int[0];
			bounds[i] = new int[4];
		}
		for (int[] f : frms) {
			int[] placed = new int[f.length - 1];
			System.arraycopy(f, 1, placed, 0, placed.length);
			frames[f[0]] = placed;
		}
		for (int[] r : crs) {
			// Rects are appended in file order, so the first C line of a frame is rect 0, the
			// head.
			int[] old = rects[r[0]];
			int[] grown = new int[old.length + 4];
			System.arraycopy(old, 0, grown, 0, old.length);
			System.arraycopy(r, 1, grown, old.length, 4);
			rects[r[0]] = grown;
		}
		anims = new int[maxAnim + 1][];
		for (int i = 0; i <= maxAnim; i++) {
			anims[i] = new int[0];
		}
		for (int[] a : ans) {
			int[] steps = new int[a.length - 1];
			System.arraycopy(a, 1, steps, 0, steps.length);
			anims[a[0]] = steps;
		}
		for (int i = 0; i <= maxFrame; i++) {
			int[] f = frames[i];
			for (int j = 0; j < f.length; j += 3) {
				// Every module a frame names must be defined, or m is null here and Load throws.
				int[] m = moduleInfo[f[j]];
				int x1 = f[j + 1], y1 = f[j + 2], x2 = x1 + m[2], y2 = y1 + m[3];
				// A 20x10 module at (-10,-5) and an 8x8 at (0,0) give the bounds {-10, -5, 10, 8}.
				if (j == 0) {
					bounds[i] = new int[] { x1, y1, x2, y2 };
				} else {
					bounds[i][0] = Math.min(bounds[i][0], x1);
					bounds[i][1] = Math.min(bounds[i][1], y1);
					bounds[i][2] = Math.max(bounds[i][2], x2);
					bounds[i][3] = Math.max(bounds[i][3], y2);
				}
			}
		}
		// Builds every module bitmap now; otherwise getModuleImage builds each on first request.
		if (createImages) {
			for (int i = 0; i <= maxModule; i++) {
				getModuleImage(i);
			}
		}
	}

	private static int scale(int v, int pct) {
		// Truncates toward zero: -15 at 150 percent gives -22.
		return v * pct / 100;
	}

	/**
	 * The module's bitmap at its loaded size; null for an id the file does not define.
	 */
	public Bitmap getModuleImage(int module) {
		// Ids out of range or not defined return null, and DrawFrame skips them.
		if (module < 0 || module >= modules.length || moduleInfo[module] == null) {
			return null;
		}
		if (modules[module] == null) {
			int[] m = moduleInfo[module];
			// Bitmap.createBitmap rejects zero sizes, so the bitmap is at least 1x1.
			Bitmap b = Bitmap.createBitmap(Math.max(1, m[2]), Math.max(1, m[3]), Bitmap.Config.ARGB_8888);
			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
			p.setColor(m[4]);
			Canvas c = new Canvas(b);
			if (m[1] == SHAPE_OVAL) {
				c.drawOval(0, 0, m[2], m[3], p);
			} else {
				c.drawRect(0, 0, m[2], m[3], p);
			}
			modules[module] = b;
		}
		return modules[module];
	}

	/**
	 * Draws a frame with its origin at (x, y), scaled by scalePct, with p's alpha and colour
	 * filter. flags is 0 at every call site: the frame is drawn as designed.
	 */
	public void DrawFrame(Canvas c, int frame, int x, int y, int flags, int scalePct, Paint p) {
		int[] f = frames[frame];
		c.save();
		c.translate(x, y);
		// Scaling about the origin scales both the module offsets and their bitmaps.
		c.scale(scalePct / 100f, scalePct / 100f);
		for (int j = 0; j < f.length; j += 3) {
			Bitmap b = getModuleImage(f[j]);
			if (b != null) {
				c.drawBitmap(b, f[j + 1], f[j + 2], p);
			}
		}
		c.restore();
	}

	/**
	 * Left-most x of the frame from its origin (negative left of it), scaled.
	 */
	public int getFrameMinimumX(int frame, int scalePct) {
		return scale(bounds[frame][0], scalePct);
	}

	/**
	 * Top-most y of the frame from its origin (negative above it), scaled.
	 */
	public int getFrameMinimumY(int frame, int scalePct) {
		return scale(bounds[frame][1], scalePct);
	}

	public int getNumberOfCollisionRects(int frame) {
		// Each rect takes four ints.
		return rects[frame].length / 4;
	}

	/**
	 * Fills out with {dx, dy, w, h} of collision rect index of the frame, relative to the frame
	 * origin and scaled. Rect 0 is the head.
	 */
	public int[] getCollisionRect(int frame, int[] out, int index, int scalePct) {
		// out is filled and returned, so a caller can reuse one array; the index must be below
		// getNumberOfCollisionRects.
		if (out == null) {
			out = new int[4];
		}
		int[] r = rects[frame];
		for (int i = 0; i < 4; i++) {
			out[i] = scale(r[index * 4 + i], scalePct);
		}
		return out;
	}

	/**
	 * Fills out with {left, top, w, h} of the frame drawn at (x, y), scaled.
	 */
	public int[] getFrameRect(int frame, int x, int y, int[] out, int scalePct) {
		if (out == null) {
			out = new int[4];
		}
		int[] b = bounds[frame];
		out[0] = x + scale(b[0], scalePct);
		out[1] = y + scale(b[1], scalePct);
		// With the bounds above at 200 percent, the result is {x - 20, y - 10, 40, 26}.
		out[2] = scale(b[2] - b[0], scalePct);
		out[3] = scale(b[3] - b[1], scalePct);
		return out;
	}

	int getAnimationLength(int anim) {
		// Each step is a frame, ticks pair, so the length is half the array.
		return anims[anim].length / 2;
	}

	int getAnimationFrame(int anim, int step) {
		return anims[anim][step * 2];
	}

	int getAnimationTicks(int anim, int step) {
		return anims[anim][step * 2 + 1];
	}
}
