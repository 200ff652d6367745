/*
 * A control that owns an ordered list of children and does their sizing, placing, painting and
 * press routing. layout first fixes its own size where the settings allow it. layoutChildren then
 * sizes every child and sums a content size, and arrange sets each child's x and y inside the
 * padding, so arrange must follow layoutChildren in the same pass. Painting walks the children in
 * order and hit testing walks them in reverse, so the child drawn last wins a press.
 */
package com.garlevel.miniframework;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.miniframework.layout.Layout;
import com.garlevel.miniframework.layout.LinearLayout;

import java.util.Vector;

/**
 * A control holding children. It sizes itself from its size settings or, in wrap mode, from its
 * children, and places the children with its layout.
 */
public class Container extends Control {

	/**
	 * Order is layout order for a LinearLayout, paint order, and reverse hit-test order.
	 * getChildrens hands out this same vector, so changes made through it bypass the parent
	 * bookkeeping in addChildren and removeChildren.
	 */
	Vector<Control> children = new Vector<Control>();
	Layout layout = new Layout();
	EventManager eventManager;
	boolean clip;
	int scrollX, scrollY;

	/** Size of the children's bounds plus padding, from the last layout. */
	int contentWidth, contentHeight;

	/**
	 * A control has a single parent: adding it first detaches it from its old container, and the
	 * root is told to forget it. Adding a control that is already a child moves it to the end.
	 */
	public void addChildren(Control c) {
		if (c.parent != null) {
			c.parent.removeChildren(c);
		}
		c.parent = this;
		children.addElement(c);
	}

	/** Removes the child; a control that is not a child is ignored. */
	public void removeChildren(Control c) {
		// removeElement returns false for a control that is not a child, and then nothing else
		// changes.
		if (children.removeElement(c)) {
			ScrollableContainer root = getRoot();
			if (root != null) {
				root.forget(c);
			}
			c.parent = null;
		}
	}

	public void removeAll() {
		// Taking the last element each time avoids shifting the remaining elements of the vector.
		while (!children.isEmpty()) {
			removeChildren(children.lastElement());
		}
	}

	public Control getChild(int index) {
		return children.elementAt(index);
	}

	public Vector<Control> getChildrens() {
		return children;
	}

	public void setAdditionalWidth(int px) {
		additionalWidth = px;
	}

	public void setAdditionalHeight(int px) {
		additionalHeight = px;
	}

	/** Width as a percentage of the parent's content width. */
	public void setWidthWeight(int percent) {
		sizeModeX = SIZE_WEIGHT;
		weightX = percent;
	}

	public void setEventManager(EventManager em) {
		eventManager = em;
	}

	public Layout getLayout() {
		return layout;
	}

	public void setClipData(boolean clip) {
		this.clip = clip;
	}

	@Override
	public int getPreferredWidth() {
		return contentWidth;
	}

	@Override
	public int getPreferredHeight() {
		return contentHeight;
	}

	boolean clipsChildren() {
		return clip;
	}

	/** Children that are painted and hit-tested (a tab control shows only its open pane). */
	protected boolean isChildActive(Control c) {
		return true;
	}

	int getPadX() {
		// With port padding, the design value is scaled through Util.getScaleValue with this
		// control's percentages; otherwise it is taken as screen pixels. The Y and gap variants
		// follow the same rule.
		return layout.isPortPadding() ? Util.getScaleValue(layout.getPadding(), xPer) : layout.getPadding();
	}

	int getPadY() {
		return layout.isPortPadding() ? Util.getScaleValue(layout.getPadding(), yPer) : layout.getPadding();
	}

	int getGapX() {
		return layout.isPortPadding() ? Util.getScaleValue(layout.getGap(), xPer) : layout.getGap();
	}

	int getGapY() {
		return layout.isPortPadding() ? Util.getScaleValue(layout.getGap(), yPer) : layout.getGap();
	}

	@Override
	protected void layout(int availW, int availH) {
		availableWidth = availW;
		int padX = getPadX(), padY = getPadY();
		// resolveSize returns -1 in wrap mode, so a negative w or h means the size must come from
		// the children.
		int w = resolveSize(sizeModeX, fixedWidth, weightX, availW);
		int h = resolveSize(sizeModeY, fixedHeight, weightY, availH);
		// A known size is set before the children are laid out, since some children size
		// themselves from their parent.
		if (w >= 0) {
			width = w + additionalWidth;
		}
		if (h >= 0) {
			height = h + additionalHeight;
		}
		// Example: a fixed width of 200 with padding 10 offers the children 180; in wrap mode the
		// children are offered the parent's available width minus the padding instead.
		int innerW = (w >= 0 ? width : availW) - 2 * padX;
		int innerH = (h >= 0 ? height : availH) - 2 * padY;
		layoutChildren(innerW, innerH);
		// layoutChildren leaves the size without padding, so padding is added here for both sides;
		// children 120 wide with padX 10 give a content width of 140, which wrap sizing then uses.
		contentWidth += 2 * padX;
		contentHeight += 2 * padY;
		if (w < 0) {
			width = contentWidth + additionalWidth;
		}
		if (h < 0) {
			height = contentHeight + additionalHeight;
		}
		// arrange needs the final width and height for alignment, so it runs last.
		arrange(padX, padY);
	}

