/*
 * Holds text, font slot, two palettes and an alignment. Every measure and paint first sets the
 * font's palette from currentPallate, so sizes and drawing follow the control's selection state.
 * The font is cached from ResourceManager in setFontSlot and fetched again lazily while the slot
 * is still empty. MultilineTextControl reuses these package fields.
 */
package com.garlevel.miniframework.controls;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GFont;
import com.garlevel.miniframework.Control;
import com.garlevel.miniframework.ResourceManager;

/**
 * One line of text in a GFont palette; the selection palette is used while the control or one of
 * its ancestors is selected. Wrap size is the size of the text.
 */
public class TextControl extends Control {

	public static final int ALIGN_LEFT = 0;
	public static final int ALIGN_CENTER = 1;
	public static final int ALIGN_RIGHT = 2;

	String text = "";
	GFont font;
	int fontSlot;
	int pallate, selectionPallate;
	/**
	 * Any value other than ALIGN_LEFT or ALIGN_RIGHT is drawn centred.
	 */
	int textAlign = ALIGN_CENTER;

	public void setText(String text) {
		// Null becomes an empty string, so measuring and paint never see null.
		this.text = text == null ? "" : text;
	}

	public void setPallate(int pallate) {
		this.pallate = pallate;
	}

	public void setSelectionPallate(int pallate) {
		this.selectionPallate = pallate;
	}

	/** Font slot and horizontal alignment, as the layout file gives them. */
	public void setFontSlot(int slot) {
		fontSlot = slot;
		font = ResourceManager.getInstance().getFontResource(slot);
	}

	public void setTextAlign(int align) {
		textAlign = align;
	}

	/** The font of the slot; a slot empty at load time is looked up again when needed. */
	GFont getFont() {
		if (font == null) {
			font = ResourceManager.getInstance().getFontResource(fontSlot);
		}
		return font;
	}

	int currentPallate() {
		return isSelectedInTree() ? selectionPallate : pallate;
	}

	@Override
	public int getPreferredWidth() {
		GFont f = getFont();
		if (f == null) {
			return 0;
		}
		f.setColor(currentPallate());
		return f.getStringWidth(text);
	}

	@Override
	public int getPreferredHeight() {
		GFont f = getFont();
		if (f == null) {
			return 0;
		}
		f.setColor(currentPallate());
		return f.getStringHeight(text);
	}

	@Override
	public void paint(Canvas canvas, Paint paint) {
		GFont f = getFont();
		if (f == null || text.length() == 0) {
			return;
		}
		f.setColor(currentPallate());
		int w = f.getStringWidth(text);
		// With width 100 and text 40 wide: left gives 0, right 60 and centre 30; the text is
		// centred vertically the same way.
		int x = textAlign == ALIGN_LEFT ? 0 : textAlign == ALIGN_RIGHT ? getWidth() - w : (getWidth() - w) >> 1;
		f.drawString(canvas, text, x, (getHeight() - f.getStringHeight(text)) >> 1, 0, paint);
	}
}
