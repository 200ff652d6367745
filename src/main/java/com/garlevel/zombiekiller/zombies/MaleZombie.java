/*
 * Drives one male zombie through a per-frame state machine. update advances the walk, stand,
 * attack, hit, die and throw states, and paint draws the animation getCurrentAnimId selects for
 * the same state, shifted by the scroller camera. The zombie walks to its final Y, stands, and
 * every wait_time seconds either attacks the hero or, when its speed is zero or less, throws a box
 * or bomb. The projectile is added once to the engine's weapon list at a set frame. Standing is
 * drawn and hit-tested on the same still frame, 10.
 */
package com.garlevel.zombiekiller.zombies;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;

import com.garlevel.gtantra.GAnimGroup;
import com.garlevel.miniframework.Util;
import com.garlevel.util.SoundManager;
import com.garlevel.zombiekiller.Background;
import com.garlevel.zombiekiller.Bullet;
import com.garlevel.zombiekiller.Constants;
import com.garlevel.zombiekiller.Hero;
import com.garlevel.zombiekiller.ZombieKillerCanvas;
import com.garlevel.zombiekiller.ZombieKillerEngine;

import java.util.Vector;

public class MaleZombie extends Zombie {

	/**
	 * Frame indices at which the box or bomb is released during its throw animation.
	 */
	private static int BOX_THROW_FRAME = 32;
	private static int BOMB_THROW_FRAME = 36;
	/**
	 * Four seconds between actions. Because time starts at -1, the first check after standing
	 * passes at once.
	 */
	int wait_time = 4;
	long time = -1L;

	public MaleZombie(int x, int y, int finalX, int finalY, int speed,
			boolean slanting, int damage, int health) {
		super(x, y, finalX, finalY, speed, slanting, damage, health, new GAnimGroup(
				Constants.MALE_ZOMBIE_GT));
	}

	@Override
	public int getCurrentAnimId() {

		switch (getZombie_state()) {

		case ZOMBIE_STATE_WALK:
		case ZOMBIE_STATE_STAND:
			return 1;
		case ZOMBIE_STATE_ATTACK:
			return 3;

		case ZOMBIE_STATE_HIT:
			return 2;
		case ZOMBIE_STATE_DIE:
			return 4;

		case ZOMBIE_STATE_THROW_OBJECT:
			// weapon 0 is the box, 1 the bomb
			return 5 + ((getWeponid() == ZOMBIE_WEAPON_BOX) ? 0 : 1);

		}
		return -1;
	}

	/**
	 * Module index of the weapon image in the male graphics: 30 for a bomb, 32 for a box,
	 * otherwise -1.
	 */
	private int getWepon() {
		if (weponid == ZOMBIE_WEAPON_BOMB)
			return 30;
		else if (weponid == ZOMBIE_WEAPON_BOX)
			return 32;
		return -1;
	}

	@Override
	protected void checkCollisionOnStand(Bullet bullet) {
		for (int i = 0; i < z_anim.getAnim(getCurrentAnimId()).gTantra
				.getNumberOfCollisionRects(10); i++) {
			arr = z_anim.getAnim(getCurrentAnimId()).gTantra
					.getCollisionRect(10, arr, i, temp_walk.getZ());

			if (Util.isInRect(
					(temp_walk.getX() + arr[0]-ZombieKillerEngine.getScroller().getCamX()),
					(temp_walk.getY() + arr[1]-ZombieKillerEngine.getScroller().getCamY()),
					arr[2],
					arr[3],
					(bullet.getX()-ZombieKillerEngine.getScroller().getCamX()),
					(bullet.getY()-ZombieKillerEngine.getScroller().getCamY()))) {

				onCollisionOccured(bullet, i);
				break;
			}

		}

	}

