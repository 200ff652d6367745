/*
 * Holds the state every control shares (place, size settings, colours, frame, image, tint and two
 * animations) and implements sizing, painting and press handling for one control. A parent calls
 * layout to fix width and height, then sets x and y. paintTree moves to that place and calls
 * paintBody, which draws background, frame, content, children and border in that order, resetting
 * the paint from base between layers. pointerPressed reports the pressed control to the root
 * ScrollableContainer, and pointerReleased turns a release inside the control into a queued event.
 */
package com.garlevel.miniframework;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Base of every control. Position and size are in screen pixels, the position relative to the
 * parent's top-left corner (unscrolled). Sizes follow the size settings (wrap, fill, fixed or a
 * percentage of the parent), the position follows the parent's layout and the relative location.
 */
public class Control {

	public static final int SIZE_WRAP = 0;
	public static final int SIZE_FILL = 1;
	public static final int SIZE_FIXED = 2;
	public static final int SIZE_WEIGHT = 3;

	int id = -1;
	int identifier;
	Container parent;

	/**
	 * x and y are relative to the parent's content origin before scrolling; width and height
	 * already include the additional width and height.
	 */
	int x, y, width, height;

	boolean visible = true;
	boolean skipWrap;
	boolean selected;
	boolean selectable;

	int bgColor;
	int selectionBgColor;
	/**
	 * Opaque white by default, but a border is drawn only when borderThickness is above 0.
	 */
	int borderColor = 0xffffffff;
	int borderThickness;
	CornersPNGBox box;
	CornersPNGBox selectionBox;
	Bitmap image;
	boolean fitImage;
	ColorFilter tint;

	/**
	 * Both axes start in wrap mode, where the size comes from getPreferredWidth and
	 * getPreferredHeight.
	 */
	int sizeModeX = SIZE_WRAP, sizeModeY = SIZE_WRAP;
	int fixedWidth, fixedHeight;
	int weightX, weightY;
	int additionalWidth, additionalHeight;

	/** Design to screen percentages of the layout this control came from; 0 for code-made controls. */
	int xPer, yPer;

	/** Width offered by the parent at the last layout (used by wrap sizing of wrapped text). */
	int availableWidth;

	RelativeLocation relativeLocation = new RelativeLocation();
	ControlAnimation startAnimation = new ControlAnimation(this, false);
	ControlAnimation endAnimation = new ControlAnimation(this, true);

	/**
	 * Reused by drawImage on every control, so its contents are only meaningful for the duration
	 * of one drawBitmap call.
	 */
	private static final Rect RECT = new Rect();

	public int getId() {
		return id;
	}

	public int getIdentifier() {
		return identifier;
	}

