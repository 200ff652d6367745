/*
 * A short-lived text label with an optional icon beside it. Each update moves it straight up or
 * down by a screen-scaled speed, and after 10 updates it removes itself from the engine's text
 * list. paint draws it in world coordinates minus the camera when includeCam is set, and in plain
 * screen coordinates otherwise.
 */
package com.garlevel.zombiekiller.zombies;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.fontstyle.FontStyleGenerator;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.util.Util;
import com.garlevel.zombiekiller.Constants;
import com.garlevel.zombiekiller.ZombieKillerCanvas;
import com.garlevel.zombiekiller.ZombieKillerEngine;

public class MoveText {

	public static final int DIRECTION_UP = 0;
	public static final int DIRECTION_DOWN = 1;
	/**
	 * Lifetime counter: it drops by 5 per update, so 50 lasts 10 updates.
	 */
	int timer = 50 ;
	/**
	 * Any value other than UP or DOWN, including this -1 default, leaves the text still.
	 */
	int direction = -1;
	boolean includeCam = false;
	int x;
	int y;
	int speed;
	int color;
	String msg;
	Bitmap img;
	int padding;

	public MoveText(String msg, Bitmap img, int x, int y, int speed, int color,
			int direction, boolean includeCam) {
		this.x = x;
		this.y = y;
		// Speed is scaled by the vertical screen scale, so the drift covers a similar share of the
		// screen on different resolutions.
		this.speed = Util.getScaleValue(speed, Constants.y_scale);
		this.color = color;
		this.msg = msg;
		this.direction = direction;
		this.includeCam = includeCam;
		this.img = img;
	}

	public void update() {
		timer -= 5;
		if (direction == DIRECTION_UP) {
			y -= speed;
		} else if (direction == DIRECTION_DOWN) {
			y += speed;
		}
		if (timer <= 0) {
			// Removes itself from the engine's text list once its time runs out. It still moves
			// during the update that removes it.
			ZombieKillerCanvas.getInstance().getEngine().getText_vector().remove(this);
		}
	}

	public void paint(Canvas canvas, Paint paint) {
		// Starts from a clean Paint so state left by earlier drawing does not affect the text.
		paint.reset();
		Constants.FONT.setColor(color);
		if(includeCam)
		{
			Constants.FONT.drawString(canvas, msg, x - ZombieKillerEngine.getScroller().getCamX(), y - ZombieKillerEngine.getScroller().getCamY(), 16, paint);
			if (img!=null) 
			{
				// The icon is placed half the string width plus 8 scaled pixels right of x, and
				// vertically centred on the text's mid-line. With a font size of 20 and an icon 16
				// tall, it is drawn at y + 10 - 8 = y + 2.
				GraphicsUtil.drawBitmap(canvas, img, x
						+ (Constants.FONT.getSystemStringWidth(msg, color) >>1)
						+  Util.getScaleValue(8, Constants.x_scale)
						- ZombieKillerEngine.getScroller().getCamX(), y + (FontStyleGenerator.getInst().getFontStyle(color).getFontSize() >>1)
						- (img.getHeight() >>1) - ZombieKillerEngine.getScroller().getCamY(), 0);
			}
		}else
		{
			// Without includeCam, x and y are used as screen coordinates, so the text stays put
			// when the camera scrolls.
			Constants.FONT.drawString(canvas, msg, x, y, 16, paint);
			if (img!=null) {
				GraphicsUtil.drawBitmap(canvas, img, x
						+ (Constants.FONT.getSystemStringWidth(msg, color) >>1)
						+  Util.getScaleValue(8, Constants.x_scale)
						 , y + (FontStyleGenerator.getInst().getFontStyle(color).getFontSize() >>1)
						- (img.getHeight() >>1) , 0);
			}
		}
		
		paint.reset();
	}

}
