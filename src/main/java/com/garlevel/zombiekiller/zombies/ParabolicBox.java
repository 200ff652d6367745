/*
 * Models a thrown box that flies along a ParabolicPath to a target and bursts on landing, on a
 * bullet hit, or on an engine-wide grenade blast. update advances the path each frame, and paint
 * draws the bitmap at the current point. Once isBlast is set, movement stops and the blast effects
 * play. When the main effect ends, the box marks itself dead and leaves the engine's thrown-weapon
 * list.
 */
package com.garlevel.zombiekiller.zombies;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.effectengine.Effect;
import com.garlevel.effectengine.ProjectileMotion;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.util.ParabolicPath;
import com.garlevel.util.Resources;
import com.garlevel.util.SoundManager;
import com.garlevel.util.Util;
import com.garlevel.zombiekiller.Bullet;
import com.garlevel.zombiekiller.Constants;
import com.garlevel.zombiekiller.Hero;
import com.garlevel.zombiekiller.ZombieKillerCanvas;
import com.garlevel.zombiekiller.ZombieKillerEngine;

public class ParabolicBox{
	/**
	 * Path units advanced per update. The constructor rescales it by the screen resize percentage,
	 * so 20 at a resize of 150 becomes 30.
	 */
	private int speed = 20;
	private int damage = 20;
	  Bitmap object;
	private int xOld;
	private int yOld;
	private int xNew;
	private int yNew;
	int areaDamageWidth = 20;
	  private int distance = 8;
	  int theta = 180;
	  private int widht,  height, x, y;
	private Effect effectboxBlast;
	  private boolean  isBlast = false;
	  private boolean isDie;
	  int angle = Util.getRandomNumber(0, 359);
	private Effect effectBlast;
	private int xEnd;
	private int yEnd;
	private boolean isShot;
	/**
	 * Guards playblastSound so the blast sound plays at most once, whichever trigger comes first.
	 */
	boolean  played = false;
	private ParabolicPath parabolicPath;
	  
	  public ParabolicBox(int x, int y ,int xEnd , int yEnd, int ang, int dis, Bitmap bitmap, int damage, int blastType) {
		  
		  this.xNew = x;
		  this.yNew = y;
		  this.xEnd = xEnd;
		  this.yEnd = yEnd;
		  this.widht = 30;
		  this.height =30;
		  this.isDie = false;
		  this.damage = damage;
		  this.isBlast = false;
		 speed = speed *Resources.getResize_per_y()/100;

		   try
		   {
			   effectBlast = ZombieKillerCanvas.getInstance().getEngine().getBlood_effect().createEffect(blastType);
			   // Blast type 11 also gets a second effect, which is drawn only while the box is
			   // still in the air.
			   if(blastType == 11){
				   effectboxBlast = ZombieKillerCanvas.getInstance().getEngine().getBlood_effect().createEffect(7);
			   }
			   effectBlast.reset();  
		   }
		   catch (Exception e) {
			   e.printStackTrace();
		   }
		 object = bitmap;
		 parabolicPath = new ParabolicPath() ;
		 parabolicPath.ballInit(xNew, yNew, xEnd, yEnd,Util.getScaleValue(80, Constants.y_scale), 0);
		 // Advances one step right away, so xOld/yOld hold the launch point and xNew/yNew hold the
		 // first point on the path.
		 parabolicPath.update(speed);
		 xOld =xNew ;
		 yOld = yNew;
		 this.x = xOld;
		 this.y = yOld;
		 xNew = parabolicPath.getX();
		 yNew = parabolicPath.getY();
	  }
  public void paint(Canvas canvas, Paint paint) {
	  
	  	paint.setAntiAlias(true);
		if(isBlast){
			angle = angle+5;
			// The extra box effect is skipped once the path has landed, so it shows only for a box
			// blown up in flight.
			if(effectboxBlast!=null && !parabolicPath.hasFall())
			effectboxBlast.paint(canvas,xNew-ZombieKillerEngine.getScroller().getCamX(), yNew- ZombieKillerEngine.getScroller().getCamY() ,false, angle, parabolicPath.getZ()/2,0 , 0, paint);
			paint.reset();
			effectBlast.paint(canvas,xNew-ZombieKillerEngine.getScroller().getCamX(),yNew- ZombieKillerEngine.getScroller().getCamY() ,false, angle, parabolicPath.getZ()/2, 0 ,0, paint);
		}else{
			// The bitmap is centred on the path point at z percent of its size: a 40 px wide
			// bitmap at z 150 is drawn 60 wide, starting 30 left of xNew.
			GraphicsUtil.drawScaledBitmap(canvas, object ,xNew-(object.getWidth()*parabolicPath.getZ()/100 >> 1)-ZombieKillerEngine.getScroller().getCamX()  , yNew-(object.getHeight()*parabolicPath.getZ()/100 >> 1)-ZombieKillerEngine.getScroller().getCamY(), 0, parabolicPath.getZ(), paint);
        }
		paint.reset();
  }
  
