/*
 * Draws and measures single lines and wrapped pages of text in a TTF typeface, styled per
 * FontStyleGenerator entry. Each style index gets a fill paint and, when bordered, a stroke paint,
 * built on first use and cached for this font's life. drawString and drawPage both compute the
 * placement from anchor bits and measured sizes, then hand each line to drawLine. drawLine splits
 * the text at special characters, drawing text runs with the cached paints and images with the
 * caller's paint. The current style set by setColor is used by every method except
 * getSystemStringWidth.
 */
package com.garlevel.gtantra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;

import com.garlevel.fontstyle.FontStyle;
import com.garlevel.fontstyle.FontStyleGenerator;

/**
 * Text in a TTF from the assets, in the styles of FontStyleGenerator: setColor(i) picks style i
 * for the following draws and measures. Characters given to setSpecialCharactorsInfo are drawn
 * as their images, centred on the line.
 *
 * Text anchors are bit flags: LEFT 0x01, RIGHT 0x02, TOP 0x04, BOTTOM 0x08, HCENTER 0x10,
 * VCENTER 0x100; 0 is the top-left corner (y is the top of the line, not the baseline).
 */
public class GFont {

	/**
	 * LEFT and TOP have no constants because they are the zero default.
	 */
	private static final int RIGHT = 0x02;
	private static final int BOTTOM = 0x08;
	private static final int HCENTER = 0x10;
	private static final int VCENTER = 0x100;

	private Typeface typeface;
	private int style;
	private int[] sysPallets;
	private char[] specialChars = new char[0];
	private Bitmap[] specialImages = new Bitmap[0];

	/**
	 * Cached per style index. A FontStyle changed after its paint is built is not picked up.
	 */
	private Paint[] fillPaints = new Paint[FontStyleGenerator.MAX_STYLES];
	private Paint[] borderPaints = new Paint[FontStyleGenerator.MAX_STYLES];

	/**
	 * @param defaultStyle the style in use until setColor is called
	 * @param ttfAsset     the font file's name in the assets
	 */
	public GFont(int defaultStyle, String ttfAsset, Context ctx) {
		style = defaultStyle;
		typeface = Typeface.createFromAsset(ctx.getAssets(), ttfAsset);
	}

	/**
	 * Keeps the game's base colours; the styles carry their own colours.
	 */
	public void setSysPalletsArray(int[] argb) {
		sysPallets = argb;
	}

	/**
	 * chars[i] is drawn as imgs[i] wherever it appears in a string.
	 */
	public void setSpecialCharactorsInfo(char[] chars, Bitmap[] imgs) {
		specialChars = chars;
		specialImages = imgs;
	}

	public void setColor(int styleIdx) {
		style = styleIdx;
	}

	/**
	 * The shadow goes on the fill only without a border; otherwise borderPaint carries it so it is
	 * not drawn twice. The radius is kept above 0 because a zero radius removes the shadow layer
	 * in Android.
	 */
	private Paint fillPaint(int idx) {
		if (fillPaints[idx] == null) {
			FontStyle fs = FontStyleGenerator.getInst().getFontStyle(idx);
			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
			// Derives the bold or normal face from the loaded typeface.
			p.setTypeface(Typeface.create(typeface, fs.getFontStyle()));
			p.setTextSize(fs.getFontSizeF());
			if (fs.isUseShadow() && !fs.isEnableBorder()) {
				p.setShadowLayer(Math.max(fs.getShadowRadious(), 0.1f), fs.getShadowDx(), fs.getShadowDy(), fs.getShadowColor());
			}
			fillPaints[idx] = p;
		}
		return fillPaints[idx];
	}

	/**
	 * The outline paint of a style with a border, else null. It carries the shadow.
	 */
	private Paint borderPaint(int idx) {
		FontStyle fs = FontStyleGenerator.getInst().getFontStyle(idx);
		if (!fs.isEnableBorder()) {
			return null;
		}
		if (borderPaints[idx] == null) {
			// Copies the fill to inherit its typeface and size. The shader is cleared because the
			// fill may already hold a gradient from an earlier draw, and the border is drawn in a
			// solid colour.
			Paint p = new Paint(fillPaint(idx));
			p.setShader(null);
			p.setStyle(Paint.Style.STROKE);
			p.setStrokeWidth(fs.getStrokeSize());
			p.setStrokeJoin(fs.isRoundJoint() ? Paint.Join.ROUND : Paint.Join.MITER);
			if (fs.isUseShadow()) {
				p.setShadowLayer(Math.max(fs.getShadowRadious(), 0.1f), fs.getShadowDx(), fs.getShadowDy(), fs.getShadowColor());
			}
			borderPaints[idx] = p;
		}
		return borderPaints[idx];
	}

	private Bitmap specialImage(char ch) {
		// Linear search; if a character is listed twice, its first image wins.
		for (int i = 0; i < specialChars.length; i++) {
			if (specialChars[i] == ch) {
				return specialImages[i];
			}
		}
		return null;
	}

	private int fontHeight(int idx) {
		Paint.FontMetrics fm = fillPaint(idx).getFontMetrics();
		// ascent is negative, so descent minus ascent is the full line height, rounded up.
		return (int) Math.ceil(fm.descent - fm.ascent);
	}

	/**
	 * Height of one line in the current style.
	 */
	public int getFontHeight() {
		return fontHeight(style);
	}

	private int stringWidth(String s, int idx) {
		Paint p = fillPaint(idx);
		float w = 0;
		int start = 0;
		// Measures the text runs between special characters and adds each image's width instead of
		// the glyph's, rounding up only once at the end.
		for (int i = 0; i < s.length(); i++) {
			Bitmap img = specialImage(s.charAt(i));
			if (img != null) {
				w += p.measureText(s, start, i) + img.getWidth();
				start = i + 1;
			}
		}
		w += p.measureText(s, start, s.length());
		return (int) Math.ceil(w);
	}

