/*
 * Splits its width evenly into one header cell per child and puts the children below a header as
 * tall as the tallest tab text plus a margin. layout shifts each child down by that height before
 * the Container layout runs, and paint draws only the header cells. A press inside the header sets
 * selectedIndex, and isChildActive reports the matching child as the open one.
 */
package com.garlevel.miniframework.controls;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GFont;
import com.garlevel.miniframework.Container;
import com.garlevel.miniframework.Control;
import com.garlevel.miniframework.ResourceManager;
import com.garlevel.miniframework.Util;

/**
 * A row of tab buttons over a set of TabPanes; only the open pane is painted and takes presses.
 * Pressing a button opens its pane.
 */
public class TabControl extends Container {

	private static final int ACTIVE_BG = 0xff354bb9;
	private static final int INACTIVE_BG = 0xff1b2a5e;

	/**
	 * Not clamped when set; readers clamp it to the child range, e.g. 5 with three children opens
	 * child 2.
	 */
	private int selectedIndex;
	private int fontSlot;
	private GFont font;
	private int headerHeight;

	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	public void setFontSlot(int slot) {
		fontSlot = slot;
		font = ResourceManager.getInstance().getFontResource(slot);
	}

	private GFont getFont() {
		if (font == null) {
			font = ResourceManager.getInstance().getFontResource(fontSlot);
		}
		return font;
	}

	@Override
	protected boolean isChildActive(Control c) {
		int i = getChildrens().indexOf(c);
		// A control that is not among the children gets -1 and so is never active; with no
		// children, nothing is.
		return i == Math.max(0, Math.min(selectedIndex, getChildrens().size() - 1));
	}

	/** The panes sit below the header and fill the rest of the control. */
	@Override
	protected void layout(int availW, int availH) {
		GFont f = getFont();
		int h = 0;
		if (f != null) {
			for (int i = 0; i < getChildrens().size(); i++) {
				Control c = getChild(i);
				if (c instanceof TabPane) {
					f.setColor(((TabPane) c).getTabButton().pallet);
					h = Math.max(h, f.getStringHeight(((TabPane) c).getTabButton().text));
				}
			}
		}
		// Margin above and below the text, at least 2 pixels each; e.g. if the scaled 4 comes to
		// 6, text 20 high gives a 32-pixel header.
		headerHeight = h + 2 * Math.max(2, Util.getScaleValue(4, yScale()));
		for (int i = 0; i < getChildrens().size(); i++) {
			Control c = getChild(i);
			c.getRelativeLocation().setAdditionalPaddingY(headerHeight);
			if (c instanceof Container) {
				((Container) c).setAdditionalHeight(-headerHeight);
			}
		}
		// Runs after the offsets are set, so the children are laid out below the header.
		super.layout(availW, availH);
	}

	@Override
	public void paint(Canvas canvas, Paint paint) {
		int n = getChildrens().size();
		if (n == 0) {
			return;
		}
		GFont f = getFont();
		int open = Math.max(0, Math.min(selectedIndex, n - 1));
		for (int i = 0; i < n; i++) {
			// Multiplying before dividing keeps cells contiguous and ends the last one at the full
			// width: width 100 with three tabs gives 0-33, 33-66, 66-100.
			int left = i * getWidth() / n, right = (i + 1) * getWidth() / n;
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(i == open ? ACTIVE_BG : INACTIVE_BG);
			canvas.drawRect(left, 0, right, headerHeight, paint);
			paint.setColor(0xff000000);
			if (f != null && getChild(i) instanceof TabPane) {
				TabButton b = ((TabPane) getChild(i)).getTabButton();
				f.setColor(i == open ? b.highlightPallet : getChild(i).isSelected() ? b.selectionPallet : b.pallet);
				f.drawString(canvas, b.text, (left + right) >> 1, headerHeight >> 1, 0x110, paint);
			}
		}
	}

	/** A press on the header opens that tab; other presses go to the open pane. */
	@Override
	public boolean pointerPressed(int x, int y) {
		int ax = Util.getActualX(this), ay = Util.getActualY(this);
		if (isVisible() && getChildrens().size() > 0 && Util.isInRect(ax, ay, getWidth(), headerHeight, x, y)) {
			// Cell index from the press position, e.g. 70 past the left edge of a 100-wide control
			// with three tabs gives 2; the min guards a press on the right edge.
			selectedIndex = Math.min((x - ax) * getChildrens().size() / Math.max(1, getWidth()), getChildrens().size() - 1);
			return true;
		}
		return super.pointerPressed(x, y);
	}
}
