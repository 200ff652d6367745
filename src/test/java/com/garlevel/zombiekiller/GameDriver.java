/*
 * Wraps a Robolectric controller of ZombieKillerMidlet so tests and the Play script can drive the
 * game as a device would. start must come first: it sets up the media and package shadows, records
 * the start clocks and builds the activity. run is the core that every other action ends in.
 * touch, tap, drag, back and until all call it, and it moves the main looper's clock along with
 * real time and redraws the decor view into an offscreen bitmap. screenshot, shot and status then
 * read what a player would see.
 */
package com.garlevel.zombiekiller;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.Signature;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Does the Android host's part for the game under Robolectric: creates ZombieKillerMidlet, lets the
 * game's own thread run in real time while the main looper turns (so posts, delayed posts, toasts
 * and dialogs happen), and acts as a player's finger, back key and eyes.
 */
public class GameDriver {

	/**
	 * Kept public so a test can drive the lifecycle itself, as ProgressTest does with pause, stop
	 * and destroy.
	 */
	public final ActivityController<ZombieKillerMidlet> controller;
	public final ZombieKillerMidlet activity;

	/** The real time and the main looper's time when the game started; the looper follows real time. */
	private static long startWall, startUptime;

	private GameDriver(ActivityController<ZombieKillerMidlet> controller) {
		this.controller = controller;
		this.activity = controller.get();
	}

	/** Starts the game the way the launcher does: create, start, resume, visible. */
	public static GameDriver start() {
		// The host plays the placeholder sounds as media that lasts the whole session, so that no
		// playback event of the host crosses the game thread's posts.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		// An installed app is signed: give the package the certificate a device would report.
		Application app = RuntimeEnvironment.getApplication();
		// The signature is a fixed byte array placed on the package info the shadow package
		// manager hands out, so code reading the package's signatures finds exactly one.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature(new byte[] { 0x30, 0x03, 0x02, 0x01, 0x01 }) };
		// Both clocks are read at the same moment; they are static, so a second start overwrites
		// the pair that run measures against.
		startWall = System.currentTimeMillis();
		startUptime = SystemClock.uptimeMillis();
		return new GameDriver(Robolectric.buildActivity(ZombieKillerMidlet.class).setup());
	}

	/**
	 * Created on the first draw at GameCanvas's size and reused after; it is only ever drawn into,
	 * never read.
	 */
	private Bitmap frame;
	/**
	 * Starts at 0, so the first pass of the first run always draws a frame.
	 */
	private long lastFrame;