	public Container getParent() {
		return parent;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setSkipParentWrapSizeCalc(boolean skip) {
		this.skipWrap = skip;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** Fixed width in screen pixels. */
	public void setWidth(int w) {
		sizeModeX = SIZE_FIXED;
		fixedWidth = w;
		// width is updated at once so it reads correctly before the next layout, which computes
		// the same value again.
		width = w + additionalWidth;
	}

	/** Fixed height in screen pixels. */
	public void setHeight(int h) {
		sizeModeY = SIZE_FIXED;
		fixedHeight = h;
		height = h + additionalHeight;
	}

	public void setSizeSettingX(int mode) {
		sizeModeX = mode;
	}

	protected void setSizeSettingY(int mode) {
		sizeModeY = mode;
	}

	/** Vertical design to screen percentage of the layout this control came from. */
	protected int yScale() {
		return yPer;
	}

	public int getY() {
		return y;
	}

	/** Natural size of the content in screen pixels: the image size for the base control. */
	public int getPreferredWidth() {
		return image != null ? image.getWidth() : 0;
	}

	public int getPreferredHeight() {
		return image != null ? image.getHeight() : 0;
	}

	public void setBgColor(int argb) {
		bgColor = argb;
	}

	public void setSelectionBgColor(int argb) {
		selectionBgColor = argb;
	}

	public void setBorderColor(int argb) {
		borderColor = argb;
	}

	public void setBorderThickness(int thickness) {
		borderThickness = thickness;
	}

	public RelativeLocation getRelativeLocation() {
		return relativeLocation;
	}

	public ControlAnimation getStartAnimation() {
		return startAnimation;
	}

	public ControlAnimation getEndAnimation() {
		return endAnimation;
	}

	/** Tints the control's drawing with the matrix; null removes the tint. */
	public void applyControlTint(ColorMatrix cm) {
		// The filter is built once here. paintBody applies it only to the control's own content,
		// not to its background, frame, children or border.
		tint = cm == null ? null : new ColorMatrixColorFilter(cm);
	}

	/**
	 * Turns the design-unit sizes of this control into screen pixels with the percentages of the
	 * layout it was loaded from. A control made in code has 0 % and keeps its pixel values.
	 */
	public void port() {
		fixedWidth = Util.getScaleValue(fixedWidth, xPer);
		fixedHeight = Util.getScaleValue(fixedHeight, yPer);
		additionalWidth = Util.getScaleValue(additionalWidth, xPer);
		additionalHeight = Util.getScaleValue(additionalHeight, yPer);
	}

	/** Draws the control's own content in local coordinates (0,0 is its top-left corner). */
	public void paint(Canvas canvas, Paint paint) {
		if (image != null) {
			drawImage(canvas, image, paint);
		}
	}

	/** Hook called with local coordinates when a press lands on this control. */
	public void callpointerPressed(int x, int y) {
	}

	/** Hook called with local coordinates when the press is released on this control. */
	public void callpointerRealease(int x, int y) {
	}

	/**
	 * A press at screen point (x, y): a visible selectable control under the point becomes the
	 * pressed and selected control of its screen.
	 */
	public boolean pointerPressed(int x, int y) {
		// A hidden or unselectable control, or a point outside the control's screen rectangle, is
		// refused so the parent can try the next candidate.
		if (!visible || !selectable || !Util.isInActualRect(this, x, y)) {
			return false;
		}
		// A control whose tree has no ScrollableContainer root still gets the hook, but no screen
		// records the press.
		ScrollableContainer root = getRoot();
		if (root != null) {
			root.beginPress(this);
		}
		// Screen coordinates become local by subtracting the control's screen position: a press at
		// 130 on a control at 100 reaches the hook as 30.
		callpointerPressed(x - Util.getActualX(this), y - Util.getActualY(this));
		return true;
	}

	/**
	 * The release of this control's press at screen point (x, y): inside the control it is a
	 * click, queued as event 4 for the nearest EventManager.
	 */
	public boolean pointerReleased(int x, int y) {
		// A release outside the control returns false and posts nothing. Unlike a press, a release
		// is not checked against selectable.
		if (!visible || !Util.isInActualRect(this, x, y)) {
			return false;
		}
		callpointerRealease(x - Util.getActualX(this), y - Util.getActualY(this));
		EventQueue.getInstance().post(new Event(4, this));
		return true;
	}

	ScrollableContainer getRoot() {
		Control c = this;
		while (c.parent != null) {
			c = c.parent;
		}
		// The top ancestor is returned only when it is a ScrollableContainer; otherwise the result
		// is null.
		return c instanceof ScrollableContainer ? (ScrollableContainer) c : null;
	}

	protected void setImage(Bitmap bmp) {
		image = bmp;
	}

	/** Width the parent offered at the last layout. */
	protected int getAvailableWidth() {
		return availableWidth;
	}

	/** True when this control or one of its ancestors is selected. */
	protected boolean isSelectedInTree() {
		// The walk goes from this control up to the root, so a selected container makes every
		// control below it report true.
		for (Control c = this; c != null; c = c.parent) {
			if (c.selected) {
				return true;
			}
		}
		return false;
	}

	/** Sizes the control for a parent content box of availW x availH pixels. */
	protected void layout(int availW, int availH) {
		availableWidth = availW;
		int w = resolveSize(sizeModeX, fixedWidth, weightX, availW);
		// Wrap mode falls back to the preferred size, and additionalWidth is added in every mode:
		// a 40 px image with additionalWidth 6 gives a width of 46.
		width = (w < 0 ? getPreferredWidth() : w) + additionalWidth;
		int h = resolveSize(sizeModeY, fixedHeight, weightY, availH);
		height = (h < 0 ? getPreferredHeight() : h) + additionalHeight;
	}

	/**
	 * Returns pixels, or -1 for wrap and any unknown mode, which callers read as "use the content
	 * size". A negative avail counts as 0. SIZE_WEIGHT 25 of 480 gives 120; multiplying before
	 * dividing keeps the precision.
	 */
	static int resolveSize(int mode, int fixed, int weight, int avail) {
		switch (mode) {
		case SIZE_FIXED:
			return fixed;
		case SIZE_FILL:
			return Math.max(0, avail);
		case SIZE_WEIGHT:
			return Math.max(0, avail) * weight / 100;
		default:
			return -1;
		}
	}

	/**
	 * Paints the control at its place; the canvas origin is the parent's (scrolled) content
	 * origin. A running start animation is stepped here; once the end animation has been started
	 * the control is drawn only by it.
	 */
	void paintTree(Canvas canvas, Paint paint, Paint base) {
		// Once the end animation has started, this method draws nothing and doAnimation draws the
		// control instead. A hidden control paints nothing, its children included.
		if (!visible || endAnimation.started) {
			return;
		}
		int save = canvas.save();
		canvas.translate(x, y);
		// The start animation advances one frame per paint while frames remain. Its transform is
		// applied after the translate, so it works in the control's own coordinates and the
		// restore removes it.
		if (!startAnimation.isAnimationOver()) {
			startAnimation.step();
			startAnimation.applyTransform(canvas);
		}
		paintBody(canvas, paint, base);
		canvas.restoreToCount(save);
	}

	/** Background, frame, content and border, in local coordinates. */
	void paintBody(Canvas canvas, Paint paint, Paint base) {
		// Each layer starts again from base, so a style, colour or filter set for one layer cannot
		// leak into the next.
		paint.set(base);
		boolean sel = selected;
		// A selectionBgColor of 0 means none, so a selected control keeps its normal background.
		int fill = sel && selectionBgColor != 0 ? selectionBgColor : bgColor;
		// The top byte is alpha; a fully transparent fill is skipped.
		if ((fill >>> 24) != 0) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(fill);
			canvas.drawRect(0, 0, width, height, paint);
			paint.set(base);
		}
		CornersPNGBox b = sel && selectionBox != null ? selectionBox : box;
		if (b != null) {
			b.paint(canvas, 0, 0, width, height, paint);
			paint.set(base);
		}
		if (tint != null) {
			paint.setColorFilter(tint);
		}
		paint(canvas, paint);
		paint.set(base);
		paintChildren(canvas, paint, base);
		if (borderThickness > 0) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(borderThickness);
			paint.setColor(borderColor);
			// A stroke is centred on its path, so the rectangle is inset by half the thickness to
			// keep the border inside the control: thickness 4 strokes at 2 and width - 2 and
			// covers 0 to width.
			float half = borderThickness / 2f;
			canvas.drawRect(half, half, width - half, height - half, paint);
			paint.set(base);
		}
	}

	protected void paintChildren(Canvas canvas, Paint paint, Paint base) {
	}

	/** Draws a bitmap centred in the control, or stretched over it when the layout asks for it. */
	protected void drawImage(Canvas canvas, Bitmap bmp, Paint paint) {
		if (fitImage) {
			RECT.set(0, 0, width, height);
			canvas.drawBitmap(bmp, null, RECT, paint);
		} else {
			// The shift halves the leftover space; a bitmap larger than the control gets a
			// negative offset and overhangs on both sides.
			canvas.drawBitmap(bmp, (width - bmp.getWidth()) >> 1, (height - bmp.getHeight()) >> 1, paint);
		}
	}

	/** Rewinds the animations for a new showing. */
	void resetAnimations() {
		startAnimation.reset();
		endAnimation.reset();
	}

	void releaseResources() {
		// Only references are dropped; the bitmaps are not recycled here.
		image = null;
		box = null;
		selectionBox = null;
		tint = null;
	}
}
