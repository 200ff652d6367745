/*
 * Keeps one shared background whose world position is fixed from the camera at first creation,
 * then draws one of two images there, shifted by the current camera offset. The static id set
 * through setBgId is read on every paint. The pan limits bound the camera X centre so the screen
 * stays within the background width.
 */
package com.garlevel.zombiekiller;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GraphicsUtil;

public class Background {

	private static Background instance;
	private int bg_X, bg_Y;

	public static final int WAREHOUSE = 0;
	public static final int BRIDGE = 1;
	/**
	 * Any id other than WAREHOUSE or BRIDGE makes paint draw nothing.
	 */
	private static int bgId = BRIDGE;

	public static void setBgId(int bgId) {
		Background.bgId = bgId;
	}

	private Background() {
		// Centre the background image on the current camera position
		bg_X = ZombieKillerEngine.getScroller().getCamX() - ((Constants.BG_1.getWidth() - Constants.SCREEN_WIDTH) >> 1);
		bg_Y = ZombieKillerEngine.getScroller().getCamY() - ((Constants.BG_1.getHeight() - Constants.SCREEN_HEIGHT) >> 1);
	}

	/**
	 * The first call reads the scroller's camera, so the scroller must exist before then; later
	 * camera moves never change bg_X or bg_Y.
	 */
	public static Background getInstance() {
		if (instance == null) {
			instance = new Background();
		}
		return instance;
	}

	public void paint(Canvas c, Paint p) {
		if (bgId == WAREHOUSE) {
			GraphicsUtil.drawBitmap(c, Constants.BG_1.getImage(), bg_X - ZombieKillerEngine.getScroller().getCamX(), bg_Y
					- ZombieKillerEngine.getScroller().getCamY(), 0);
		} else if (bgId == BRIDGE) {
			GraphicsUtil.drawBitmap(c, Constants.BG_2.getImage(), bg_X - ZombieKillerEngine.getScroller().getCamX(), bg_Y
					- ZombieKillerEngine.getScroller().getCamY(), 0);
		}

	}

	public void pointerDragged(int x, int y) {

	}

	public void pointerPressed(int x, int y) {

	}

	public void pointerReleased(int x, int y) {

	}

	public void update() {

	}

	public int getBg_Y() {
		return bg_Y;
	}

	public int getBg_X() {
		return bg_X;
	}

	public int getMinPanX() {
		return bg_X + (Constants.SCREEN_WIDTH >> 1);
	}

	/**
	 * Example: with BG_1 1280 wide, a 320 screen and camera X 0, bg_X is -480, so the pan runs
	 * from -320 to 640.
	 */
	public int getMaxPanX() {
		return bg_X + Constants.BG_1.getWidth() - (Constants.SCREEN_WIDTH >> 1);
	}

}
