/*
 * Runs the player's gun for one weapon choice. It loads stats from the upgrade table by weapon id
 * and level, fires shots limited by the fire rate while a finger is on a padded bottom-right
 * region, and tracks magazine and reserve ammo with a timed reload. It draws the gun, the muzzle
 * effect, and either the crosshair or the reload animation, plus a hand pointing at the buy-ammo
 * control when the reserve is empty. Touch handlers store the active pointer in static fields, and
 * each update() replays that position through pointerDragged, so holding a finger keeps firing.
 * setGunfire_effect must be called before update() or paint(), since both use the effect.
 */
package com.garlevel.wepons;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.effectengine.Effect;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.miniframework.ScrollableContainer;
import com.garlevel.miniframework.controls.CustomControl;
import com.garlevel.util.SoundManager;
import com.garlevel.util.Util;
import com.garlevel.zombiekiller.Bullet;
import com.garlevel.zombiekiller.Constants;
import com.garlevel.zombiekiller.Crosshair;
import com.garlevel.zombiekiller.GameConstants;
import com.garlevel.zombiekiller.GameTutorial;
import com.garlevel.zombiekiller.ZombieKillerCanvas;
import com.garlevel.zombiekiller.ZombieKillerEngine;
import com.garlevel.zombiekiller.ui.ChallengesMenu;

public class Wepon {

	/**
	 * Extra margin added to the pistol image size to widen the fire touch region; it is scaled by
	 * x_scale and y_scale before use.
	 */
	public static final int WEPON_TOUCH_X_PADDING = 100;
	public static final int WEPON_TOUCH_Y_PADDING = 100;
	/**
	 * Minimum milliseconds between shots, compared against fire_time; the constructor replaces it
	 * with table column 2.
	 */
	public long fire_rate = 1000; //in milisecond
	private long reload_rate = 1500; // 1.5seconds
	private int damage = 0;
	public int ammoCount = 0;
	/**
	 * Reserve ammo outside the magazine; a value of 0 on a non-endless level triggers the buy-ammo
	 * hand in paint().
	 */
	public int totalAmmo = -1;
	public int magzineCapacity = 20;
	public int gun_angle = 0;
	public CustomControl shootControl;
	public boolean reload = false;
	/**
	 * Time the reload began; the reload completes once reload_rate milliseconds have passed since
	 * then.
	 */
	public long reloadtime = 0;
	/**
	 * Time of the last reload animation step, which advances every reload_rate /
	 * totalReloadDisplayAmmo milliseconds.
	 */
	public long reloadAmmoTime = 0;
	int totalReloadDisplayAmmo = 5;
	int reloadDisplayAmmo = 0;
	/**
	 * Bounds for the random number of shots until the next fatal bullet.
	 */
	private int min_fatal = 1;
	private int max_fatal = 10;
	private int fire_counter = 0;
	/**
	 * Both hint timers use -1 to mean not started; handtime marks the start of the 1000 ms hand
	 * animation.
	 */
	long handtime = -1;
	long hand_wait_time = -1;
	static int max_hand_wait_time = 2000;
	int move;
	int swayOffsetY = 0;
	
	int maxIncrementor = Util.getScaleValue(20, Constants.y_scale);
	int incrementor = Util.getScaleValue(1, Constants.y_scale);
	
	boolean increment = true;
	/**
	 * Counts frames spent at the top of the sway before it turns back down; maxcount sets that
	 * hold.
	 */
	int counter = 0;
	int maxcount = 5;
	
	private boolean reolad_played = false;
	
	private int accuracy_radius;
	
	/**
	 * Static, so every Wepon instance shares the tracked pointer; -1 in lastx, lasty and pointID
	 * means no finger is held on the fire region.
	 */
	public static int pointID;
	public static int lastx;
	public static int lasty;
	
	public long fire_time;
	private boolean fatal;
	private int fatal_point;
	public Crosshair crosshaire;

