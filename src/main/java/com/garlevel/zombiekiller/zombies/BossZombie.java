/*
 * A boss zombie that uses the BOSS_ZOMBIE_GT animation group and runs its own state machine in
 * update(). In the walk state it fades in while moving and stands once it reaches its final Y. In
 * the stand state it waits wait_time seconds and then attacks. Each finished attack animation
 * hurts the hero, then the boss stands again. In the hit state it waits for the blood effect
 * before walking again. In the die state it fades out and then marks itself released. A weapon id
 * of 2 switches to a second set of animations and to stand and collision frame 17 instead of 1.
 * paint draws each state offset by the camera.
 */
package com.garlevel.zombiekiller.zombies;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;

import com.garlevel.gtantra.GAnimGroup;
import com.garlevel.miniframework.Util;
import com.garlevel.util.SoundManager;
import com.garlevel.zombiekiller.Bullet;
import com.garlevel.zombiekiller.Constants;
import com.garlevel.zombiekiller.Hero;
import com.garlevel.zombiekiller.ZombieKillerEngine;

public class BossZombie extends Zombie {

	/**
	 * The wait between attacks, in seconds.
	 */
	int wait_time = 2;
	/**
	 * Starting at -1 means the first check in the stand state always passes. For example, now -
	 * (-1) is far more than 2000 ms, so the first attack starts at once.
	 */
	long time = -1;
	/**
	 * A red lighting filter, applied only while painting the hit state.
	 */
	private ColorFilter filter = new LightingColorFilter(0xFFFF0000, 0);

	public BossZombie(int x, int y,	int finalX, int finalY, int speed, boolean slanting, int damage,int health) {
		super(x, y, finalX, finalY, speed,slanting, damage, health, new GAnimGroup(Constants.BOSS_ZOMBIE_GT));
	}

	@Override
	public int getCurrentAnimId() {
		if(getWeponid()==2){
			switch (getZombie_state()) {
			case ZOMBIE_STATE_WALK:
			case ZOMBIE_STATE_STAND:
				return 3;
			case ZOMBIE_STATE_ATTACK:
				return 4;
			case ZOMBIE_STATE_HIT:
				return 3;
			case ZOMBIE_STATE_DIE:
				return 5;
			}
			}
			else{

			switch (getZombie_state()) {
			case ZOMBIE_STATE_WALK:
			case ZOMBIE_STATE_STAND:
				return 0;
			case ZOMBIE_STATE_ATTACK:
				return 1;
			case ZOMBIE_STATE_HIT:
				return 0;
			case ZOMBIE_STATE_DIE:
				return 2;
			}
			}
		return -1;
	}

	@Override
	protected void checkCollisionOnStand(Bullet tempBullet) {
// The collision frame matches the frame that paint draws in the stand state, 17 or 1, so the hit
// boxes line up with what is shown on screen.
int collisionId;
		if(getWeponid()==2){
			collisionId=17;
		}
		else{
			collisionId=1;
		}
		for (int i = 0; i < z_anim.getAnim(getCurrentAnimId()).gTantra
				.getNumberOfCollisionRects(collisionId); i++) {

			arr = z_anim.getAnim(getCurrentAnimId()).gTantra.getCollisionRect(
					collisionId, arr, i, temp_walk.getZ());

			// The camera offset is subtracted from both the rectangle and the bullet, so the test
			// is really done in world coordinates.
			if (Util.isInRect(temp_walk.getX() + arr[0]-ZombieKillerEngine.getScroller().getCamX(),
					temp_walk.getY() + arr[1]-ZombieKillerEngine.getScroller().getCamY(), arr[2], arr[3], tempBullet.getX()-ZombieKillerEngine.getScroller().getCamX(),
					tempBullet.getY()-ZombieKillerEngine.getScroller().getCamY())) {
				onCollisionOccured(tempBullet, i);
				// The loop stops at the first rectangle hit, so one bullet triggers at most one
				// collision.
				break;
			}
		}
	}

