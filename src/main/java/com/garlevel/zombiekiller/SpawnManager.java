/*
 * Turns wave events into zombies on screen. The constructor computes five scaled spawn points and
 * a random offset limit, sets the shared minimum and maximum zombie speeds, and creates a
 * WaveUpdater for the current level with this object as its WaveListener. update() advances that
 * updater each frame. Through the addEnemy callback, getZombieObject picks a zombie class, bounds,
 * speed, slant flag, damage, health and weapon from the type index, and the zombie is placed at
 * the front of the engine's zombie list. The wave-complete callbacks show an alert after each wave
 * and switch the game state once the last wave is done.
 */
package com.garlevel.zombiekiller;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.util.Util;
import com.garlevel.wavecreator.WaveListener;
import com.garlevel.wavecreator.WaveUpdater;
import com.garlevel.zombiekiller.zombies.BossZombie;
import com.garlevel.zombiekiller.zombies.FemaleZombie;
import com.garlevel.zombiekiller.zombies.MaleZombie;
import com.garlevel.zombiekiller.zombies.Zombie;

import java.util.Random;

public class SpawnManager implements WaveListener {

    /**
     * Type indexes passed to addEnemy and getZombieObject; every value from 0 to 19 has its own
     * case in the switch, so MAX_ZOMBIE_TYPE is one past the highest valid index.
     */
    public static final int ZOMBIE_TYPE_MALE = 0;
    public static final int ZOMBIE_TYPE_FEMALE = 1;
    public static final int ZOMBIE_TYPE_BOSS = 2;
    public static final int ZOMBIE_TYPE_SLANTING_MALE = 3;
    public static final int ZOMBIE_TYPE_SLANTING_FEMALE = 4;
    public static final int ZOMBIE_TYPE_SLANTING_BOSS = 5;
    public static final int ZOMBIE_TYPE_MALE_BOX_WEPON = 6;
    public static final int ZOMBIE_TYPE_MALE_BOMB_WEPON = 7;
    public static final int ZOMBIE_TYPE_FEMALE_BOX_WEPON = 8;
    public static final int ZOMBIE_TYPE_FEMALE_BOMB_WEPON = 9;
    public static final int ZOMBIE_TYPE_MALE_SPEED = 10;
    public static final int ZOMBIE_TYPE_FEMALE_SPEED = 11;
    public static final int ZOMBIE_TYPE_BOSS_SPEED = 12;
    public static final int ZOMBIE_TYPE_MALE_SPEED_SLANT = 13;
    public static final int ZOMBIE_TYPE_FEMALE_SPEED_SLANT = 14;
    public static final int ZOMBIE_TYPE_BOSS_SPEED_SLANT = 15;
    public static final int ZOMBIE_TYPE_BOSS_WEPON = 16;
    public static final int ZOMBIE_TYPE_BOSS_WEPON_SLANT = 17;
    public static final int ZOMBIE_TYPE_BOSS_WEPON_SPEED = 18;
    public static final int ZOMBIE_TYPE_BOSS_WEPON_SPEED_SLANT = 19;
    public static final int MAX_ZOMBIE_TYPE = 20;
    
    /**
     * Static, so it is shared by every SpawnManager and can be set without a reference to one;
     * update() reads it on each call.
     */
    public static boolean pausewave=false;
    

    int currentwave = 0;

    /**
     * Created in the constructor with Constants.CURRENT_LEVEL read at that moment, so a later
     * change to the level does not reach an existing manager.
     */
    public WaveUpdater waveUpdater;

    int zombie_count = 0;

    /**
     * Sizes spawn_points only while the fields are initialised; assigning a new value after
     * construction does not resize the array, and the constructor fills exactly five rows.
     */
    public int max_spawn_points = 5;
    /**
     * One {x, y} row per spawn point, in screen units after scaling; the point argument of
     * getZombieObject indexes this array, so it must be between 0 and 4 or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    int[][] spawn_points = new int[max_spawn_points][2];

    /**
     * Exclusive bound for the random horizontal offset in getRandomPadding; it must scale to at
     * least 1, because Random.nextInt throws IllegalArgumentException for a bound of zero or less.
     */
    private int padding;
    Random random;

