/*
 * Drives one female zombie through a per-frame state machine. update advances the walk, stand,
 * attack, hit, die and throw states, and paint draws whichever animation getCurrentAnimId picks
 * for the current state, shifted by the scroller camera. The zombie walks until it reaches its
 * final Y and then stands. After each wait it either attacks the hero or, when its speed is zero
 * or less, throws a box or bomb into the engine's weapon list at one set animation frame. paint
 * reads the alpha, temp_walk position and blood values that update last set.
 */
package com.garlevel.zombiekiller.zombies;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;

import com.garlevel.gtantra.GAnimGroup;
import com.garlevel.util.SoundManager;
import com.garlevel.util.Util;
import com.garlevel.zombiekiller.Background;
import com.garlevel.zombiekiller.Bullet;
import com.garlevel.zombiekiller.Constants;
import com.garlevel.zombiekiller.Hero;
import com.garlevel.zombiekiller.ZombieKillerCanvas;
import com.garlevel.zombiekiller.ZombieKillerEngine;

import java.util.Vector;

public class FemaleZombie extends Zombie {

	/**
	 * Frame index at which the box is released during the box-throw animation. update compares it
	 * with the animation's current frame.
	 */
	private static int BOX_THROW_FRAME = 19;
	private static int BOMB_THROW_FRAME = 18;
	/**
	 * Seconds spent standing between actions. It is compared against milliseconds as wait_time *
	 * 1000, so 5 means more than 5000 ms.
	 */
	int wait_time = 5;
	/**
	 * Time in ms when the last attack or throw began. Starting at -1 makes the first stand check
	 * pass at once, because the current time minus -1 is far above 5000.
	 */
	long time = -1L;

	public FemaleZombie(int x, int y, int finalX, int finalY, int speed,
			boolean slanting, int damage, int health) {
		// Each zombie gets its own GAnimGroup instance, built from the female graphics data.
		super(x, y, finalX, finalY, speed, slanting, damage, health, new GAnimGroup(
				Constants.FEMALE_ZOMBIE_GT));

	}

	@Override
	public int getCurrentAnimId() {

		switch (getZombie_state()) {

		case ZOMBIE_STATE_WALK:
			return 0;
		case ZOMBIE_STATE_STAND:
			return 3;

		case ZOMBIE_STATE_ATTACK:
			return 3;
		case ZOMBIE_STATE_HIT:
			return 1;
		case ZOMBIE_STATE_DIE:
			return 2;
		case ZOMBIE_STATE_THROW_OBJECT:
			// weapon 0 is the box, 1 the bomb
			return 4 + ((getWeponid() == ZOMBIE_WEAPON_BOX) ? 1 : 0);

		}
		return -1;
	}

	/**
	 * Module index of the weapon image in the female graphics: 17 for a bomb, 18 for a box,
	 * otherwise -1. It picks the bitmap passed to ParabolicBox.
	 */
	private int getWepon() {
		if (weponid == ZOMBIE_WEAPON_BOMB)
			return 17;
		else if (weponid == ZOMBIE_WEAPON_BOX)
			return 18;
		return -1;
	}