	/**
	 * Lets the game run for ms milliseconds of real time, the main looper's clock following; the
	 * screen is drawn about 30 times a second, as a device's display does after the game's invalidate.
	 */
	public void run(long ms) {
		// The do-while makes even run(0) do one sleep, one looper step and possibly one draw.
		long end = System.currentTimeMillis() + ms;
		long now;
		do {
			try {
				// The sleep gives the game's own thread real time to work between looper turns.
				Thread.sleep(5);
			} catch (InterruptedException e) {
				// An interrupt ends the run at once, before end is reached.
				return;
			}
			now = System.currentTimeMillis();
			// How far the looper lags real time: with startWall 1000, startUptime 100 and now
			// 1500, the looper should read 600; if it reads 580, behind is 20 and it idles 20 ms.
			// A negative lag is clamped to 0 because idleFor cannot go backwards.
			long behind = startUptime + (now - startWall) - SystemClock.uptimeMillis();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, behind)));
			// 33 ms between draws gives about 30 frames a second; drawing after the looper step
			// shows whatever the posts just changed.
			if (now - lastFrame >= 33) {
				lastFrame = now;
				drawFrame();
			}
		} while (now < end);
	}

	private void drawFrame() {
		View v = activity.getWindow().getDecorView();
		if (frame == null) {
			frame = Bitmap.createBitmap(com.garlevel.util.GameCanvas.getWidth(), com.garlevel.util.GameCanvas.getHeight(),
					Bitmap.Config.ARGB_8888);
		}
		v.draw(new Canvas(frame));
	}

	/**
	 * Runs until the game state is state, at most ms milliseconds; true when it got there. It returns
	 * only after the update that set the state has ended (it takes the canvas's lock, as the game
	 * thread and the view do), so what the game built for that state is whole.
	 */
	public boolean until(int state, long ms) {
		long end = System.currentTimeMillis() + ms;
		// Polls in 20 ms runs, so the state can be passed over if it lasts less than a poll.
		while (ZombieKillerCanvas.getGamestate() != state && System.currentTimeMillis() < end) {
			run(20);
		}
		// The state is read again under the lock instead of reusing the loop's result, so a state
		// reached at the timeout's last moment still counts.
		synchronized (ZombieKillerCanvas.getInstance()) {
			return ZombieKillerCanvas.getGamestate() == state;
		}
	}

	private View screen() {
		return activity.getCanvas();
	}

	private void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Down time and event time are both now and the meta state is 0; the event goes straight
		// to the game's canvas view, not through the window.
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		screen().dispatchTouchEvent(e);
		e.recycle();
		// Each event is followed by 30 ms of running, so the game thread sees it before the next
		// event arrives.
		run(30);
	}

	/** Presses and releases at screen pixel x,y, as a finger would. */
	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// Holds the press for 60 ms of real time, on top of the 30 ms the down touch already ran.
		run(60);
		touch(MotionEvent.ACTION_UP, x, y);
		run(150);
	}

	/** Presses at the first point, moves to the second in a few steps, releases. */
	public void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 8; i++) {
			// Float steps of one eighth: from 0,0 to 80,40 the moves go to 10,5, 20,10 and so on,
			// and the eighth lands on 80,40, where the release then happens.
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 8f, y1 + (y2 - y1) * i / 8f);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		run(150);
	}

	/** The device's back key. */
	public void back() {
		// Calls the activity's handler directly, as the key's effect, then runs so the game can
		// react.
		activity.onBackPressed();
		run(150);
	}

	/** The dialog shown now, if any. */
	public static Dialog shownDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// The latest dialog stays recorded after it is dismissed, so isShowing filters out closed
		// ones.
		return d != null && d.isShowing() ? d : null;
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** What the screen shows now, with a shown dialog drawn over it. */
	public Bitmap screenshot() {
		View v = activity.getWindow().getDecorView();
		// Before layout the decor view can measure 0, so the game canvas's size stands in for it.
		int w = v.getWidth() > 0 ? v.getWidth() : com.garlevel.util.GameCanvas.getWidth();
		int h = v.getHeight() > 0 ? v.getHeight() : com.garlevel.util.GameCanvas.getHeight();
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		v.draw(c);
		Dialog d = shownDialog();
		if (d != null && d.getWindow() != null) {
			View dv = d.getWindow().getDecorView();
			// Dialog width example: on a 960-wide screen, an unmeasured dialog gets max(0, 640) =
			// 640, and no width can exceed 920. Height is at most the screen's, and the dialog is
			// laid out at the origin and then drawn centred.
			int dw = Math.min(w - 40, Math.max(dv.getWidth(), w * 2 / 3));
			dv.measure(View.MeasureSpec.makeMeasureSpec(dw, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
			dv.layout(0, 0, dv.getMeasuredWidth(), dv.getMeasuredHeight());
			// save and restore keep the centring translation from outliving this draw.
			c.save();
			c.translate((w - dv.getMeasuredWidth()) / 2f, (h - dv.getMeasuredHeight()) / 2f);
			dv.draw(c);
			c.restore();
		}
		return b;
	}

	public File shot(String name) throws Exception {
		// Relative to the working directory; mkdirs creates target/play when missing.
		File f = new File("target/play/" + name + ".png");
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			screenshot().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	/** One line: the game state, coins, gems, the last toast and a shown dialog's title and message. */
	public String status() {
		StringBuilder s = new StringBuilder();
		s.append("state=").append(ZombieKillerCanvas.getGamestate());
		s.append(" coins=").append(Coins.getInstance().getCount());
		s.append(" gems=").append(Gems.getInstance().getCount());
		// The latest toast stays the latest, so its text repeats in every later status until
		// another toast appears.
		String t = toast();
		if (t != null) {
			s.append(" toast=\"").append(t).append('"');
		}
		Dialog d = shownDialog();
		// Only AlertDialogs expose a title and message through their shadow; any other dialog,
		// such as a house ad dialog, is named by its class.
		if (d instanceof AlertDialog) {
			s.append(" dialog=\"").append(shadowOf((AlertDialog) d).getTitle()).append(" | ")
					.append(shadowOf((AlertDialog) d).getMessage()).append('"');
		} else if (d != null) {
			s.append(" dialog=").append(d.getClass().getSimpleName());
		}
		return s.toString();
	}
}
