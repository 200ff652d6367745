/*
 * Base for the game screen. Subclasses update, paint, and handle touch and visibility events,
 * while a DrawView is attached through setParent. The Context is static, so the latest constructor
 * call sets it for all instances and for the static size getters.
 */
package com.garlevel.util;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Display;
import android.view.WindowManager;

import com.garlevel.zombiekiller.ZombieKillerCanvas;

public abstract class GameCanvas
{

	protected static Context	context;

	protected DrawView			parentView;

	public static boolean		shutDown	= false;

	protected GameCanvas(Context c)
	{
		context = c;
		Resources.init(context);
	}

	public void setParent(DrawView p)
	{
		this.parentView = p;
	}

	/**
	 * Landscape size whatever the rotation: a 1080 by 1920 display gives width 1920 and height
	 * 1080. It needs a constructor to have run first.
	 */
	public static int getWidth()
	{
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		return Math.max(display.getWidth(), display.getHeight());
	}

	public static int getHeight()
	{
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		return Math.min(display.getWidth(), display.getHeight());

	}

	public abstract void update();

	public abstract void paint(Canvas canvas);

	/**
	 * Sets the static flag, so the shutdown applies to every canvas.
	 */
	public void shutDown()
	{
		shutDown = true;
	}

	public abstract void pointerPressed(int x, int y, int index);

	public abstract void pointerDragged(int x, int y, int index);

	public abstract void pointerReleased(int x, int y, int index);

	public abstract void hideNotify();

	public abstract void showNotify();
	
	public void accelorometerListener(int key)
	{
		
	}

	/**
	 * Creates the game's canvas instance.
	 */
	public static GameCanvas getNewInstance(Context context)
	{
		return ZombieKillerCanvas.getInstance(context);
	}
}
