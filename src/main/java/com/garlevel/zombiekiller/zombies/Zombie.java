/*
 * Base behaviour shared by every zombie: walking toward a final point while growing in scale,
 * taking bullet hits on per-frame collision rects, and changing state. Two ZombieWalker objects
 * cooperate here. walk is the straight path from the start to the final point, and temp_walk is
 * the leg the zombie is actually on. For a straight walker they are the same object, but for a
 * slanting one temp_walk is a chain of zig-zag legs mirrored across walk. Position, depth, scale
 * and hit tests all read temp_walk. Subclasses supply painting, the current animation id, the die
 * sound and standing collisions.
 */
package com.garlevel.zombiekiller.zombies;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.effectengine.Effect;
import com.garlevel.gtantra.GAnimGroup;
import com.garlevel.miniframework.Util;
import com.garlevel.util.Resources;
import com.garlevel.zombiekiller.Background;
import com.garlevel.zombiekiller.Bullet;
import com.garlevel.zombiekiller.Constants;
import com.garlevel.zombiekiller.GameConstants;
import com.garlevel.zombiekiller.ZombieKillerCanvas;
import com.garlevel.zombiekiller.ZombieKillerEngine;
import com.garlevel.zombiekiller.ui.ChallengesMenu;

public abstract class Zombie {

	/**
	 * Scale range of a zombie from its start point to its final point, as passed to ZombieWalker.
	 */
	public static int min_z = 60;
	public static int max_z = 300;

	protected static final int ZOMBIE_STATE_WALK = 0;
	protected static final int ZOMBIE_STATE_STAND = 1;
	protected static final int ZOMBIE_STATE_ATTACK = 2;
	protected static final int ZOMBIE_STATE_HIT = 3;
	public static final int ZOMBIE_STATE_DIE = 4;
	protected static final int ZOMBIE_STATE_THROW_OBJECT = 5;

	public static final int ZOMBIE_WEAPON_BOX = 0;
	public static final int ZOMBIE_WEAPON_BOMB = 1;
	public static final int ZOMBIE_WEAPON_ROCK = 2;

	protected GAnimGroup z_anim;
	protected ZombieWalker temp_walk;
	protected ZombieWalker walk;
	protected int x;
	protected int y;
	protected Effect blood_effect;
	protected int blood_x;
	protected int blood_y;
	protected int speed = 5;
	protected int health = 100;
	protected int[] arr;
	int[] headarr;
	
	protected boolean stop_zombie = false;
	protected boolean release = false;
	protected boolean slanting = false;
	int alpha = 0;
	int weponid;
	private int zombie_state;
	private int zombie_type;
	int slant_x =Util.getScaleValue(200, Constants.x_scale) ;
	boolean isheadshot = false;
	boolean isweponthrown= false;
	int blood_angle = 0;
	int slant_y;
	int slant_z;
	int damage = 0;
	
	int slanting_steps = 4;

	public int getZombie_type() {
		return zombie_type;
	}
	
	/**
	 * Rescales in place, so each call builds on the last: max_z 300 at a resize of 150 becomes
	 * 450, and a second call would make it 675.
	 */
	public static void setZombieRescalingValue(){
		min_z =  min_z * Resources.getResize_per_y()/100; 
		max_z = max_z * Resources.getResize_per_y()/100;
	}
	public void setZombie_type(int zombie_type) {
		this.zombie_type = zombie_type;
	}

	public Zombie(int x, int y, int final_x, int final_y, int speed,
			boolean slanting, int damge, int health, GAnimGroup animGroup) {
		this.x = x;
		this.y = y;
		this.speed = speed;
		walk = new ZombieWalker();
		arr = new int[4];
		headarr = new int[4];
		this.slanting = slanting;
		this.damage = damge;
		this.health = health;
		this.z_anim = animGroup;
		
		// A straight walker aimed past the right pan limit is pulled back to that limit, plus the
		// frame's minimum x at frame 0 and full scale.
		if(final_x >= Background.getInstance().getMaxPanX() && !slanting){
			
			final_x = Background.getInstance().getMaxPanX() +  z_anim.getAnim(0).gTantra.getFrameMinimumX(0, max_z);
		}

		walk.init(x, y, final_x, final_y, min_z, max_z);

		if (slanting) {
			// the slanting walk is split into legs; the first leg covers one step of depth and scale
			slant_y = (final_y - y) / slanting_steps;
			slant_z = (max_z - min_z) / slanting_steps;
			
			// final_y now marks the end of the first leg, and the walk-or-stand test below
			// compares against this value. A depth change smaller than four gives slant_y 0 and
			// therefore a standing zombie.
			final_y = y + slant_y;
			System.out.println("min x == " + Background.getInstance().getMinPanX());
			int temp_x = x + slant_x;
			// The first leg steps slant_x to the right unless that passes the right pan limit, in
			// which case it goes left.
			if (temp_x > Background.getInstance().getMaxPanX()) {
				temp_x = x - slant_x;
			}

			temp_walk = new ZombieWalker();
			temp_walk.init(x, y, temp_x, final_y, min_z, min_z + slant_z);

		} else {
			temp_walk = walk;
		}
		
		blood_effect = ZombieKillerCanvas.getInstance().getEngine().getBlood_effect().getEffect(1).clone();

		if (y != final_y && speed != 0) {
			setZombie_state(ZOMBIE_STATE_WALK);
		} else {
			setZombie_state(ZOMBIE_STATE_STAND);
		}
	}
	
