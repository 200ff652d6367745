/*
 * Shows a short praise message each time the engine's total kill count passes one of the
 * thresholds 3, 6, 9 and 12. update runs each frame: it consumes the front threshold, picks a
 * random message, and restarts a grow-in animation and its timer. paint then draws the chosen
 * message scaled about its anchor while display is set.
 */
package com.garlevel.boosterMsg;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.util.Util;
import com.garlevel.zombiekiller.Constants;
import com.garlevel.zombiekiller.ZombieKillerCanvas;

import java.util.Vector;

public class BoosterMasseges  {

	private float scaleper = 0.5f;
	private String[] msg = { "Awesome", "Good Kill", "Great" };

	long waittime = 1500;
	boolean display = false;
	/**
	 * Thresholds are in ascending order and one is removed per passing update, so a jump past two
	 * of them shows the second message on the next call.
	 */
	Vector<Integer> killcount = new Vector<Integer>();
	int x = Constants.SCREEN_WIDTH >> 1;
	int y;
	private int msgIndex;
	
	long time = System.currentTimeMillis();

	public BoosterMasseges() {
		
		killcount.addElement(3);
		killcount.addElement(6);
		killcount.addElement(9);
		killcount.addElement(12);

		display = false;
	}

	public void update() {
		if (!killcount.isEmpty()) {
			// Only the front threshold is checked; it is passed once the kill count reaches it.
			if (ZombieKillerCanvas.getInstance().getEngine().totalEnemyKilled >= killcount
					.elementAt(0)) {
				killcount.remove(0);
				// no message while in game state 15
				if (ZombieKillerCanvas.getGamestate() != Constants.STATE_GAME_TUTORIAL) {
					display = true;
					time = System.currentTimeMillis();
					scaleper = 0.5f;
					
					msgIndex = Util.getRandomNumber(0, msg.length);					
				}
			}

		}
		// Scale grows by 0.05 per call from 0.5, so it reaches full size after about ten calls;
		// only then is the 1500 ms timer checked, and it counts from the trigger.
		if (scaleper < 1) {
			scaleper += 0.05f;
		} else {
			if (System.currentTimeMillis() - time > waittime) {
				display = false;
			}
		}
	}

	public void paint(Canvas g, Paint paint) {

		if (display) {
			g.save();
			if (msgIndex == 0) 
			{
				Constants.FONT.setColor(23);
			} else if (msgIndex == 1) 
			{
				Constants.FONT.setColor(19);
			} else if (msgIndex == 2) 
			{
				Constants.FONT.setColor(20);
			}
			y = com.garlevel.effectengine.Util.getScaleValue(180, Constants.x_scale);
			
			// Scaling about the text's own point makes it grow in place, and save/restore keeps
			// the scale off later drawing.
			g.scale(scaleper, scaleper, x, y);
			Constants.FONT.drawString(g, msg[msgIndex], x, y, 272, paint);
			g.restore();
		}
	}

}