	Effect gunfire_effect;
	
	private Bitmap wepon_image;

	/**
	 * Column order per table row is damage, accuracy radius, fire rate, reload rate, max fatal,
	 * and magazine capacity. If the magazine is empty but ammo can be refilled, reload starts as
	 * true with reloadtime still 0, so the first reloadAmmo() call completes it at once.
	 */
	public Wepon(int wp_id, int level) {
		if (shootControl != null) {
			((ScrollableContainer)shootControl.getParent()).removeChildren(shootControl);
		}
		damage = GameConstants.wepon_upgrade[wp_id][level][0];
		accuracy_radius = Util.getScaleValue(GameConstants.wepon_upgrade[wp_id][level][1], Constants.y_scale);
		fire_rate = GameConstants.wepon_upgrade[wp_id][level][2];
		reload_rate = GameConstants.wepon_upgrade[wp_id][level][3];
		max_fatal = GameConstants.wepon_upgrade[wp_id][level][4];
		magzineCapacity = GameConstants.wepon_upgrade[wp_id][level][5];

		ammoCount = GameConstants.CURRENT_AMMO_PER_WEPON[wp_id];
		totalAmmo = GameConstants.TOTAL_AMMO_PER_WEPON[wp_id];
		
		// With an empty magazine, no reserve and a non-endless level, reload keeps its false
		// default.
		if (ammoCount > 0) {
			reload = false;
		}
		else if(totalAmmo > 0 || Constants.CURRENT_LEVEL == ChallengesMenu.ENDLESS_LEVEL) {
			reload = true;
		}
		
		crosshaire = new Crosshair();
		fire_time = System.currentTimeMillis();
		fatal = false;
		// This runs after max_fatal is taken from the table, so the first fatal shot uses the
		// weapon's own range.
		fatal_point = Util.getRandomNumber(min_fatal, max_fatal);
		
		// Only ids 0, 1 and 2 set an image.
		if(wp_id == 0){
			wepon_image = Constants.WEPON_PISTOL.getImage();
		} else if(wp_id == 1){
			wepon_image = Constants.MACHINEGUN.getImage();
		} else if(wp_id == 2) {
			wepon_image = Constants.MMG.getImage();
		}

	
	}

	public void update() {
		crosshaire.update();
		// Recoil decays by one per update from the 10 set on a shot, so it lasts ten updates.
		if (gun_angle > 0) {
			gun_angle--;
		}
		// The effect is rewound only after the recoil has settled and the effect has finished
		// playing.
		if(gun_angle <= 0 && gunfire_effect.isEffectOver())
		  gunfire_effect.reset();
		
		reloadAmmo();
		
		// Replaying the held position each frame is what gives continuous fire while a finger
		// stays down.
		if(lastx != -1 || lasty != -1){
			pointerDragged(lastx, lasty, pointID);
		}

	}