	public void setStop_zombie(boolean stop_zombie) {
		this.stop_zombie = stop_zombie;
	}

	protected abstract void checkCollisionOnStand(Bullet bullet);

	protected void updateZombieWalk() {
		if (stop_zombie) {
			return;
		}
		// Walking continues while the current leg is above the straight path's final depth, so a
		// zombie only walks toward larger y. walk advances every frame as the reference line.
		if (temp_walk.getY() < walk.getFinalY()) {
			walk.update(speed);
			if (slanting) {
				if (temp_walk.getY() < temp_walk.getFinalY()) {
					temp_walk.update(speed);
				} else {
					// next leg mirrors the current offset across the straight path
					int temp_x = temp_walk.getX(), temp_y = temp_walk.getY(), temp_z = temp_walk.getZ();
					// Example: walk at x 400 and a leg ending at x 600 give an offset of 200, so
					// the next leg heads to x 200 on the other side.
					int offsetX = temp_x - walk.getX();

					int nextX = walk.getX() - offsetX;
					int nextZ = temp_z + slant_z;
					int nextY = temp_y + slant_y;

					if (nextY >= walk.getFinalY()) {
						
						nextX = walk.getFinalX();
						nextZ = walk.getFinalZ();
						nextY = walk.getFinalY();
					}else
					if (nextX > walk.getFinalX() &&  nextX > Background.getInstance().getMaxPanX()) {
						// A leg that would cross a pan limit is held at that limit, adjusted by
						// the current frame's minimum x at the current scale.
						nextX = Background.getInstance().getMaxPanX() +  z_anim.getAnim(getCurrentAnimId()).gTantra.getFrameMinimumX(z_anim.getAnim(getCurrentAnimId()).getCurrentFrame(),walk.getZ());
					}else
						if (nextX <walk.getFinalX() &&  nextX < Background.getInstance().getMinPanX()) {
						nextX = Background.getInstance().getMinPanX() -  z_anim.getAnim(getCurrentAnimId()).gTantra.getFrameMinimumX(z_anim.getAnim(getCurrentAnimId()).getCurrentFrame(),walk.getZ());
					}

					temp_walk = new ZombieWalker();
					temp_walk.init(temp_x, temp_y, nextX, nextY, temp_z, nextZ);
				}
			}
		}
	}

	public abstract void paint(Canvas canvas, Paint paint);

	public abstract int getCurrentAnimId();

	public abstract void playDieSound();

	public boolean checkCollision(int pointX, int pointY) {
		// Tests every collision rect of the current frame, sized at the leg's scale and placed
		// relative to temp_walk. The camera offset is subtracted on both sides, so it cancels.
		// Returns true on the first hit, and false if the frame has no rects.
		for (int i = 0; i < z_anim.getAnim(getCurrentAnimId()).gTantra
				.getNumberOfCollisionRects(z_anim.getAnim(getCurrentAnimId())
						.getCurrentFrame()); i++) {
			// arr is reused as the output buffer for each rect: x and y offsets first, then width
			// and height.
			arr = z_anim.getAnim(getCurrentAnimId()).gTantra.getCollisionRect(
					z_anim.getAnim(getCurrentAnimId()).getCurrentFrame(), arr,
					i, temp_walk.getZ());

			int rectX = temp_walk.getX() + arr[0]
					- ZombieKillerEngine.getScroller().getCamX();
			int rectY = temp_walk.getY() + arr[1]
					- ZombieKillerEngine.getScroller().getCamY();
			if (Util.isInRect(rectX, rectY, arr[2], arr[3], pointX
					- ZombieKillerEngine.getScroller().getCamX(), pointY
					- ZombieKillerEngine.getScroller().getCamY())) {
				return true;
			}
		}
		return false;
	}

	public void checkCollision(Bullet bullet) {
		// A zombie with no animation, or one already dead, takes no hit, and the bullet is left in
		// play.
		if (getCurrentAnimId() == -1 || getZombie_state() == ZOMBIE_STATE_DIE) {
			return;
		}
		if (getZombie_state() != ZOMBIE_STATE_STAND) {
			int rectX = 0, rectY = 0, bulletX, bulletY;

			for (int i = 0; i < z_anim.getAnim(getCurrentAnimId()).gTantra
					.getNumberOfCollisionRects(z_anim.getAnim(
							getCurrentAnimId()).getCurrentFrame()); i++) {
				arr = z_anim.getAnim(getCurrentAnimId()).gTantra
						.getCollisionRect(
								z_anim.getAnim(getCurrentAnimId())
										.getCurrentFrame(), arr, i,
								temp_walk.getZ());

				rectX = temp_walk.getX() + arr[0]
						- ZombieKillerEngine.getScroller().getCamX();
				rectY = temp_walk.getY() + arr[1]
						- ZombieKillerEngine.getScroller().getCamY();

				bulletX = bullet.getX()
						- ZombieKillerEngine.getScroller().getCamX();
				bulletY = bullet.getY()
						- ZombieKillerEngine.getScroller().getCamY();

				if (Util.isInRect(rectX, rectY, arr[2], arr[3], bulletX, bulletY)) {
					// Only the first rect hit counts, so one bullet deals one hit. Its index tells
					// onCollisionOccured whether it was the head.
					onCollisionOccured(bullet, i);
					return;
				}
			}

		} else if (getZombie_state() == ZOMBIE_STATE_STAND) {
			checkCollisionOnStand(bullet);
		}
	}