	@Override
	public void update() {
		// Base update runs first, then the state-specific step.
		super.update();
		switch (getZombie_state()) {

		case ZOMBIE_STATE_WALK:
			updateZombieWalk();
			x = temp_walk.getX();
			y = temp_walk.getY();
			
			// Reaching the final Y switches to standing, and the fade-in below still runs this
			// update.
			if (temp_walk.getY() >= walk.getFinalY()) {
				setZombie_state(ZOMBIE_STATE_STAND);
				
			}
			if (alpha < 255) {
				alpha += 20;
				if (alpha > 255) {
					alpha = 255;
				}
			}
			
			break;
		case ZOMBIE_STATE_STAND:
			// stop_zombie holds the zombie in the stand state and skips the timer.
			if (stop_zombie) {
				return;
			}
			// After four seconds, a zombie with no positive speed throws and any other attacks.
			// time restarts the wait.
			if (System.currentTimeMillis() - time > wait_time * 1000) {

				if (speed <= 0) {
					setZombie_state(ZOMBIE_STATE_THROW_OBJECT);
				} else
					setZombie_state(ZOMBIE_STATE_ATTACK);
				time = System.currentTimeMillis();
			}
			break;
		case ZOMBIE_STATE_ATTACK:
			// The attack also fades in, so a zombie that reached its spot before full alpha
			// finishes fading in while attacking.
			if (alpha < 255) {
				alpha += 20;
				if (alpha > 255) {
					alpha = 255;
				}
			}
			// Damage is dealt once, when the attack animation completes.
			if (z_anim.getAnim(getCurrentAnimId()).isAnimationOver()) {
				Hero.getInstance().setDamage(damage);

				// The reset comes before setZombie_state(ZOMBIE_STATE_STAND), because getCurrentAnimId() reads the
				// state. Switching first would reset the walk animation instead.
				z_anim.getAnim(getCurrentAnimId()).reset();
				setZombie_state(ZOMBIE_STATE_STAND);
			}
			break;
		case ZOMBIE_STATE_DIE:
			// Fades out by 20 per update after the death animation ends. At 0, or if already
			// released, the zombie is marked released.
			if (z_anim.getAnim(getCurrentAnimId()).isAnimationOver()
					&& !isReleased()) {
				alpha -= 20;

			}
			if (alpha <= 0 || isReleased()) {
				release = true;
				alpha = 0;
			}
			break;

		case ZOMBIE_STATE_HIT:
			// Waits for both the hit animation and the blood effect. The reset comes before the
			// state change because the animation index depends on the state: switching first would
			// reset walk animation 1 instead of hit animation 2.
			if (z_anim.getAnim(getCurrentAnimId()).isAnimationOver()
					&& blood_effect.isEffectOver()) {
				z_anim.getAnim(getCurrentAnimId()).reset();
				setZombie_state(ZOMBIE_STATE_WALK);
				
				blood_effect.reset();
				
				blood_angle = com.garlevel.util.Util.getRandomNumber(0, 359);
			}
			break;
		case ZOMBIE_STATE_THROW_OBJECT:
			
			// The throw animation is reset while the state is still THROW_OBJECT, so the throw
			// animation is the one cleared. isweponthrown is cleared so the next throw can fire.
			if (z_anim.getAnim(getCurrentAnimId()).isAnimationOver()) {
				z_anim.getAnim(getCurrentAnimId()).reset();
				isweponthrown =false;
				setZombie_state(ZOMBIE_STATE_STAND);

			}
			// Fires the box once at BOX_THROW_FRAME. isweponthrown blocks repeats while that frame
			// lasts for more than one update.
			if (getWeponid() == ZOMBIE_WEAPON_BOX
					&& z_anim.getAnim(getCurrentAnimId()).getCurrentFrame() == BOX_THROW_FRAME
					&& !isweponthrown) {
				isweponthrown = true;
			    Vector<ParabolicBox> weponthrow = ZombieKillerCanvas.getInstance().getEngine().getWeponthrow();
			    // The start point is offset in both x and y by the throw frame's minimum corner at
			    // depth z, and the target uses that same x. The target Y sits at bg_Y + half the
			    // background height - half the overhang: with heights 800 and 480, that is bg_Y +
			    // 240.
			    weponthrow.add(new ParabolicBox(temp_walk.getX()
						+ Constants.MALE_ZOMBIE_GT.getFrameMinimumX(
								BOX_THROW_FRAME, temp_walk.getZ()), temp_walk
						.getY()+ Constants.MALE_ZOMBIE_GT
						.getFrameMinimumY(BOX_THROW_FRAME, temp_walk.getZ()),  
						temp_walk.getX()
						+ Constants.MALE_ZOMBIE_GT.getFrameMinimumX(
								BOX_THROW_FRAME,temp_walk.getZ()),
						Background.getInstance().getBg_Y()+ (Constants.BG_1.getHeight()>>1) - ((Constants.BG_1.getHeight() - Constants.SCREEN_HEIGHT)>>1) ,  //final point
								0, 0, Constants.MALE_ZOMBIE_GT.getModuleImage(getWepon()), 
								damage,//damage
								11));
			 
			} else if (getWeponid() == ZOMBIE_WEAPON_BOMB
					&& z_anim.getAnim(getCurrentAnimId()).getCurrentFrame() == BOMB_THROW_FRAME
					&& !isweponthrown) {
				// Bomb throw, built the same way at BOMB_THROW_FRAME, with 7 as the last argument
				// instead of 11.
				isweponthrown = true;
			     Vector<ParabolicBox> weponthrow = ZombieKillerCanvas.getInstance().getEngine().getWeponthrow();
			    weponthrow.add(new ParabolicBox(temp_walk.getX()
						+ Constants.MALE_ZOMBIE_GT.getFrameMinimumX(
								BOMB_THROW_FRAME, temp_walk.getZ()), temp_walk
						.getY()+ Constants.MALE_ZOMBIE_GT
						.getFrameMinimumY(BOMB_THROW_FRAME, temp_walk.getZ()),  
						temp_walk.getX()
						+ Constants.MALE_ZOMBIE_GT.getFrameMinimumX(
								BOMB_THROW_FRAME,temp_walk.getZ()),
						Background.getInstance().getBg_Y()+ (Constants.BG_1.getHeight()>>1) - ((Constants.BG_1.getHeight() - Constants.SCREEN_HEIGHT)>>1) ,  //final point
								0, 0, Constants.MALE_ZOMBIE_GT.getModuleImage(getWepon()), 
								damage,//damage
								7));
			   
			}

			break;
	
		}
	}