    /**
     * The five points run left to right at scaled x 700, 860, 1025, 1180 and 1300, all at scaled y
     * 700, so spawns differ only in their horizontal position.
     */
    public SpawnManager() {
        spawn_points[0] = new int[]{Util.getScaleValue(700, Constants.x_scale), Util.getScaleValue(700, Constants.y_scale)};
        spawn_points[1] = new int[]{Util.getScaleValue(860, Constants.x_scale), Util.getScaleValue(700, Constants.y_scale)};
        spawn_points[2] = new int[]{Util.getScaleValue(1025, Constants.x_scale), Util.getScaleValue(700, Constants.y_scale)};
        spawn_points[3] = new int[]{Util.getScaleValue(1180, Constants.x_scale), Util.getScaleValue(700, Constants.y_scale)};
        spawn_points[4] = new int[]{Util.getScaleValue(1300, Constants.x_scale), Util.getScaleValue(700, Constants.y_scale)};
        random = new Random();
        padding = Util.getScaleValue(50, Constants.x_scale);
        waveUpdater = new WaveUpdater(this, Constants.CURRENT_LEVEL);
        // These statics are shared game-wide and overwritten by each new SpawnManager;
        // getZombieObject reads them, and MAX_ZOMBIES_SPEED must be positive for its nextInt call.
        GameConstants.MAX_ZOMBIES_SPEED = Util.getScaleValue(6, Constants.y_scale);
        GameConstants.MIN_ZOMBIES_SPEED = Util.getScaleValue(2, Constants.y_scale);
    }

    /**
     * Advances the wave schedule once per call; the updater is skipped only when the game state is
     * not STATE_GAME_PLAY and pausewave is true at the same time.
     */
    public void update() {
    	if(ZombieKillerCanvas.getGamestate()==Constants.STATE_GAME_PLAY || !pausewave){
    	waveUpdater.update();
    	}
    }

    public void paint(Canvas canvas, Paint paint) {
    }

    /**
     * WaveListener callback that builds the requested zombie and inserts it at index 0 of the
     * engine's list, ahead of every zombie already there.
     */
    @Override
    public void addEnemy(int enemyIndex, int point) {
    	Zombie zombie = getZombieObject(enemyIndex, point);
        ZombieKillerCanvas.getInstance().getEngine().getZombies().add(0, zombie);
    }

