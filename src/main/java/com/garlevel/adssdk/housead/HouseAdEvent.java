/*
 * Mutable bean that HouseAdView reads both to tint and to hit-test, so rect must be set before the
 * view draws or is touched. The rect is in the pixel space of the bitmap, which is drawn at the
 * view's top-left.
 */
package com.garlevel.adssdk.housead;

import com.garlevel.adssdk.Rectangle;

/**
 * A touch area of the house ad: its rectangle in image coordinates, a tint colour (ARGB), and the
 * click action, "close" or a URI to open (such as a market link).
 */
public class HouseAdEvent {

	private String event;
	private Rectangle rect;
	private int color;

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public Rectangle getRect() {
		return rect;
	}

	public void setRect(Rectangle rect) {
		this.rect = rect;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}
}