	/** Lays out the children and sets the content size (without padding). */
	void layoutChildren(int innerW, int innerH) {
		int cw = 0, ch = 0, counted = 0;
		boolean linear = layout instanceof LinearLayout;
		// A layout that is not a LinearLayout stacks children on top of each other, so its content
		// box is the largest child.
		boolean vertical = linear && ((LinearLayout) layout).getOrientation() == LinearLayout.VERTICAL;
		for (int i = 0; i < children.size(); i++) {
			Control c = children.elementAt(i);
			c.layout(innerW, innerH);
			// A skipped child is still laid out, but it adds nothing to the content size and is
			// not counted for gaps.
			if (c.skipWrap) {
				continue;
			}
			// The relative-location offset is added as an absolute value so that a shifted child
			// still fits: width 50 with an offset of -8 counts as 58.
			int w = c.width + Math.abs(c.relativeLocation.getPaddingX(c.xPer));
			int h = c.height + Math.abs(c.relativeLocation.getPaddingY(c.yPer));
			if (!linear) {
				cw = Math.max(cw, w);
				ch = Math.max(ch, h);
			} else if (vertical) {
				cw = Math.max(cw, w);
				ch += h;
			} else {
				cw += w;
				ch = Math.max(ch, h);
			}
			counted++;
		}
		// Gaps fall only between counted children: three children get two gaps.
		if (linear && counted > 1) {
			if (vertical) {
				ch += (counted - 1) * getGapY();
			} else {
				cw += (counted - 1) * getGapX();
			}
		}
		contentWidth = cw;
		contentHeight = ch;
	}

	/** Places the children inside the content box (the container inset by the padding). */
	void arrange(int padX, int padY) {
		int innerW = width - 2 * padX, innerH = height - 2 * padY;
		if (!(layout instanceof LinearLayout)) {
			for (int i = 0; i < children.size(); i++) {
				Control c = children.elementAt(i);
				RelativeLocation l = c.relativeLocation;
				// Each child is aligned on its own within the content box and then shifted by its
				// relative offset.
				c.x = padX + RelativeLocation.align(innerW, c.width, l.alignX) + l.getPaddingX(c.xPer);
				c.y = padY + RelativeLocation.align(innerH, c.height, l.alignY) + l.getPaddingY(c.yPer);
			}
			return;
		}
		LinearLayout ll = (LinearLayout) layout;
		boolean vertical = ll.getOrientation() == LinearLayout.VERTICAL;
		// total is the children's run including gaps but without padding, so gravity aligns the
		// whole run as one block inside the content box.
		int total = vertical ? contentHeight - 2 * padY : contentWidth - 2 * padX;
		int cursor = vertical ? padY + RelativeLocation.align(innerH, total, ll.getGravity())
				: padX + RelativeLocation.align(innerW, total, ll.getGravity());
		int gap = vertical ? getGapY() : getGapX();
		for (int i = 0; i < children.size(); i++) {
			Control c = children.elementAt(i);
			RelativeLocation l = c.relativeLocation;
			int px = l.getPaddingX(c.xPer), py = l.getPaddingY(c.yPer);
			if (vertical) {
				c.x = padX + RelativeLocation.align(innerW, c.width, l.alignX) + px;
				c.y = cursor + py;
				// A skipped child is placed at the cursor but does not advance it, so the next
				// child is drawn over it.
				if (!c.skipWrap) {
					cursor += py + c.height + gap;
				}
			} else {
				c.y = padY + RelativeLocation.align(innerH, c.height, l.alignY) + py;
				c.x = cursor + px;
				if (!c.skipWrap) {
					cursor += px + c.width + gap;
				}
			}
		}
	}

	@Override
	protected void paintChildren(Canvas canvas, Paint paint, Paint base) {
		int save = canvas.save();
		if (clipsChildren()) {
			// The clip is in local coordinates, because paintTree has already moved to this
			// container's corner. It is set before the scroll shift so it stays fixed while the
			// content scrolls; restoreToCount undoes both.
			canvas.clipRect(0, 0, width, height);
		}
		canvas.translate(-scrollX, -scrollY);
		for (int i = 0; i < children.size(); i++) {
			Control c = children.elementAt(i);
			if (isChildActive(c)) {
				c.paintTree(canvas, paint, base);
			}
		}
		canvas.restoreToCount(save);
	}

	/** The deepest visible, selectable control under the point takes the press. */
	@Override
	public boolean pointerPressed(int x, int y) {
		// A hidden container, or one whose exit animation has begun, refuses the press for its
		// whole subtree.
		if (!visible || endAnimation.started) {
			return false;
		}
		if (clipsChildren() && !Util.isInActualRect(this, x, y)) {
			return false;
		}
		// Children are tried last to first, the reverse of paint order, so the child drawn on top
		// gets the press; the container itself is tried only when no active child takes it.
		for (int i = children.size() - 1; i >= 0; i--) {
			Control c = children.elementAt(i);
			if (isChildActive(c) && c.pointerPressed(x, y)) {
				return true;
			}
		}
		return super.pointerPressed(x, y);
	}

	@Override
	void resetAnimations() {
		super.resetAnimations();
		for (int i = 0; i < children.size(); i++) {
			children.elementAt(i).resetAnimations();
		}
	}

	@Override
	void releaseResources() {
		// Every child is released, the inactive ones included, and the event manager reference is
		// dropped as well.
		super.releaseResources();
		for (int i = 0; i < children.size(); i++) {
			children.elementAt(i).releaseResources();
		}
		eventManager = null;
	}
}