	protected void onCollisionOccured(Bullet bullet, int i) {
		ZombieKillerCanvas.getInstance().getEngine().getBullet()
				.remove(bullet);
		blood_x = bullet.getX();
		blood_y = bullet.getY();
		// A fatal bullet kills at once whatever the health, with FATAL floated from the top centre
		// of the frame rect.
		if (bullet.isfatal()) {
			headarr = z_anim.getAnim(getCurrentAnimId()).gTantra
					.getFrameRect(z_anim.getAnim(getCurrentAnimId())
							.getCurrentFrame(), temp_walk.getX(),
							temp_walk.getY(), headarr, temp_walk.getZ());
			ZombieKillerCanvas.getInstance().getEngine().getText_vector().add(new MoveText("FATAL",null, headarr[0] + (headarr[2] / 2), headarr[1], 5, 18 , MoveText.DIRECTION_UP , true));
			health = -1;
			setZombie_state(ZOMBIE_STATE_DIE);
			return;
		}
		
		// the first collision rect is the head
		if (i == 0) {
			headarr = z_anim.getAnim(getCurrentAnimId()).gTantra
					.getFrameRect(z_anim.getAnim(getCurrentAnimId())
							.getCurrentFrame(), temp_walk.getX(),
							temp_walk.getY(), headarr, temp_walk.getZ());
			ZombieKillerCanvas.getInstance().getEngine().getText_vector().add(new MoveText("HEADSHOT",null, headarr[0] + (headarr[2] / 2), headarr[1], 5, 18 , MoveText.DIRECTION_UP , true));
			
			// Head hits deal double damage: a 25-damage bullet takes health from 100 to 50, while
			// a body hit takes it to 75.
			health = health - (bullet.getDamage()*2);
			ZombieKillerCanvas.getInstance().getEngine().totalHeadShot ++;
		} else {
			health = health - bullet.getDamage();
		}

		if (health <= 0) {
			setZombie_state(ZOMBIE_STATE_DIE);
		} else {
			setZombie_state(ZOMBIE_STATE_HIT);
		}
	}

	public void setWeponid(int weponid) {
		this.weponid = weponid;
	}

	public int getWeponid() {
		return weponid;
	}

	public int getDepth() {
		return temp_walk.getY();
	}

	public int finalDepth() {
		return walk.getFinalY();
	}

	public void setRelease(boolean toReleast) {
		release = toReleast;
	}

	public int getCurrentScale() {
		return temp_walk.getZ();
	}

	public boolean isReleased() {
		return release;
	}

	/**
	 * Entering DIE counts a kill on the engine and globally, plays the die sound unless a grenade
	 * blast caused it, and awards coins for this zombie type outside the endless level. Each call
	 * with DIE counts again, which is why checkGrenadeBlast checks the state first.
	 */
	public void setZombie_state(int state) {
		zombie_state = state;
		if (state == ZOMBIE_STATE_DIE) {
			ZombieKillerCanvas.getInstance().getEngine().totalEnemyKilled ++;
			GameConstants.TOTALT_ZOMBIES_KILLLED++;
			if (!ZombieKillerCanvas.getInstance().getEngine().granede_blast) {
				playDieSound();
			
			}
			
			if (Constants.CURRENT_LEVEL != ChallengesMenu.ENDLESS_LEVEL) {
				ZombieKillerCanvas.getInstance().getEngine().addCoins(
						GameConstants.COINS_PER_ZOMBIE[zombie_type]);
			}
		}
	}

	private void checkGrenadeBlast() {
		if (ZombieKillerCanvas.getInstance().getEngine().granede_blast) {

			if (zombie_state != ZOMBIE_STATE_DIE) {
				setZombie_state(ZOMBIE_STATE_DIE);
			}

		}
	}

	public int getZombie_state() {
		return zombie_state;
	}

	public void update() {
		// stop_zombie halts a walking zombie by switching it to standing. Other states are left
		// alone.
		if (stop_zombie&&getZombie_state() == ZOMBIE_STATE_WALK) {
			setZombie_state(ZOMBIE_STATE_STAND);
		}
		checkGrenadeBlast();

	}

	public void release() {
		ZombieKillerCanvas.getInstance().getEngine().getZombies().remove(this);
	}

	public int getCurrentX() {
		return temp_walk.getX();
	}
}
