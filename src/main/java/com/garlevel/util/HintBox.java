/*
 * Hint panel that passes press, drag and key input on to its scrollableBox. setText and paint have
 * empty bodies.
 */
package com.garlevel.util;

import android.graphics.Canvas;
import android.graphics.Paint;

public class HintBox
{

	ScrollableBox	scrollableBox;
	private static final int	PADDING_X		= 2;
	private static final int	PADDING_Y		= 5;
	private int				maxHeight;

	/**
	 * Each forwarder dereferences scrollableBox, so the field must be set before any input
	 * arrives.
	 */
	public void pointerPressed(int x, int y)
	{
		scrollableBox.pointerPressed(x, y);
	}

	public void pointerDragged(int x, int y)
	{
		scrollableBox.pointerDragged(x, y);
	}

	public void keyPressed(int keyCode)
	{
		scrollableBox.keyPressed(keyCode);
	}

	public void setText(String string)
	{

	}

	public void paint(Canvas g, Paint paint)
	{

	}
}
