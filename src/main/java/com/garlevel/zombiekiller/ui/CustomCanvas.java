/*
 * Base class for game screens that holds the font, soft-key labels, title, state and event
 * listener, while subclasses supply paint and keyPressed. paintUi fixes the drawing order, and the
 * other methods are empty or default hooks.
 */
package com.garlevel.zombiekiller.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GFont;
import com.garlevel.zombiekiller.Constants;
import com.garlevel.zombiekiller.ZombieKillerCanvas;

public abstract class CustomCanvas {
	public static int rskWidth;
	public static int rskHeight;
	public GFont gfont;
	public String lsk, rsk;
	public String title;
	public int gameState;
	public GameEventListener listener;

	public CustomCanvas(GFont gfont, String lsk, String rsk, String title) {
		this.gfont = gfont;
		this.lsk = lsk;
		this.title = title;
		this.rsk = rsk;
	}

	protected abstract void keyPressed(int keyCode);
	protected abstract void paint(Canvas canvas, Paint paint);

	/**
	 * Resets the font color to 1 before each screen paints, then draws soft keys on top of the
	 * screen.
	 */
	public final void paintUi (Canvas canvas, Paint paint) {
		Constants.FONT.setColor(1);
		paint(canvas, paint);

		paintSoftKey(canvas, paint);
	}

	public int getSoftKeyHeight() {
		// Y of the soft-key row: font height plus 2 pixels above the screen bottom.
		return (Constants.SCREEN_HEIGHT - (Constants.FONT.getFontHeight() + 2));
	}
	
	public void callKeyPress(int x, int y ) {
		// Only y is passed on, as the key code; x is ignored.
		keyPressed(y);
	}
		

	public void paintSoftKey(Canvas canvas, Paint paint) {

	}

	public int getWidth() {
		return ZombieKillerCanvas.getWidth();
	}

	public int getHeight() {
		return ZombieKillerCanvas.getHeight();
	}
	public void pointerReleased(int x, int y) {

	}

	public void pointerDragged(int x, int y) {

	}
	public void handlePointerDragged(int x, int y) {

	}

	public void setListener(GameEventListener listener) {
		this.listener = listener;
	}

	public void update() {
	}

	public boolean handlePointerPressed(int x, int y) {
		return false;
	}

	public void keyRelease(int x, int y) {
		
		
	}
	public void init() {
		
	}
	
	public void unload() {
	}

	public void callPointerDragged(int x, int y) {
		
	}

	public void hideNotify() {
		
	}
	
}