	public void paint(Canvas canvas, Paint paint) {

		// idle sway of the weapon while no shot effect is playing
		if(!gunfire_effect.isEffectRendering()){
			// Worked example with incrementor 1 and maxIncrementor 20: the offset climbs for 20
			// frames, holds at 20 for 5 frames while counter reaches maxcount, then falls back to
			// 0 over 20 frames.
			if(increment) {
				swayOffsetY += incrementor;
				
				if(swayOffsetY >= maxIncrementor) {
					swayOffsetY = maxIncrementor;
					counter++;
					
					if(counter >= maxcount) {
						increment = false;
						counter = 0;
					}
				}
			} else {
				swayOffsetY -= incrementor;
				if(swayOffsetY <= 0) {
					swayOffsetY = 0;
					increment = true;
					counter = 0;
				}
			}
		} else {
			// While the shot effect renders, the gun snaps to its rest position and the sway
			// restarts from the bottom.
			swayOffsetY = 0;
			increment = true;
			counter = 0;
		}
		
		
		// The gun is anchored to the bottom-right corner; weapons 1 and 2 are pushed further down
		// by scaled 110 and 80. The choice follows the engine's selected weapon, not wp_id.
		if(ZombieKillerEngine.getSelectedWepon() == 0) {
			GraphicsUtil.rotateBitmap(canvas, wepon_image, gun_angle, 
					Constants.SCREEN_WIDTH - wepon_image.getWidth(),
					Constants.SCREEN_HEIGHT - wepon_image.getHeight() + swayOffsetY, 
					0, paint);
		} else if(ZombieKillerEngine.getSelectedWepon() == 1) {
			GraphicsUtil.rotateBitmap(canvas, wepon_image, gun_angle, 
					Constants.SCREEN_WIDTH - wepon_image.getWidth(),
					Constants.SCREEN_HEIGHT - wepon_image.getHeight() + swayOffsetY + Util.getScaleValue(110, Constants.y_scale), 
					0, paint);
		} else if(ZombieKillerEngine.getSelectedWepon() == 2) {
			GraphicsUtil.rotateBitmap(canvas, wepon_image, gun_angle, 
					Constants.SCREEN_WIDTH - wepon_image.getWidth(),
					Constants.SCREEN_HEIGHT - wepon_image.getHeight() + swayOffsetY + Util.getScaleValue(80, Constants.y_scale), 
					0, paint);
		}

		// The muzzle flash is drawn only during recoil, at a per-weapon offset from the gun's
		// corner.
		if (gun_angle > 0 && !gunfire_effect.isEffectOver()) {
			if (ZombieKillerEngine.getSelectedWepon() == 0) {
				gunfire_effect.paint(
						canvas,
						Constants.SCREEN_WIDTH  - wepon_image.getWidth()
								+ Util.getScaleValue(40, Constants.x_scale),
						Constants.SCREEN_HEIGHT - wepon_image.getHeight() + Util.getScaleValue(10, Constants.y_scale),
						false, paint);
			} else if (ZombieKillerEngine.getSelectedWepon() == 1) {
				gunfire_effect.paint(
						canvas,
						Constants.SCREEN_WIDTH  - wepon_image.getWidth()
								+ Util.getScaleValue(150, Constants.x_scale),
						Constants.SCREEN_HEIGHT - wepon_image.getHeight() + Util.getScaleValue(185, Constants.y_scale),
						false, paint);
			} else if(ZombieKillerEngine.getSelectedWepon()  == 2) {
				gunfire_effect.paint(
						canvas,
						Constants.SCREEN_WIDTH  - wepon_image.getWidth()
								+ Util.getScaleValue(190, Constants.x_scale),
						Constants.SCREEN_HEIGHT - wepon_image.getHeight() + Util.getScaleValue(120, Constants.y_scale),
						false, paint);
			} 
		}
		
		
		
		if (reload == false) {
			crosshaire.paint(canvas, paint);
		} else {
			// Worked example with screen height 480, ammo width 20 and height 40: start = 230 - 40
			// + 10 * 5 = 240. The bullets are then drawn at 240, 220, 200 and so on, one ammo
			// width higher each.
			int start = (Constants.SCREEN_HEIGHT - Constants.AMMO.getWidth()) >>1;
			// The shift applies to the whole sum, so x is (SCREEN_WIDTH + ammo width) / 2.
			int x = Constants.SCREEN_WIDTH + Constants.AMMO.getWidth() >> 1;
			start -= Constants.AMMO.getHeight();
			start += (Constants.AMMO.getWidth() >>1) * totalReloadDisplayAmmo;
			// Draws reloadDisplayAmmo + 1 bullets rotated 270 degrees, so one bullet shows even
			// before the first step.
			for (int i = reloadDisplayAmmo; i >= 0; i--) {
				GraphicsUtil.rotateBitmap(canvas, Constants.AMMO.getImage(), 270, x, start-Constants.AMMO.getWidth()*i, 0, paint);
			}
			Constants.FONT.setColor(10);
			Constants.FONT.drawString(canvas, "RELOADING", Constants.SCREEN_WIDTH >> 1, ((Constants.SCREEN_HEIGHT) >> 1) 
					+ Constants.AMMO.getWidth()*totalReloadDisplayAmmo + Util.getScaleValue(10, Constants.y_scale), 272, paint);
		}

		
		// The hint cycle repeats: 2000 ms of waiting after reserve ammo runs out, then 1000 ms of
		// the hand bobbing under the buy-ammo control, then both timers reset and the wait starts
		// again.
		if(Constants.CURRENT_LEVEL != ChallengesMenu.ENDLESS_LEVEL){
			if(totalAmmo == 0 && ZombieKillerCanvas.getGamestate() != Constants.STATE_GAME_TUTORIAL){
				
				if(hand_wait_time == -1){
					hand_wait_time = System.currentTimeMillis();
					// The hand starts half its height below the bottom edge of the buy-ammo
					// control.
					move = com.garlevel.miniframework.Util.getActualY(ZombieKillerCanvas.buy_ammo) + ZombieKillerCanvas.buy_ammo.getHeight()+(Constants.HAND.getHeight()>>1);
				}
				
				if(System.currentTimeMillis() - hand_wait_time > max_hand_wait_time && handtime == -1){
					handtime = System.currentTimeMillis();
				}
				
				if(System.currentTimeMillis() - handtime < 1000 & System.currentTimeMillis() - hand_wait_time > max_hand_wait_time && hand_wait_time != -1 && handtime != -1){
					
					move = GameTutorial.getInstance().incDec(move, Util.getScaleValue(20, Constants.y_scale), com.garlevel.miniframework.Util.getActualY(ZombieKillerCanvas.buy_ammo)+ZombieKillerCanvas.buy_ammo.getHeight()+(Constants.HAND.getHeight()>>1), 1, Util.getScaleValue(Constants.HAND_SPEED, Constants.y_scale));
					GraphicsUtil.scaleAndrotateBitmap(canvas, Constants.HAND.getImage(), 
							0, 100, com.garlevel.miniframework.Util.getActualX(ZombieKillerCanvas.buy_ammo)+(ZombieKillerCanvas.buy_ammo.getWidth()>>1), move, 0, paint);
				} 
				
				if(System.currentTimeMillis() - handtime > 1000 && hand_wait_time != -1 && handtime != -1){
					hand_wait_time = -1;
					handtime = -1;
				}
			} else {
					// Any state that hides the hint clears the timers, so a later empty reserve
					// starts again with the full wait.
					hand_wait_time = -1;
					handtime = -1;
				}
		} else {
			hand_wait_time = -1;
			handtime = -1;
		}

	}