	@Override
	public void update() {
		super.update();
		switch (getZombie_state()) {
		case ZOMBIE_STATE_WALK:
				updateZombieWalk();
				x = temp_walk.getX();
				y = temp_walk.getY();
			if(temp_walk.getY() >= walk.getFinalY()){
				setZombie_state(ZOMBIE_STATE_STAND);
			}
			// The fade-in adds 20 per update and is clamped. For example, an alpha of 240 becomes
			// 260, which is then set to 255.
			if(alpha<255){
				alpha+=20 ; 
				if(alpha>255){
					alpha=255;
				}
			}
			break;
			
			
		case ZOMBIE_STATE_STAND:
			// While stop_zombie is set, the stand timer is not checked, so the boss never attacks.
			if(stop_zombie){
				break;
			}
			if (System.currentTimeMillis() - time > wait_time*1000) {
				setZombie_state(ZOMBIE_STATE_ATTACK);
				time = System.currentTimeMillis();
			}
			break;
		case ZOMBIE_STATE_ATTACK:

			// Damage is dealt once per finished attack animation. The animation is then reset so
			// the next attack plays from the start.
			if (z_anim.getAnim(getCurrentAnimId()).isAnimationOver()) {
				Hero.getInstance().setDamage(damage);
				z_anim.getAnim(getCurrentAnimId()).reset();
				setZombie_state(ZOMBIE_STATE_STAND);
			}
			break;
		case ZOMBIE_STATE_DIE:
			// The fade-out only starts once the death animation has finished. From 255 it takes 13
			// updates to reach -5, which is clamped to 0 and sets release.
			if (z_anim.getAnim(getCurrentAnimId()).isAnimationOver() && !isReleased()) {
				alpha-=20 ; 
			}
			if(alpha<=0 || isReleased()){
				release = true;
				alpha=0;
			}
			break;
			
		case ZOMBIE_STATE_HIT:
			if(blood_effect.isEffectOver()){
				setZombie_state(ZOMBIE_STATE_WALK);
				blood_effect.reset();
				blood_x = -1;
				blood_y = -1;
				// A new random blood angle from 0 to 359 is picked for the next hit.
				blood_angle = com.garlevel.util.Util.getRandomNumber(0, 359);
			}
			break;
		}

	}

	@Override
	public void paint(Canvas c, Paint p) {
		switch (getZombie_state()) {
		case ZOMBIE_STATE_WALK:
			p.setAlpha(alpha);
			z_anim.getAnim(getCurrentAnimId()).renderwithScale(c, temp_walk.getX()-ZombieKillerEngine.getScroller().getCamX(), temp_walk.getY()-ZombieKillerEngine.getScroller().getCamY(), 0,true, temp_walk.getZ(), p);
			break;
		case ZOMBIE_STATE_STAND:
			if(getWeponid()==2){
				z_anim.getAnim(getCurrentAnimId()).gTantra.DrawFrame(c, 17, temp_walk.getX()-ZombieKillerEngine.getScroller().getCamX(), temp_walk.getY()-ZombieKillerEngine.getScroller().getCamY(), 0, temp_walk.getZ(), p);
			}
			else{
				z_anim.getAnim(getCurrentAnimId()).gTantra.DrawFrame(c, 1, temp_walk.getX()-ZombieKillerEngine.getScroller().getCamX(), temp_walk.getY()-ZombieKillerEngine.getScroller().getCamY(), 0, temp_walk.getZ(), p);
			}
			break;
		case ZOMBIE_STATE_ATTACK:
			z_anim.getAnim(getCurrentAnimId()).renderwithScale(c,temp_walk.getX()-ZombieKillerEngine.getScroller().getCamX(),
					temp_walk.getY()-ZombieKillerEngine.getScroller().getCamY(), 0,false, temp_walk.getZ(), p);
			break;
		case ZOMBIE_STATE_DIE:
			p.setAlpha(alpha);
			z_anim.getAnim(getCurrentAnimId()).renderwithScale(c,temp_walk.getX()-ZombieKillerEngine.getScroller().getCamX(),
					temp_walk.getY()-ZombieKillerEngine.getScroller().getCamY(), 0,false, temp_walk.getZ(), p);
			
			break;
		case ZOMBIE_STATE_HIT:
			p.setColorFilter(filter);
			z_anim.getAnim(getCurrentAnimId()).renderwithScale(c,temp_walk.getX()-ZombieKillerEngine.getScroller().getCamX(),
					temp_walk.getY()-ZombieKillerEngine.getScroller().getCamY(), 0,true, temp_walk.getZ(), p);
			blood_effect.paint(c, blood_x-ZombieKillerEngine.getScroller().getCamX(), blood_y-ZombieKillerEngine.getScroller().getCamY(),false,blood_angle , 0,0,0, p);
			break;
		}
		// The Paint is reset because some states changed its alpha or color filter, and those
		// would otherwise carry over to whatever is drawn next.
		p.reset();
	}
	@Override
	public void playDieSound() {
		SoundManager.getInstance().playSound(SoundManager.SOUND_ZK_ZOMBIE_DIE1);// boss die sound
	}
}
