/*
 * Each pass updates the canvas under its lock, then asks the view to redraw, then sleeps off the
 * rest of the frame.
 */
package com.garlevel.util;

/**
 * The game loop: FPS times a second it updates the view's GameCanvas and has the view redrawn.
 * It runs until working is cleared or the canvas is shut down. A Thread cannot be restarted, so
 * DrawView.threadStart makes a new one each time.
 */
public class GameThread extends Thread {

	/**
	 * Updates a second. The game counts its time in updates, so level_duration / FPS is seconds.
	 */
	public static final int FPS = 30;

	public volatile boolean working = false;

	private DrawView view;

	public GameThread(DrawView view) {
		super("GameThread");
		this.view = view;
	}

	@Override
	public void run() {
		// Integer division gives 33 ms; an update taking 10 ms sleeps 23, and one taking 40 still
		// sleeps 1 so the thread yields.
		long frameTime = 1000 / FPS;
		while (working && !GameCanvas.shutDown) {
			long start = System.currentTimeMillis();
			GameCanvas canvas = view.getCanvas();
			// paint and the touch handlers run on the UI thread; they take the same lock
			synchronized (canvas) {
				canvas.update();
			}
			view.requestRedraw();
			long wait = frameTime - (System.currentTimeMillis() - start);
			try {
				Thread.sleep(wait > 0 ? wait : 1);
			} catch (InterruptedException e) {
				// An interrupt ends the loop at once.
				return;
			}
		}
	}
}
