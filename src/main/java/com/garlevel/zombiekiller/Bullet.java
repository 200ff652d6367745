/*
 * Short-lived yellow impact mark at a world point that shrinks by one pixel per update and removes
 * itself from the engine's bullet list once spent. Its damage and fatality values travel with it
 * for the engine to read.
 */
package com.garlevel.zombiekiller;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.garlevel.effectengine.Util;
import com.garlevel.gtantra.GraphicsUtil;

public class Bullet {
	int x, y;
	int radius = 5;
	int damage;
	boolean isfatal;

	public Bullet(int x, int y, int damage, boolean isfatal) {
		this.x = x;
		this.y = y;
		this.damage = damage;
		this.isfatal = isfatal;
		radius = Util.getScaleValue(5, Constants.y_scale);
	}

	public void update() {
		// Shrink the impact mark each frame, then drop it from the engine
		if (radius > 0) {
			// A scaled radius of 5 takes five updates to reach zero, and the mark is removed on
			// the sixth.
			radius--;
		} else {
			ZombieKillerEngine engine = ZombieKillerCanvas.getInstance().getEngine();
			engine.getBullet().remove(this);
		}
	}

	public void paint(Canvas c, Paint p) {
		p.setColor(Color.YELLOW);
		GraphicsUtil.fillArc(c, x - radius - ZombieKillerEngine.getScroller().getCamX(), y - radius - ZombieKillerEngine.getScroller().getCamY(), radius * 2,
				radius * 2, 0, 360, p);

		p.reset();
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getDamage() {
		return damage;
	}

	public boolean isfatal() {
		return isfatal;
	}

}