	@Override
	public void update() {
		super.update();
		switch (getZombie_state()) {
		case ZOMBIE_STATE_WALK:
			updateZombieWalk();
			// Copies the walker's position into x and y so they stay in step with where the zombie
			// is drawn.
			x = temp_walk.getX();
			y = temp_walk.getY();
			
			// Reaching the final Y ends the walk. The fade-in below still runs in this same
			// update.
			if (temp_walk.getY() >= walk.getFinalY()) {
				setZombie_state(ZOMBIE_STATE_STAND);
				
			}
			// Fades in by 20 per update, clamped at 255. From 0 it takes 13 updates, because 13 *
			// 20 = 260 is clamped to 255.
			if (alpha < 255) {
				alpha += 20;
				if (alpha > 255) {
					alpha = 255;
				}
			}
			
			break;
		case ZOMBIE_STATE_STAND:
			// While stop_zombie is set the zombie stays standing, and the timer is not checked.
			if (stop_zombie) {
				return;
			}
			// Once the wait has passed, a zombie with speed zero or less throws and any other
			// zombie attacks. Resetting time makes the next action wait another full wait_time.
			if (System.currentTimeMillis() - time > wait_time * 1000) {
				if (speed <= 0) {
					setZombie_state(ZOMBIE_STATE_THROW_OBJECT);
				} else
					setZombie_state(ZOMBIE_STATE_ATTACK);
				time = System.currentTimeMillis();
			}
			break;
		case ZOMBIE_STATE_ATTACK:
			// The hero takes damage once, when attack animation 3 finishes. That animation is
			// reset so the next attack plays from its first frame.
			if (z_anim.getAnim(3).isAnimationOver()) {
				Hero.getInstance().setDamage(damage);
				setZombie_state(ZOMBIE_STATE_STAND);
				z_anim.getAnim(3).reset();
			}
			break;
		case ZOMBIE_STATE_DIE:
			// After the death animation ends, alpha drops by 20 per update. At 0, or if already
			// released, the zombie is marked released and alpha is clamped to 0.
			if (z_anim.getAnim(2).isAnimationOver() && !isReleased()) {
				alpha -= 20;
			}
			if (alpha <= 0 || isReleased()) {
				release = true;
				alpha = 0;
			}
			break;

		case ZOMBIE_STATE_HIT:
			// Returns to walking only when both the hit animation and the blood effect have
			// finished. It then picks a new blood angle from 0 to 359 for the next hit.
			if (z_anim.getAnim(1).isAnimationOver()
					&& blood_effect.isEffectOver()) {
				
				
				setZombie_state(ZOMBIE_STATE_WALK);
				
				z_anim.getAnim(1).reset();
				blood_effect.reset();
				
				blood_angle = Util.getRandomNumber(0, 359);
			}
			break;
		case ZOMBIE_STATE_THROW_OBJECT:

			// The reset runs before setZombie_state(ZOMBIE_STATE_STAND), because getCurrentAnimId() depends on the
			// state.
			if (z_anim.getAnim(getCurrentAnimId()).isAnimationOver()) {
				z_anim.getAnim(getCurrentAnimId()).reset();
				isweponthrown =false;
				setZombie_state(ZOMBIE_STATE_STAND);

			}
			// isweponthrown makes the throw happen once per cycle, even if the animation stays on
			// BOMB_THROW_FRAME across several updates. It is cleared again when the throw
			// animation ends.
			if (getWeponid() == ZOMBIE_WEAPON_BOMB && z_anim.getAnim(getCurrentAnimId()).getCurrentFrame() == BOMB_THROW_FRAME
					&& !isweponthrown) {
				isweponthrown = true;
			    Vector<ParabolicBox> weponthrow = ZombieKillerCanvas.getInstance().getEngine().getWeponthrow();
			    // The projectile starts at the zombie's x, with y offset by the throw frame's
			    // minimum Y at depth z. Its target keeps the same x. The target Y is bg_Y plus
			    // half the background height, minus half of what the background overhangs the
			    // screen: with a background 800 tall and a screen 480 tall, that is bg_Y + 400 -
			    // 160 = bg_Y + 240.
			    weponthrow.add(new ParabolicBox(temp_walk.getX(), temp_walk
						.getY()+ Constants.MALE_ZOMBIE_GT
						.getFrameMinimumY(BOMB_THROW_FRAME, temp_walk.getZ()),  //initial point   
						temp_walk.getX(),  
						Background.getInstance().getBg_Y()+ (Constants.BG_1.getHeight()>>1) - ((Constants.BG_1.getHeight() - Constants.SCREEN_HEIGHT)>>1) ,  //final point
						0, 0, Constants.FEMALE_ZOMBIE_GT.getModuleImage(getWepon()), 
						damage ,//damage
						7));
			 
			} else if (getWeponid() == ZOMBIE_WEAPON_BOX
					&& z_anim.getAnim(getCurrentAnimId()).getCurrentFrame() == BOX_THROW_FRAME
					&& !isweponthrown) {
				// Box throw, guarded the same way at BOX_THROW_FRAME. It uses the same start and
				// target formula as the bomb, but with 12 as the last argument instead of 7.
				isweponthrown = true;
			     Vector<ParabolicBox> weponthrow = ZombieKillerCanvas.getInstance().getEngine().getWeponthrow();
			    weponthrow.add(new ParabolicBox(temp_walk.getX(), temp_walk
						.getY()+ Constants.MALE_ZOMBIE_GT
						.getFrameMinimumY(BOX_THROW_FRAME, temp_walk.getZ()),  //initial point
						temp_walk.getX(),  
						Background.getInstance().getBg_Y()+ (Constants.BG_1.getHeight()>>1) - ((Constants.BG_1.getHeight() - Constants.SCREEN_HEIGHT)>>1) ,  //final point 
						0, 0, Constants.FEMALE_ZOMBIE_GT.getModuleImage(getWepon()), 
						damage ,//damage
						12));
			   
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
			// filter keeps only the red channel, so the hit pose flashes red.
			paint.setColorFilter(filter);

			z_anim.getAnim(getCurrentAnimId()).renderwithScale(canvas,
					(temp_walk.getX()-ZombieKillerEngine.getScroller().getCamX()), (temp_walk.getY()-ZombieKillerEngine.getScroller().getCamY()), 0,
					true, temp_walk.getZ(), paint);

			blood_effect.paint(canvas, (blood_x-ZombieKillerEngine.getScroller().getCamX()), (blood_y-ZombieKillerEngine.getScroller().getCamY()), false,
					blood_angle, 0, 0, 0, paint);

			break;
		case ZOMBIE_STATE_STAND:

			// Standing shows frame 0 as a still image instead of playing animation 3.
			z_anim.getAnim(getCurrentAnimId()).gTantra.DrawFrame(canvas, 0,
					(temp_walk.getX()-ZombieKillerEngine.getScroller().getCamX()), (temp_walk.getY()-ZombieKillerEngine.getScroller().getCamY()), 0, temp_walk.getZ(),
					paint);

			break;

		case ZOMBIE_STATE_THROW_OBJECT:

			z_anim.getAnim(getCurrentAnimId()).renderwithScale(canvas,
					(temp_walk.getX()-ZombieKillerEngine.getScroller().getCamX()), (temp_walk.getY()-ZombieKillerEngine.getScroller().getCamY()), 0,
					false, temp_walk.getZ(), paint);
			break;

		}
		// Clears the alpha and colour filter so they do not carry over to whatever is drawn next
		// with the same Paint.
		paint.reset();
	}

	@Override
	protected void checkCollisionOnStand(Bullet bullet) {

		for (int i = 0; i < z_anim.getAnim(getCurrentAnimId()).gTantra
				.getNumberOfCollisionRects(0); i++) {
			arr = z_anim.getAnim(getCurrentAnimId()).gTantra
					.getCollisionRect(0, arr, i, temp_walk.getZ());

			if (com.garlevel.miniframework.Util.isInRect(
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
	public void playDieSound() {
		SoundManager.getInstance().playSound(SoundManager.SOUND_ZK_ZOMBIE_DIE);
	}

	/**
	 * A LightingColorFilter multiplies each channel by the first value. 0xffff0000 keeps red and
	 * zeroes green and blue.
	 */
	private ColorFilter filter = new LightingColorFilter(0xffff0000, 0x00000000);
	private ColorFilter green = new LightingColorFilter(0xff66a266, 0x00000000);

}
