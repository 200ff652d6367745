/*
 * Base for controls the game paints itself. It re-declares painting, preferred size, press and
 * release as abstract, so every subclass must supply them, and it adds getClassCode, which
 * subclasses also define. The constructor makes each one selectable.
 */
package com.garlevel.miniframework.controls;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.miniframework.Control;

/**
 * A control the game draws itself, in local coordinates, at its preferred size (screen pixels).
 * Custom controls take presses unless told otherwise.
 */
public abstract class CustomControl extends Control {

	public CustomControl() {
		setSelectable(true);
	}

	@Override
	public abstract void paint(Canvas canvas, Paint paint);

	@Override
	public abstract int getPreferredWidth();

	@Override
	public abstract int getPreferredHeight();

	public abstract int getClassCode();

	@Override
	public abstract void callpointerPressed(int x, int y);

	@Override
	public abstract void callpointerRealease(int x, int y);
}