  private void checkGrenadeBlast() {
		if (ZombieKillerCanvas.getInstance().getEngine().granede_blast) {
			
			if (!isBlast) {
				isBlast = true;
				isShot = true;
				playblastSound();
			}
			
		}
	}
  public void update() {
	  // Runs first so a grenade turns the box into a blast before it moves again this frame.
	  checkGrenadeBlast();
	  if(isBlast){
		  if(effectBlast.isEffectOver()  && !isShot){
			  isShot = false;
		  }
		  // Removal waits for the blast effect to finish so its last frames still get painted.
		  if(effectBlast.isEffectOver()){
			  isDie = true;
			  ZombieKillerCanvas.getInstance().getEngine().getWeponthrow().remove(this);
		  }
	  }else{
		  bottleThrow();
	  }
  }

  private void bottleThrow() {
	  x = xOld+(distance*ProjectileMotion.cos(theta) >>14);
	  y = yOld+(distance*ProjectileMotion.sin(theta) >>14);
	  parabolicPath.update(speed);
	  // The previous point is saved before the new one is read, keeping xOld/yOld one step behind.
	  xOld = xNew;
	  yOld =yNew;
	  xNew = parabolicPath.getX();
	  yNew = parabolicPath.getY();
	  // Landing sets isBlast, so update never calls this again, and the hero damage, camera shake
	  // and sound happen once.
	  if(parabolicPath.hasFall()){
		  setBlast(true);
		  Hero.getInstance().setDamage(damage);
		  ZombieKillerEngine.getScroller().shakeCamera(10);
		  playblastSound();
	  }
  }

public void checkCollision(Bullet bullet) {
	// The hit area is the scaled bitmap, centred the same way as in paint. The camera offset is
	// subtracted on both sides, so it cancels out. A box that has already burst takes no bullet.
	if(!isBlast && Util.isInRect(xNew -(object.getWidth()*parabolicPath.getZ()/100 >> 1) - ZombieKillerEngine.getScroller().getCamX(), yNew -(object.getHeight()*parabolicPath.getZ()/100 >> 1) - ZombieKillerEngine.getScroller().getCamY(), object.getWidth()*parabolicPath.getZ()/100,object.getHeight()*parabolicPath.getZ()/100 , bullet.getX()- ZombieKillerEngine.getScroller().getCamX(), bullet.getY()- ZombieKillerEngine.getScroller().getCamY())){
		isBlast  = true;
		ZombieKillerCanvas.getInstance().getEngine().getBullet().remove(bullet);
		isShot = true;
		playblastSound();
	}
}

private void playblastSound() {
	if(!played){
		  System.out.println("play blast sound ===============");
		    SoundManager.getInstance().playSound(SoundManager.SOUND_ZK_BOX_DESTROY);
		    played = true;
	}
}

public void setBlast(boolean isBlast) {
	// Only moves false to true. A blast cannot be undone, and passing false does nothing.
	if(isBlast && !this.isBlast){
	  this.isBlast = isBlast;
	}
}

public int getWidth() {
	return widht;
}
public int getHeight() {
	return height;
}

public int getX() {
	return xNew;
}
public int getY() {
	return yNew;
}

public void reset() {
}

public boolean isDie() {
	return isDie;
}
}