	public void setGunfire_effect(Effect gunfire_effect) {
		this.gunfire_effect = gunfire_effect;
	}

	public void reloadAmmo() {
		if (reload) {
			// Worked example with reload_rate 1500: a step happens every 300 ms, and the sound
			// plays when 300 * (5 - reloadDisplayAmmo) drops below 600, which is at step 4, about
			// 1200 ms in.
			if(System.currentTimeMillis() - reloadAmmoTime >= reload_rate/totalReloadDisplayAmmo){
				reloadAmmoTime = System.currentTimeMillis();
				// The <= check lets the count reach totalReloadDisplayAmmo + 1.
				if(reloadDisplayAmmo <= totalReloadDisplayAmmo) {
					reloadDisplayAmmo++;
				}
				if (reload_rate/totalReloadDisplayAmmo * (totalReloadDisplayAmmo - reloadDisplayAmmo) < 600 && reolad_played == false) {
					reolad_played = true;
					System.out.println("time == " + (reload_rate - (reload_rate/totalReloadDisplayAmmo * (totalReloadDisplayAmmo - reloadDisplayAmmo))));
					SoundManager.getInstance().playSound(SoundManager.SOUND_ZK_GUN_RELOAD);
				}
			}
			if(System.currentTimeMillis() - reloadtime >= reload_rate) {
				if(Constants.CURRENT_LEVEL == ChallengesMenu.ENDLESS_LEVEL){
					// Endless play fills the magazine without using the reserve, but only when it
					// is below capacity.
					if(ammoCount < magzineCapacity){
						ammoCount = magzineCapacity;
						reload = false;
						reloadDisplayAmmo = 0;
						reloadAmmoTime = 0;
						reolad_played = false;
					}
				}
				else {
					if(totalAmmo > 0) {
						// Worked example with capacity 20, magazine 0 and reserve 50: the reserve
						// becomes 30 and the magazine 20. With a reserve of 12 instead, the
						// magazine becomes 12 and the reserve 0.
						if (totalAmmo >= magzineCapacity) {
							totalAmmo -= (magzineCapacity - ammoCount);
							ammoCount = magzineCapacity;
						}
						else {
							ammoCount = totalAmmo;
							totalAmmo = 0;
						}
						// Writes the counts back to the shared per-weapon arrays so they persist
						// across Wepon instances.
						GameConstants.CURRENT_AMMO_PER_WEPON[ZombieKillerEngine.getSelectedWepon()] = ammoCount;
						GameConstants.TOTAL_AMMO_PER_WEPON[ZombieKillerEngine.getSelectedWepon()] = totalAmmo;
						reload = false;
						reloadDisplayAmmo = 0;
						reloadAmmoTime = 0;
						reolad_played = false;
					}
				}
			}
		}
	}
	
	
	
	
	/**
	 * The hit region is the pistol image size plus padding at the bottom-right for every weapon. A
	 * press only records the pointer, and the next update() fires through pointerDragged.
	 */
	public void pointerPressed(int xt, int yt, int id) {
		crosshaire.pointerPressed(xt, yt);
		if(Util.isInRect(Constants.SCREEN_WIDTH - Constants.WEPON_PISTOL.getWidth()- Util.getScaleValue(WEPON_TOUCH_X_PADDING, Constants.x_scale),
				Constants.SCREEN_HEIGHT - Constants.WEPON_PISTOL.getHeight()- Util.getScaleValue(WEPON_TOUCH_Y_PADDING, Constants.y_scale), 
				Constants.WEPON_PISTOL.getWidth()+ Util.getScaleValue(WEPON_TOUCH_X_PADDING, Constants.x_scale), 
				Constants.WEPON_PISTOL.getHeight()+ Util.getScaleValue(WEPON_TOUCH_Y_PADDING, Constants.y_scale), xt, yt)){
			lastx = xt;
			lasty = yt;
			pointID = id;
		}
	}
	
	
	public void pointerReleased(int xt, int yt, int id) {
		crosshaire.pointerReleased(xt, yt);
		// Only releasing the tracked finger clears tracking, so other touches that only move the
		// crosshair leave it in place.
		if(pointID == id){
			lastx = -1;
			lasty = -1;
			pointID = -1;
		}
	}

