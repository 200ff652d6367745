/*
 * Holds the spacing a container layout reads: padding, an optional gap, and whether the padding is
 * ported. A gap of -1 means unset, so getGap follows the padding until setGap gives 0 or more.
 */
package com.garlevel.miniframework.layout;

/**
 * How a container places its children. This base places every child by its own relative
 * location inside the container's content box (the box inset by the padding).
 */
public class Layout {

	int padding;
	int gap = -1;
	boolean portPadding = true;

	public void setPadding(int padding) {
		this.padding = padding;
	}

	/** When true the padding is in design units and is ported with the container's scale. */
	public void setPortPadding(boolean portPadding) {
		this.portPadding = portPadding;
	}

	public int getPadding() {
		return padding;
	}

	public boolean isPortPadding() {
		return portPadding;
	}

	public void setGap(int gap) {
		this.gap = gap;
	}

	/** Space between stacked children: the padding unless a gap of its own is set. */
	public int getGap() {
		// E.g. padding 8 with no gap gives 8; setGap(0) gives 0.
		return gap < 0 ? padding : gap;
	}
}