	@Override
	public void paint(Canvas canvas, Paint paint) {

		switch (getZombie_state()) {
		case ZOMBIE_STATE_WALK:
			paint.setAlpha(alpha);
			z_anim.getAnim(getCurrentAnimId()).renderwithScale(canvas,
					(temp_walk.getX()-ZombieKillerEngine.getScroller().getCamX()), (temp_walk.getY()-ZombieKillerEngine.getScroller().getCamY()), 0,
					true, temp_walk.getZ(), paint);
			break;
		case ZOMBIE_STATE_ATTACK:
			paint.setAlpha(alpha);
			z_anim.getAnim(getCurrentAnimId()).renderwithScale(canvas,
					(temp_walk.getX()-ZombieKillerEngine.getScroller().getCamX()), (temp_walk.getY()-ZombieKillerEngine.getScroller().getCamY()), 0,
					false, temp_walk.getZ(), paint);
			break;
		case ZOMBIE_STATE_DIE:
			paint.setAlpha(alpha);
			z_anim.getAnim(getCurrentAnimId()).renderwithScale(canvas,
					(temp_walk.getX()-ZombieKillerEngine.getScroller().getCamX()), (temp_walk.getY()-ZombieKillerEngine.getScroller().getCamY()), 0,
					false, temp_walk.getZ(), paint);
			break;

		case ZOMBIE_STATE_HIT:
			paint.setColorFilter(filter);

			z_anim.getAnim(getCurrentAnimId()).renderwithScale(canvas,
					(temp_walk.getX()-ZombieKillerEngine.getScroller().getCamX()), (temp_walk.getY()-ZombieKillerEngine.getScroller().getCamY()), 0,
					true, temp_walk.getZ(), paint);

			blood_effect.paint(canvas, (blood_x-ZombieKillerEngine.getScroller().getCamX()), (blood_y-ZombieKillerEngine.getScroller().getCamY()), false,
					blood_angle, 0, 0, 0, paint);

			break;
		case ZOMBIE_STATE_STAND:

			// Frame 10 is the standing pose, and checkCollisionOnStand tests bullets against the
			// same frame.
			z_anim.getAnim(getCurrentAnimId()).gTantra.DrawFrame(canvas, 10,
					(temp_walk.getX()-ZombieKillerEngine.getScroller().getCamX()), (temp_walk.getY()-ZombieKillerEngine.getScroller().getCamY()), 0, temp_walk.getZ(),
					paint);

			break;

		case ZOMBIE_STATE_THROW_OBJECT:


			z_anim.getAnim(getCurrentAnimId()).renderwithScale(canvas,
					(temp_walk.getX()-ZombieKillerEngine.getScroller().getCamX()), (temp_walk.getY()-ZombieKillerEngine.getScroller().getCamY()), 0,
					false, temp_walk.getZ(), paint);
			break;
	
		}
		// Clears alpha and filter so they do not leak into later drawing with this Paint.
		paint.reset();
	}

	@Override
	public void playDieSound() {
		SoundManager.getInstance().playSound(SoundManager.SOUND_ZK_ZOMBIE_DIE1);
	}

	/**
	 * Keeps only the red channel, for the hit flash.
	 */
	private ColorFilter filter = new LightingColorFilter(0xffff0000, 0x00000000);

}