	/**
	 * Width of s in the current style, its special characters' images included.
	 */
	public int getStringWidth(String s) {
		return stringWidth(s, style);
	}

	/**
	 * Width of s in the given style, whatever the current one is.
	 */
	public int getSystemStringWidth(String s, int styleIdx) {
		return stringWidth(s, styleIdx);
	}

	/**
	 * Height of s as one line: the font height, or its tallest special image.
	 */
	public int getStringHeight(String s) {
		int h = getFontHeight();
		for (int i = 0; i < s.length(); i++) {
			Bitmap img = specialImage(s.charAt(i));
			if (img != null) {
				h = Math.max(h, img.getHeight());
			}
		}
		return h;
	}

	/**
	 * One line of s in the current style, placed by anchor at (x, y). p's alpha and colour
	 * filter apply to the text and its images.
	 */
	public void drawString(Canvas c, String s, int x, int y, int anchor, Paint p) {
		int w = getStringWidth(s);
		int h = getStringHeight(s);
		// HCENTER wins over RIGHT and VCENTER over BOTTOM. With a width of 101, HCENTER at x 200
		// starts at 150.
		if ((anchor & HCENTER) != 0) {
			x -= w >> 1;
		} else if ((anchor & RIGHT) != 0) {
			x -= w;
		}
		if ((anchor & VCENTER) != 0) {
			y -= h >> 1;
		} else if ((anchor & BOTTOM) != 0) {
			y -= h;
		}
		// h includes tall special images, so drawLine centres the text inside that taller line.
		drawLine(c, s, x, y, h, p);
	}

	/**
	 * s wrapped to width w and laid out in the box (x, y, w, h): lines are aligned inside the box
	 * by the horizontal anchor bits, and the block by the vertical ones.
	 */
	public void drawPage(Canvas c, String s, int x, int y, int w, int h, int anchor, Paint p) {
		String[] lines = new LineEnumeration(this, s, w).wrapText(s, w);
		int lineH = getFontHeight();
		// The block height counts font lines only, not taller images.
		int total = lines.length * lineH;
		if ((anchor & VCENTER) != 0) {
			// Three 20 px lines in a 100 px box with VCENTER start 20 px down. A block taller than
			// the box starts above it.
			y += (h - total) >> 1;
		} else if ((anchor & BOTTOM) != 0) {
			y += h - total;
		}
		for (String line : lines) {
			int lx = x;
			if ((anchor & HCENTER) != 0) {
				// Each line is aligned by its own width, not by the widest line.
				lx += (w - getStringWidth(line)) >> 1;
			} else if ((anchor & RIGHT) != 0) {
				lx += w - getStringWidth(line);
			}
			drawLine(c, line, lx, y, lineH, p);
			y += lineH;
		}
	}

	/**
	 * Draws s from (x, top) in a line lineH high: text centred on the line's middle, images too.
	 */
	private void drawLine(Canvas c, String s, int x, int top, int lineH, Paint p) {
		// Always the current style; getSystemStringWidth's style index has no effect on drawing.
		FontStyle fs = FontStyleGenerator.getInst().getFontStyle(style);
		Paint fill = fillPaint(style);
		Paint border = borderPaint(style);
		// A null paint means full opacity, no colour filter, and images drawn with no paint.
		int alpha = p == null ? 255 : p.getAlpha();
		Paint.FontMetrics fm = fill.getFontMetrics();
		// With lineH 40 and a font height of 30, the text top is 5 px down. Subtracting the
		// negative ascent gives the baseline.
		int textTop = top + ((lineH - fontHeight(style)) >> 1);
		float baseline = textTop - fm.ascent;

		// The colour, alpha, shader and filter are reset on every call because the cached paints
		// are shared between calls. A font alpha of 255 under a caller alpha of 128 gives 128.
		fill.setColor(fs.getFontColor());
		fill.setAlpha(Color.alpha(fs.getFontColor()) * alpha / 255);
		if (fs.isUseGradient()) {
			// The shader uses absolute canvas y, so it is rebuilt for every line position. Both
			// ends are forced opaque, leaving the fading to the paint alpha.
			fill.setShader(new LinearGradient(0, textTop, 0, textTop + fontHeight(style),
					fs.getFontColor() | 0xff000000, fs.getGradientEndColor() | 0xff000000, Shader.TileMode.CLAMP));
		} else {
			fill.setShader(null);
		}
		fill.setColorFilter(p == null ? null : p.getColorFilter());
		if (border != null) {
			border.setColor(fs.getBorderColor());
			border.setAlpha(Color.alpha(fs.getBorderColor()) * alpha / 255);
			border.setColorFilter(fill.getColorFilter());
		}

		float cx = x;
		int start = 0;
		// The loop runs one past the end, so the final text run is drawn. Each special character
		// ends a run: the run is drawn first, then the image.
		for (int i = 0; i <= s.length(); i++) {
			Bitmap img = i < s.length() ? specialImage(s.charAt(i)) : null;
			if (img == null && i < s.length()) {
				continue;
			}
			if (i > start) {
				if (border != null) {
					// The border is stroked first so the fill covers the inner half of the stroke.
					c.drawText(s, start, i, cx, baseline, border);
				}
				c.drawText(s, start, i, cx, baseline, fill);
				// The pen advances by the fill's width only; the border stroke adds nothing.
				cx += fill.measureText(s, start, i);
			}
			if (img != null) {
				// The image is centred on the line and takes the caller's alpha and colour filter.
				c.drawBitmap(img, cx, top + ((lineH - img.getHeight()) >> 1), p);
				cx += img.getWidth();
			}
			start = i + 1;
		}
	}
}
