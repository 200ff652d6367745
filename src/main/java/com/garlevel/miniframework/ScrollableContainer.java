/*
 * Adds clamped scrolling to Container. When it has no parent, it also runs the screen's pointer
 * gestures. A press records its start point and picks the innermost overflowing scroll container
 * under it. Movement past DRAG_SLOP along that container's axis becomes a drag that scrolls it and
 * cancels the click, and a release hands the click to the control that took the press. Nested
 * instances pass pointer calls straight to Container. paintUI paints and then dispatches this
 * root's queued events, so handlers run after the frame is drawn, on the painting thread.
 */
package com.garlevel.miniframework;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A container whose content can be dragged when it is bigger than the container. The root of a
 * loaded layout is one too: the screen hands it the raw pointer events, and it keeps the press
 * state of its screen (the pressed and the selected control, and the drag).
 */
public class ScrollableContainer extends Container {

	public static final int SCROLL_NONE = 0;
	public static final int SCROLL_VERTICAL = 1;
	public static final int SCROLL_HORIZONTAL = 2;

	/** Movement in pixels after which a press becomes a drag. */
	static final int DRAG_SLOP = 10;

	int scrollMode = SCROLL_VERTICAL;
	/**
	 * Any non-zero value draws the bar in paintChildren; the reader stores 1 or 0.
	 */
	int scrollBarType = 1;

	// Screen size the root is placed in; set by the loader.
	int screenWidth, screenHeight;

	// Press state, used on the root only.
	private Control pressed;
	/**
	 * selectedControl stays selected after the release until another press, a drag or forget
	 * clears it, whereas pressed lasts only until the release.
	 */
	private Control selectedControl;
	private ScrollableContainer dragTarget;
	private boolean pressActive, dragging;
	private int pressX, pressY, lastX, lastY;
	/**
	 * Holds a copy of the caller's paint taken each frame; it is put back afterwards so the
	 * caller's settings survive the tree's painting.
	 */
	private final Paint basePaint = new Paint();

	/** Paints the whole tree in screen coordinates, then delivers this screen's clicks. */
	public void paintUI(Canvas canvas, Paint paint) {
		basePaint.set(paint);
		int save = canvas.save();
		if (parent != null) {
			// Moves the origin to the parent's content origin on screen, less its scroll, so a
			// nested container painted by itself lands where it sits in the tree.
			canvas.translate(Util.getActualX(parent) - parent.scrollX, Util.getActualY(parent) - parent.scrollY);
		}
		paintTree(canvas, paint, basePaint);
		// Restoring to the saved count also undoes any canvas state the tree left saved.
		canvas.restoreToCount(save);
		paint.set(basePaint);
		// Only events whose root is this instance are delivered, after the frame has been painted.
		EventQueue.getInstance().dispatch(this);
	}

	@Override
	public boolean pointerPressed(int x, int y) {
		if (parent != null) {
			return super.pointerPressed(x, y);
		}
		// pressed is cleared first and is set again only if a control under the point takes the
		// press through beginPress.
		pressed = null;
		dragging = false;
		pressActive = true;
		pressX = lastX = x;
		pressY = lastY = y;
		// The scroll target is chosen once per press, from the layout at press time.
		dragTarget = findScrollTarget(x, y);
		return super.pointerPressed(x, y);
	}

	public void pointerDragged(int x, int y) {
		// Ignored on nested instances, when no press is active, or when nothing under the press
		// can scroll.
		if (parent != null || !pressActive || dragTarget == null) {
			return;
		}
		if (!dragging) {
			// Only movement along the target's axis counts: in a vertical container, a sideways
			// move of 30 with a downward move of 8 stays a press, since 8 <= 10.
			int moved = dragTarget.scrollMode == SCROLL_HORIZONTAL ? x - pressX : y - pressY;
			if (Math.abs(moved) <= DRAG_SLOP) {
				return;
			}
			// A drag cancels the click of the press.
			dragging = true;
			// The selection is undone only if the pressed control is still the screen's selected
			// one.
			if (pressed != null && pressed == selectedControl) {
				pressed.setSelected(false);
				selectedControl = null;
			}
			pressed = null;
		}
		// Moving the finger up from 300 to 280 gives dy = 20, so scrollY grows and the content
		// follows the finger. The first step also covers the slop distance, since lastX and lastY
		// still hold the press point.
		dragTarget.scrollBy(lastX - x, lastY - y);
		lastX = x;
		lastY = y;
	}

	/** A release over the pressed control is a click on it. */
	@Override
	public boolean pointerReleased(int x, int y) {
		if (parent != null) {
			return super.pointerReleased(x, y);
		}
		// The whole gesture is cleared before the click is passed on, so code reacting to the
		// click sees no press in progress.
		Control target = pressed;
		pressed = null;
		pressActive = false;
		dragging = false;
		dragTarget = null;
		// After a drag, or a press that no control took, a release is not a click.
		if (target == null) {
			return false;
		}
		// When the root itself took the press, Container's release handling runs through super.
		if (target == this) {
			return super.pointerReleased(x, y);
		}
		// The pressed control gets the release directly, with no hit test, so whether the point is
		// still over it is for that control to decide.
		return target.pointerReleased(x, y);
	}

	// Key navigation is not used by the game: its key wrappers are never called.
	public void keyPressed(int keyCode, int action) {
	}

