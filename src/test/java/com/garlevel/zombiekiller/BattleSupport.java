/*
 * Wraps a GameDriver with the steps the job tests repeat. Progress is written into GlobalStorage
 * before the game starts. Screens are walked by waiting on game states (16 daily reward, 10 main
 * menu, 6 challenges, 7 weapon screen, 1 battle) and tapping controls found by id. In battle,
 * aiming and firing send MotionEvents straight to the canvas. Loops end by system-clock deadlines,
 * while run moves the game on.
 */
package com.garlevel.zombiekiller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.garlevel.miniframework.Container;
import com.garlevel.miniframework.Control;
import com.garlevel.miniframework.Util;
import com.garlevel.miniframework.controls.TextControl;
import com.garlevel.util.GlobalStorage;
import com.garlevel.zombiekiller.ui.WeponSelection;
import com.garlevel.zombiekiller.zombies.Zombie;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * What the job tests share: taps on the controls of the game's screens, saved
 * progress set up the way the game stores it, the way from the start to the main menu, the
 * challenges and the battle, and a finger that aims the crosshair at a zombie and holds the fire control.
 */
public class BattleSupport {

	/**
	 * The started game; every tap, drag, run and screenshot goes through it.
	 */
	public final GameDriver game;

	/** Starts the game; with playedToday the day's reward is already collected. */
	public BattleSupport(boolean playedToday) {
		if (playedToday) {
			// Today's date as yyyy-MM-dd; Locale.US keeps the digits Western whatever the device's
			// locale.
			save("rewardLastDay", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
		}
		// Started only after the save, so the value is already in storage when the game loads.
		game = GameDriver.start();
	}

	/**
	 * Saved progress of a player past the tutorial: the first levels won with three stars each,
	 * the weapon-screen hints seen, the day's reward collected.
	 */
	public static BattleSupport afterTutorial(int levelsWon) {
		savePastTutorial(levelsWon);
		return new BattleSupport(true);
	}

	public static void savePastTutorial(int levelsWon) {
		java.util.Vector<Integer> stars = new java.util.Vector<Integer>();
		// One star entry for each of 35 levels: 3 for each won level, 0 after that; levelsWon 2
		// gives 3, 3, 0, 0 and so on.
		for (int i = 0; i < 35; i++) {
			stars.add(i < levelsWon ? 3 : 0);
		}
		save("levelInfo", stars);
		// One level beyond the won ones is unlocked: 2 won unlocks 3.
		save("maxUnlockChallenges", levelsWon + 1);
		save("isTutorialCompleted", 10);
		save("buy_ammo_menu", 4);
		save("ump_tutorial", true);
		save("mmg_tutorial", true);
		save("armor_tutorial", true);
	}

	/** From the main menu through the challenges (level 1-based) and the weapon screen into the level's battle. */
	public void toBattle(int level) {
		assertTrue("main menu", until(10, 20000));
		tap(screen("mainmenu"), 1000);
		assertTrue("challenges", until(6, 1000));
		tapChallenge(level);
		assertTrue("weapon screen", until(7, 1000));
		// Control 93 of the weapon screen starts the battle, as the wait for state 1 shows.
		tap(WeponSelection.getInstance().getGunSelectionContainer(), 93);
		assertTrue("battle", until(1, 5000));
	}

	/** From the start of a new user to the main menu: day 1's reward (10 gems) is collected. */
	public void toMainMenu() {
		toMainMenu(10);
	}

	/** From the start to the main menu, collecting the day's reward of so many gems. */
	public void toMainMenu(int reward) {
		assertTrue("daily reward shown", until(16, 20000));
		// Read once the reward screen shows, so only the tap on Get can change the count.
		int gems = Gems.getInstance().getCount();
		tap(480, 80); // above the panel: no control
		assertEquals(16, ZombieKillerCanvas.getGamestate());
		// The reward screen and its container are private, so both are reached by reflection.
		tap(field(field(ZombieKillerCanvas.getInstance(), "rewardscreen"), "containr"), 34); // Get
		assertTrue("main menu", until(10, 3000));
		assertEquals(gems + reward, Gems.getInstance().getCount());
	}

	/** Drags the challenges list until the tile of level (1-based) shows, then taps it. */
	public void tapChallenge(int level) {
		// Control 8 of the challenges screen is the scrolling list; the child index is the level
		// minus one.
		Container list = (Container) Util.findControl(screen("challengesContainer"), 8);
		Control tile = list.getChild(level - 1);
		int x = Util.getActualX(list) + list.getWidth() / 2, top = Util.getActualY(list), bottom = top + list.getHeight();
		for (int i = 0; i < 5; i++) {
			int y = Util.getActualY(tile) + tile.getHeight() / 2;
			// The tile counts as shown only when its centre lies more than half a tile inside the
			// list's top and bottom edges.
			if (y > top + tile.getHeight() / 2 && y < bottom - tile.getHeight() / 2) {
				tap(tile);
				return;
			}
			// Worked case: a list from 100 to 500 (middle 300) and a tile centre at 700 give 300 -
			// 700 = -400, clamped to -200. The drag then runs from 400 up to 200 and pulls the
			// content up by up to 200 px.
			int by = Math.max(-200, Math.min(200, (top + bottom) / 2 - y));
			game.drag(x, (top + bottom) / 2 - by / 2, x, (top + bottom) / 2 + by / 2);
		}
		// After five drags without the tile in view, the step fails instead of tapping somewhere
		// off the list.
		throw new AssertionError("tile " + level + " not shown");
	}

	/** Saved progress, as the game stores it (read by loadRMSData at start). */
	public static void save(String key, Object value) {
		GlobalStorage.getInstance().addValue(key, value);
	}

	public void run(long ms) {
		game.run(ms);
	}

	public boolean until(int state, long ms) {
		return game.until(state, ms);
	}

	public void tap(int x, int y) {
		game.tap(x, y);
	}

	/** Runs until control id of the screen shows (screens reveal their buttons in turn). */
	public boolean untilShown(Container screen, int id, long ms) {
		// The deadline uses the system clock; visibility is checked again after every 50 ms run.
		long end = System.currentTimeMillis() + ms;
		while (!Util.findControl(screen, id).isVisible() && System.currentTimeMillis() < end) {
			run(50);
		}
		return Util.findControl(screen, id).isVisible();
	}

	/** Taps the middle of control id of the given screen. */
	public void tap(Container screen, int id) {
		Control c = Util.findControl(screen, id);
		// A missing id fails here with the id in the message.
		assertNotNull("control " + id, c);
		tap(c);
	}

	public void tap(Control c) {
		// Taps the centre: actual position plus half the size, so a 200x80 control at (100,500) is
		// tapped at (200,540).
		tap(Util.getActualX(c) + c.getWidth() / 2, Util.getActualY(c) + c.getHeight() / 2);
	}

	/** Whether the last frame is green (rather than grey) in the middle of control id. */
	public boolean greenAt(Container screen, int id) {
		Control c = Util.findControl(screen, id);
		int p = game.screenshot().getPixel(Util.getActualX(c) + c.getWidth() / 2, Util.getActualY(c) + c.getHeight() / 2);
		// Green must exceed red by more than 40: (60,120,60) counts, grey (128,128,128) does not.
		return Color.green(p) > Color.red(p) + 40;
	}

	public void back() {
		game.back();
	}

	/** A screen container of ZombieKillerCanvas by its field name (mainmenu, exitContainer...). */
	public static Container screen(String field) {
		return field(ZombieKillerCanvas.getInstance(), field);
	}

	/** A private field of an object (a screen container of a class that keeps it to itself, a position). */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		try {
			// getDeclaredField sees only fields declared by the object's own runtime class, not
			// inherited ones; a missing name becomes an AssertionError.
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The text a text control of a screen shows. */
	public static String text(Container screen, int id) {
		try {
			// The text comes from TextControl's private field, so the control found must be a
			// TextControl.
			Field f = TextControl.class.getDeclaredField("text");
			f.setAccessible(true);
			return (String) f.get(Util.findControl(screen, id));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static ZombieKillerEngine engine() {
		return ZombieKillerCanvas.getInstance().getEngine();
	}

	public void touch(int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		// Down time and event time are both now, with meta state 0; the event is recycled once the
		// canvas has handled it.
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		game.activity.getCanvas().dispatchTouchEvent(e);
		e.recycle();
	}

	/** A world point on the zombie (its first collision rect found scanning from the top), or null. */
	public static int[] target(Zombie z) {
		int x0 = z.getCurrentX(), y0 = z.getDepth();
		// Scans rows from 400 px above the zombie's depth to 50 below in 8 px steps, each row
		// running from 80 px left to 80 px right; the first point inside a collision rect wins.
		for (int dy = -400; dy <= 50; dy += 8) {
			for (int dx = -80; dx <= 80; dx += 8) {
				if (z.checkCollision(x0 + dx, y0 + dy)) {
					return new int[] { x0 + dx, y0 + dy + 6 };
				}
			}
		}
		return null;
	}

	/** Drags on the open street until the crosshair lies on the zombie; true when it does. */
	public boolean aim(Zombie z, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end && engine().getZombies().contains(z)) {
			int[] t = target(z);
			Crosshair c = engine().getWepon().crosshaire;
			// Success only when the crosshair's lockable point itself falls inside the zombie's
			// collision.
			if (t != null && z.checkCollision(c.getLockableX(), c.getLockableY())) {
				return true;
			}
			if (t == null) {
				run(50);
				continue;
			}
			// Each drag covers a third of the gap, capped at 120 px across and 60 down, so the
			// crosshair closes in over several passes. A gap of 300 by 90 gives dx 100 and dy 30,
			// and the drag ends at (500,410).
			int dx = Math.max(-120, Math.min(120, (t[0] - c.getLockableX()) / 3));
			int dy = Math.max(-60, Math.min(60, (t[1] - c.getLockableY()) / 3));
			// The drag starts at (400,380) on the open street and moves in two halves, with a 33
			// ms run between events.
			touch(MotionEvent.ACTION_DOWN, 400, 380);
			run(33);
			touch(MotionEvent.ACTION_MOVE, 400 + dx / 2, 380 + dy / 2);
			run(33);
			touch(MotionEvent.ACTION_MOVE, 400 + dx, 380 + dy);
			run(33);
			touch(MotionEvent.ACTION_UP, 400 + dx, 380 + dy);
			run(100);
		}
		return false;
	}

	/** Holds the fire control (bottom right) for ms milliseconds. */
	public void fire(long ms) {
		touch(MotionEvent.ACTION_DOWN, 900, 560);
		touch(MotionEvent.ACTION_MOVE, 901, 560);
		run(ms);
		touch(MotionEvent.ACTION_UP, 901, 560);
		run(33);
	}

	/** Aims at the first zombie on the street and fires until it is gone or ms pass. */
	public boolean shootFirst(long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			if (engine().getZombies().isEmpty()) {
				run(100);
				continue;
			}
			Zombie z = engine().getZombies().firstElement();
			// Aim gets only the time left, so ms bounds the whole call.
			if (aim(z, end - System.currentTimeMillis())) {
				fire(400);
			}
			// Done once the zombie has left the list or is in its die state, whether or not this
			// pass fired.
			if (!engine().getZombies().contains(z) || z.getZombie_state() == Zombie.ZOMBIE_STATE_DIE) {
				return true;
			}
		}
		return false;
	}
}