	/**
	 * Called both for real drags and for each frame's replay from update(), so every fire and
	 * reload decision happens here.
	 */
	public void pointerDragged(int xt, int yt, int id) {
		crosshaire.pointerDragged(xt, yt);
		// During the tutorial, firing is allowed only in the three listed tutorial states; in any
		// other state tracking is cleared so the replay stops.
		if(ZombieKillerCanvas.getGamestate() == Constants.STATE_GAME_TUTORIAL && GameTutorial.getInstance().getTutorial_state() != GameTutorial.TUTORIAL_KILL_MORE
				&& GameTutorial.getInstance().getTutorial_state() != GameTutorial.TUTORIAL_SHOOT 
				&& GameTutorial.getInstance().getTutorial_state() != GameTutorial.TUTORIAL_LEVEL_1_FINISHED){
			lastx = -1;
			lasty = -1;
			pointID = -1;
			return;
		}
		if(Util.isInRect(Constants.SCREEN_WIDTH - Constants.WEPON_PISTOL.getWidth()- Util.getScaleValue(WEPON_TOUCH_X_PADDING, Constants.x_scale),
				Constants.SCREEN_HEIGHT - Constants.WEPON_PISTOL.getHeight()- Util.getScaleValue(WEPON_TOUCH_Y_PADDING, Constants.y_scale), 
				Constants.WEPON_PISTOL.getWidth()+ Util.getScaleValue(WEPON_TOUCH_X_PADDING, Constants.x_scale), 
				Constants.WEPON_PISTOL.getHeight()+ Util.getScaleValue(WEPON_TOUCH_Y_PADDING, Constants.y_scale), xt, yt)){
			lastx = xt;
			lasty = yt;
			pointID = id;
			if (ammoCount > 0 && reload == false) {
				if(System.currentTimeMillis() - fire_time >= fire_rate){
					fire_time = System.currentTimeMillis();
					// Setting 10 starts the recoil and muzzle flash that update() and paint() then
					// count down.
					gun_angle = 10;
					gunfire_effect.reset();
					
					if (ZombieKillerEngine.getSelectedWepon() == 0)
						SoundManager.getInstance().playSound(SoundManager.SOUND_ZK_PISTOL_FIRE);
					else if (ZombieKillerEngine.getSelectedWepon() == 1)
						SoundManager.getInstance().playSound(SoundManager.SOUND_ZK_UMP_FIRE);
					else if (ZombieKillerEngine.getSelectedWepon() == 2)
						SoundManager.getInstance().playSound(SoundManager.SOUND_ZK_MMG_FIRE);
					
						// Worked example with fatal_point 3: shots 1 and 2 are normal, shot 3 is
						// fatal, then the counter resets and a new point is drawn.
						fire_counter++;
						if (fire_counter == fatal_point) {
							fatal = true;
						}
						// The bullet lands at the crosshair's lock position, with separate random
						// offsets on x and y from accuracyPoint().
						ZombieKillerCanvas.getInstance().getEngine().getBullet()
								.add(new Bullet(crosshaire.getLockableX() + accuracyPoint(),
												crosshaire.getLockableY() + accuracyPoint(),
												getDamage(), fatal));
						if (fatal) {
							fire_counter = 0;
							fatal_point = Util.getRandomNumber(min_fatal,max_fatal);
							fatal = false;
						}
							// The magazine is decremented after the bullet is queued.
							ammoCount--;
						if(Constants.CURRENT_LEVEL != ChallengesMenu.ENDLESS_LEVEL)
							GameConstants.CURRENT_AMMO_PER_WEPON[ZombieKillerEngine.getSelectedWepon()] = ammoCount;
					
				}
			} else if(reload == false && (totalAmmo > 0 || Constants.CURRENT_LEVEL == ChallengesMenu.ENDLESS_LEVEL)) {
				// A reload starts only with an empty magazine and ammo in the reserve, or on level
				// 35, which refills without it. Both timers restart from now.
				reloadtime = System.currentTimeMillis();
				reloadAmmoTime = System.currentTimeMillis();
				reload = true;
				System.out.println("reload");
			}

		}
		
		else{
			// Dragging out of the region drops tracking only for the tracked pointer, which stops
			// continuous fire.
			if(id == pointID){
				lastx = -1;
				lasty = -1;
				pointID = -1;
			}
		}
		
	}


	/**
	 * Each call draws one fresh offset between -accuracy_radius and accuracy_radius, so a larger
	 * radius spreads shots wider.
	 */
	private int accuracyPoint() {
		return Util.getRandomNumber(-accuracy_radius, accuracy_radius);
	}

	public int getDamage() {
		return damage;
	}
	
	public int gettotalAmmo(){
		return totalAmmo;
	}
	
	public void resetAmmoForTutorial() {
	}
}