	public void keyReleased(int keyCode, int action) {
	}

	public void keyRepeated(int keyCode, int action) {
	}

	/** Scroll offset in pixels: the content is shifted up by y. */
	public void setScrolledY(int y) {
		// Clamped to 0..contentHeight-height regardless of scrollMode: with content 800 and height
		// 500, 400 becomes 300, and content that fits always gives 0.
		scrollY = Math.max(0, Math.min(y, contentHeight - height));
	}

	public void setScrollBarVisabilityType(int type) {
		scrollBarType = type;
	}

	/**
	 * Releases the tree's bitmaps and listener. The controls stay, since a caller may still finish
	 * painting the frame in which it cleaned up.
	 */
	public void cleanup() {
		// Press references are dropped so that no released control stays reachable from the root.
		pressed = null;
		selectedControl = null;
		dragTarget = null;
		releaseResources();
	}

	void scrollBy(int dx, int dy) {
		if (scrollMode == SCROLL_VERTICAL) {
			// Only the scrollMode axis moves and the other delta is ignored; SCROLL_NONE ignores
			// both.
			scrollY = Math.max(0, Math.min(scrollY + dy, contentHeight - height));
		} else if (scrollMode == SCROLL_HORIZONTAL) {
			scrollX = Math.max(0, Math.min(scrollX + dx, contentWidth - width));
		}
	}

	/** Content that overflows is always clipped to the container. */
	@Override
	boolean clipsChildren() {
		// An overflowing scroll container clips even when clip=0.
		return clip || canScroll();
	}

	boolean canScroll() {
		return (scrollMode == SCROLL_VERTICAL && contentHeight > height)
				|| (scrollMode == SCROLL_HORIZONTAL && contentWidth > width);
	}

	@Override
	protected void layout(int availW, int availH) {
		super.layout(availW, availH);
		// After a relayout shrinks the content, the old offset is pulled back into range: content
		// 600, height 500 and scrollY 300 give 100.
		scrollX = Math.max(0, Math.min(scrollX, contentWidth - width));
		scrollY = Math.max(0, Math.min(scrollY, contentHeight - height));
	}

	@Override
	protected void paintChildren(Canvas canvas, Paint paint, Paint base) {
		super.paintChildren(canvas, paint, base);
		if (scrollBarType != 0 && canScroll()) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0x80ffffff);
			// The bar is 1% of the width thick, at least 2 pixels. Its length follows the visible
			// share, at least four thicknesses.
			int t = Math.max(2, width / 100);
			if (scrollMode == SCROLL_VERTICAL) {
				// With height 500 and contentHeight 1000 the bar is 250 long, and scrollY 250 of
				// 500 puts its top at (500-250)*250/500 = 125. canScroll rules out dividing by
				// zero.
				int bar = Math.max(t * 4, height * height / contentHeight);
				int top = (height - bar) * scrollY / (contentHeight - height);
				canvas.drawRect(width - t - 1, top, width - 1, top + bar, paint);
			} else {
				int bar = Math.max(t * 4, width * width / contentWidth);
				int left = (width - bar) * scrollX / (contentWidth - width);
				canvas.drawRect(left, height - t - 1, left + bar, height - 1, paint);
			}
			// The base settings are restored so that later painting does not inherit the bar's
			// colour and style.
			paint.set(base);
		}
	}

	/** The innermost scrollable container under the point whose content overflows. */
	private ScrollableContainer findScrollTarget(int x, int y) {
		// Walks down from this container, at each level taking the last-listed visible, active
		// child container under the point. It keeps the deepest one that can scroll, and the walk
		// ends at a level with no such container.
		ScrollableContainer found = null;
		Container cur = this;
		while (cur != null) {
			if (cur instanceof ScrollableContainer && ((ScrollableContainer) cur).canScroll()) {
				found = (ScrollableContainer) cur;
			}
			Container next = null;
			for (int i = cur.children.size() - 1; i >= 0; i--) {
				Control c = cur.children.elementAt(i);
				if (c instanceof Container && c.visible && cur.isChildActive(c) && Util.isInActualRect(c, x, y)) {
					next = (Container) c;
					break;
				}
			}
			cur = next;
		}
		return found;
	}

	/** Root only: the control taking a press becomes the one selected control of the screen. */
	void beginPress(Control c) {
		// Only one control per screen is selected: the previous one is deselected unless it is the
		// same control.
		if (selectedControl != null && selectedControl != c) {
			selectedControl.setSelected(false);
		}
		c.setSelected(true);
		selectedControl = c;
		pressed = c;
	}

	/** Root only: drops the press state held for a control leaving the tree. */
	void forget(Control c) {
		// Walks up from pressed, so removing a container also clears the press of any control
		// inside it.
		for (Control p = pressed; p != null; p = p.parent) {
			if (p == c) {
				pressed = null;
				break;
			}
		}
		for (Control p = selectedControl; p != null; p = p.parent) {
			if (p == c) {
				selectedControl = null;
				break;
			}
		}
	}

	/** Root only: forgets a pending press or drag (the screen is shown anew). */
	void cancelPress() {
		// selectedControl is kept; only the gesture is forgotten.
		pressed = null;
		pressActive = false;
		dragging = false;
		dragTarget = null;
	}
}