    /**
     * Returns a new zombie for a type index at a spawn point, or null for an index outside 0 to
     * 19. All kinds share one random horizontal offset and one base speed, and the case decides
     * the class, bounds, speed multiplier, slant flag, damage, health and weapon.
     */
    public Zombie getZombieObject(int enemyIndex, int point) {
        Zombie zombie = null;
        // The local variable hides the padding field and holds the signed offset for this spawn
        // only.
        int padding = getRandomPadding();
        // nextInt gives 0 to MAX-1, so the sum ranges from MIN to MAX+MIN-1 before clamping. With
        // unscaled MAX 6 and MIN 2, draws 0 to 5 give 2 to 7, and the clamp below turns 7 into 6,
        // so 6 comes up for two of the six draws.
        int speed = random.nextInt(GameConstants.MAX_ZOMBIES_SPEED) + GameConstants.MIN_ZOMBIES_SPEED;
        speed = speed > GameConstants.MAX_ZOMBIES_SPEED ? GameConstants.MAX_ZOMBIES_SPEED : speed;
        switch (enemyIndex) {
            case ZOMBIE_TYPE_MALE:
                // The first pair of arguments is the spawn point moved by the random offset; the
                // second pair is that point plus 100 scaled units across and 500 down, and the
                // boss cases use 600 down. The boolean is false for plain kinds and true for
                // slanting kinds.
                zombie = new MaleZombie(spawn_points[point][0] + padding, spawn_points[point][1],
                        spawn_points[point][0] + padding + Util.getScaleValue(100, Constants.x_scale),
                        spawn_points[point][1] + Util.getScaleValue(500, Constants.y_scale), speed, false, GameConstants.DAMAGE_TYPE_MALE, GameConstants.HEALTH_TYPE_MALE);
                zombie.setZombie_type(ZOMBIE_TYPE_MALE);
                break;
            case ZOMBIE_TYPE_FEMALE:
                zombie = new FemaleZombie(spawn_points[point][0] + padding, spawn_points[point][1],
                        spawn_points[point][0] + padding + Util.getScaleValue(100, Constants.x_scale),
                        spawn_points[point][1] + Util.getScaleValue(500, Constants.y_scale), speed, false, GameConstants.DAMAGE_TYPE_FEMALE, GameConstants.HEALTH_TYPE_FEMALE);
                zombie.setZombie_type(ZOMBIE_TYPE_FEMALE);
                break;
            case ZOMBIE_TYPE_BOSS:
                zombie = new BossZombie(spawn_points[point][0] + padding, spawn_points[point][1],
                        spawn_points[point][0] + padding + Util.getScaleValue(100, Constants.x_scale),
                        spawn_points[point][1] + Util.getScaleValue(600, Constants.y_scale), speed, false, GameConstants.DAMAGE_TYPE_BOSS, GameConstants.HEALTH_TYPE_BOSS);
                zombie.setZombie_type(ZOMBIE_TYPE_BOSS);
                break;
            case ZOMBIE_TYPE_SLANTING_MALE:
                zombie = new MaleZombie(spawn_points[point][0] + padding, spawn_points[point][1],
                        spawn_points[point][0] + padding + Util.getScaleValue(100, Constants.x_scale),
                        spawn_points[point][1] + Util.getScaleValue(500, Constants.y_scale), speed, true, GameConstants.DAMAGE_TYPE_SLANTING_MALE, GameConstants.HEALTH_TYPE_SLANTING_MALE);
                zombie.setZombie_type(ZOMBIE_TYPE_SLANTING_MALE);
                break;
            case ZOMBIE_TYPE_SLANTING_FEMALE:
                zombie = new FemaleZombie(spawn_points[point][0] + padding, spawn_points[point][1],
                        spawn_points[point][0] + padding + Util.getScaleValue(100, Constants.x_scale),
                        spawn_points[point][1] + Util.getScaleValue(500, Constants.y_scale), speed, true, GameConstants.DAMAGE_TYPE_SLANTING_FEMALE, GameConstants.HEALTH_TYPE_SLANTING_FEMALE);
                zombie.setZombie_type(ZOMBIE_TYPE_SLANTING_FEMALE);
                break;
            case ZOMBIE_TYPE_SLANTING_BOSS:
                zombie = new BossZombie(spawn_points[point][0] + padding, spawn_points[point][1],
                        spawn_points[point][0] + padding + Util.getScaleValue(100, Constants.x_scale),
                        spawn_points[point][1] + Util.getScaleValue(600, Constants.y_scale), speed, true, GameConstants.DAMAGE_TYPE_SLANTING_BOSS, GameConstants.HEALTH_TYPE_SLANTING_BOSS);
                zombie.setZombie_type(ZOMBIE_TYPE_SLANTING_BOSS);
                break;
            // Weapon carriers of this kind and the three cases after it pass the shifted spawn
            // point as both coordinate pairs and a speed of 0, instead of the offset bounds and
            // random speed used by the walking kinds.
            case ZOMBIE_TYPE_MALE_BOX_WEPON:
                zombie = new MaleZombie(spawn_points[point][0] + padding, spawn_points[point][1],
                        spawn_points[point][0] + padding, spawn_points[point][1], 0, false, GameConstants.DAMAGE_TYPE_MALE_BOX_WEPON, GameConstants.HEALTH_TYPE_MALE_BOX_WEPON);
                zombie.setWeponid(Zombie.ZOMBIE_WEAPON_BOX);
                zombie.setZombie_type(ZOMBIE_TYPE_MALE_BOX_WEPON);
                break;
            case ZOMBIE_TYPE_MALE_BOMB_WEPON:
                zombie = new MaleZombie(spawn_points[point][0] + padding, spawn_points[point][1],
                        spawn_points[point][0] + padding, spawn_points[point][1], 0, false, GameConstants.DAMAGE_TYPE_MALE_BOMB_WEPON, GameConstants.HEALTH_TYPE_MALE_BOMB_WEPON);
                zombie.setWeponid(Zombie.ZOMBIE_WEAPON_BOMB);
                zombie.setZombie_type(ZOMBIE_TYPE_MALE_BOMB_WEPON);
                break;

            case ZOMBIE_TYPE_FEMALE_BOX_WEPON:
                zombie = new FemaleZombie(spawn_points[point][0] + padding, spawn_points[point][1],
                        spawn_points[point][0] + padding, spawn_points[point][1], 0, false, GameConstants.DAMAGE_TYPE_FEMALE_BOX_WEPON, GameConstants.HEALTH_TYPE_FEMALE_BOX_WEPON);
                zombie.setWeponid(Zombie.ZOMBIE_WEAPON_BOX);
                zombie.setZombie_type(ZOMBIE_TYPE_FEMALE_BOX_WEPON);
                break;

            case ZOMBIE_TYPE_FEMALE_BOMB_WEPON:
                zombie = new FemaleZombie(spawn_points[point][0] + padding, spawn_points[point][1],
                        spawn_points[point][0] + padding, spawn_points[point][1], 0, false, GameConstants.DAMAGE_TYPE_FEMALE_BOMB_WEPON, GameConstants.HEALTH_TYPE_FEMALE_BOMB_WEPON);
                zombie.setWeponid(Zombie.ZOMBIE_WEAPON_BOMB);
                zombie.setZombie_type(ZOMBIE_TYPE_FEMALE_BOMB_WEPON);
                break;
            // Speed kinds double the clamped speed, so with unscaled limits of 2 to 6 they move at
            // 4 to 12.
            case ZOMBIE_TYPE_MALE_SPEED:
                zombie = new MaleZombie(spawn_points[point][0] + padding, spawn_points[point][1],
                        spawn_points[point][0] + padding + Util.getScaleValue(100, Constants.x_scale),
                        spawn_points[point][1] + Util.getScaleValue(500, Constants.y_scale), 2 * speed, false, GameConstants.DAMAGE_TYPE_MALE_SPEED, GameConstants.HEALTH_TYPE_MALE_SPEED);
                zombie.setZombie_type(ZOMBIE_TYPE_MALE_SPEED);
                break;
            case ZOMBIE_TYPE_FEMALE_SPEED:
                zombie = new FemaleZombie(spawn_points[point][0] + padding, spawn_points[point][1],
                        spawn_points[point][0] + padding + Util.getScaleValue(100, Constants.x_scale),
                        spawn_points[point][1] + Util.getScaleValue(500, Constants.y_scale), 2 * speed, false, GameConstants.DAMAGE_TYPE_FEMALE_SPEED, GameConstants.HEALTH_TYPE_FEMALE_SPEED);
                zombie.setZombie_type(ZOMBIE_TYPE_FEMALE_SPEED);
                break;
            case ZOMBIE_TYPE_BOSS_SPEED:
                zombie = new BossZombie(spawn_points[point][0] + padding, spawn_points[point][1],
                        spawn_points[point][0] + padding + Util.getScaleValue(100, Constants.x_scale),
                        spawn_points[point][1] + Util.getScaleValue(600, Constants.y_scale), 2 * speed, false, GameConstants.DAMAGE_TYPE_BOSS_SPEED, GameConstants.HEALTH_TYPE_BOSS_SPEED);
                zombie.setZombie_type(ZOMBIE_TYPE_BOSS_SPEED);
                break;
            case ZOMBIE_TYPE_MALE_SPEED_SLANT:
                zombie = new MaleZombie(spawn_points[point][0] + padding, spawn_points[point][1],
                        spawn_points[point][0] + padding + Util.getScaleValue(100, Constants.x_scale),
                        spawn_points[point][1] + Util.getScaleValue(500, Constants.y_scale), 2 * speed, true, GameConstants.DAMAGE_TYPE_MALE_SPEED_SLANT, GameConstants.HEALTH_TYPE_MALE_SPEED_SLANT);
                zombie.setZombie_type(ZOMBIE_TYPE_MALE_SPEED_SLANT);
                break;
            case ZOMBIE_TYPE_FEMALE_SPEED_SLANT:
                zombie = new FemaleZombie(spawn_points[point][0] + padding, spawn_points[point][1],
                        spawn_points[point][0] + padding + Util.getScaleValue(100, Constants.x_scale),
                        spawn_points[point][1] + Util.getScaleValue(500, Constants.y_scale), 2 * speed, true, GameConstants.DAMAGE_TYPE_FEMALE_SPEED_SLANT, GameConstants.HEALTH_TYPE_FEMALE_SPEED_SLANT);
                zombie.setZombie_type(ZOMBIE_TYPE_FEMALE_SPEED_SLANT);
                break;
            case ZOMBIE_TYPE_BOSS_SPEED_SLANT:
                zombie = new BossZombie(spawn_points[point][0] + padding, spawn_points[point][1],
                        spawn_points[point][0] + padding + Util.getScaleValue(100, Constants.x_scale),
                        spawn_points[point][1] + Util.getScaleValue(600, Constants.y_scale), 2 * speed, true, GameConstants.DAMAGE_TYPE_BOSS_SPEED_SLANT, GameConstants.HEALTH_TYPE_BOSS_SPEED_SLANT);
                zombie.setZombie_type(ZOMBIE_TYPE_BOSS_SPEED_SLANT);
                break;
            // The four boss weapon cases keep the boss-sized bounds and the normal or doubled
            // speed, and they all set the same literal weapon id 2 instead of a Zombie weapon
            // constant.
            case ZOMBIE_TYPE_BOSS_WEPON:
                zombie = new BossZombie(spawn_points[point][0] + padding, spawn_points[point][1],
                        spawn_points[point][0] + padding + Util.getScaleValue(100, Constants.x_scale),
                        spawn_points[point][1] + Util.getScaleValue(600, Constants.y_scale), speed, false, GameConstants.DAMAGE_TYPE_BOSS_WEPON, GameConstants.HEALTH_TYPE_BOSS_WEPON);
                zombie.setWeponid(2);
                zombie.setZombie_type(ZOMBIE_TYPE_BOSS_WEPON);
                break;
            case ZOMBIE_TYPE_BOSS_WEPON_SPEED:
                zombie = new BossZombie(spawn_points[point][0] + padding, spawn_points[point][1],
                        spawn_points[point][0] + padding + Util.getScaleValue(100, Constants.x_scale),
                        spawn_points[point][1] + Util.getScaleValue(600, Constants.y_scale), 2 * speed, false, GameConstants.DAMAGE_TYPE_BOSS_WEPON_SPEED, GameConstants.HEALTH_TYPE_BOSS_WEPON_SPEED);
                zombie.setWeponid(2);
                zombie.setZombie_type(ZOMBIE_TYPE_BOSS_WEPON_SPEED);
                break;
            case ZOMBIE_TYPE_BOSS_WEPON_SPEED_SLANT:
                zombie = new BossZombie(spawn_points[point][0] + padding, spawn_points[point][1],
                        spawn_points[point][0] + padding + Util.getScaleValue(100, Constants.x_scale),
                        spawn_points[point][1] + Util.getScaleValue(600, Constants.y_scale), 2 * speed, true, GameConstants.DAMAGE_TYPE_BOSS_WEPON_SPEED_SLANT, GameConstants.HEALTH_TYPE_BOSS_WEPON_SPEED_SLANT);
                zombie.setWeponid(2);
                zombie.setZombie_type(ZOMBIE_TYPE_BOSS_WEPON_SPEED_SLANT);
                break;
            case ZOMBIE_TYPE_BOSS_WEPON_SLANT:
                zombie = new BossZombie(spawn_points[point][0] + padding, spawn_points[point][1],
                        spawn_points[point][0] + padding + Util.getScaleValue(100, Constants.x_scale),
                        spawn_points[point][1] + Util.getScaleValue(600, Constants.y_scale), speed, true, GameConstants.DAMAGE_TYPE_BOSS_WEPON_SLANT, GameConstants.HEALTH_TYPE_BOSS_WEPON_SLANT);
                zombie.setWeponid(2);
                zombie.setZombie_type(ZOMBIE_TYPE_BOSS_WEPON_SLANT);
                break;
                
            // Reached only for indexes outside 0 to 19, since every type constant has a case
            // above.
            default:
                zombie = null;
                break;


        }
        // Logs the spawn point for an unknown type; the null is still returned to the caller.
        if (zombie == null) {
            System.out.println("Zombie object null returned point" + point);
        }
        return zombie;
    }

    /**
     * Picks a side with a coin flip, then a magnitude from 0 to padding-1. With padding 50 the
     * result lies between -49 and 49, and 0 can come from either branch, so it is twice as likely
     * as any other single value.
     */
    private int getRandomPadding() {
        int flag = random.nextInt(2);
        return flag == 1
                ? random.nextInt(padding) : -random.nextInt(padding);
    }

    /**
     * Called with the number of the wave that just ended; it logs that number and has the engine
     * show its alert message.
     */
    @Override
    public void onWaveComplete(int currentwave) {
        System.out.println("wave " + currentwave + " completed");
        ZombieKillerCanvas.getInstance().getEngine().showAlertMessege();

    }

    /**
     * Moves the game to the warehouse-cleared state, which stops update() from using the
     * STATE_GAME_PLAY condition to advance waves.
     */
    @Override
    public void onLastWaveComplete() {
        System.out.println("last wave completed");
        ZombieKillerCanvas.setGamestate(Constants.STATE_GAME_WAREHOUSE_CLEARED);
    }

    /**
     * Reads the updater's public field directly, so the value is whatever total WaveUpdater holds
     * when this is called.
     */
    public int getTotalEnemy() {
        return waveUpdater.totalEnemy;
    }

}
