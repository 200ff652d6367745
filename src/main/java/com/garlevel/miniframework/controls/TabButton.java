/*
 * Plain holder that TabControl reads directly through package access: the header cell's text, and
 * three palettes chosen in TabControl.paint. setText turns null into an empty string, so measuring
 * never sees null.
 */
package com.garlevel.miniframework.controls;

/**
 * The header button of a TabPane: its text and the palettes it is drawn with (normal, while the
 * pane is selected, and while it is the open tab).
 */
public class TabButton {

	String text = "";
	int pallet, selectionPallet, highlightPallet;

	public void setText(String text) {
		this.text = text == null ? "" : text;
	}

	public void setPallet(int pallet) {
		this.pallet = pallet;
	}

	public void setSelectionPallet(int pallet) {
		this.selectionPallet = pallet;
	}

	public void setHighlightPallet(int pallet) {
		this.highlightPallet = pallet;
	}
}
