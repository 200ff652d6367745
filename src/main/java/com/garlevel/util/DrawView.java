/*
 * Two threads share one GameCanvas: the game loop updates it, and the UI thread paints it in
 * onDraw and passes it touches. Both hold the canvas lock while doing so. The loop asks for a
 * frame through requestRedraw, which posts an invalidate. starter is static and the canvas can be
 * handed to a new view, so both outlive a single view.
 */
package com.garlevel.util;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * The game's view. It draws its GameCanvas in onDraw, passes every touch pointer on by its
 * pointer id, and runs the game loop in starter.
 */
public class DrawView extends View {

	/**
	 * The current game loop. It is set by the first DrawView, so it is never null once a view
	 * exists; GameActivity.onResume reads its working flag before calling threadStart.
	 */
	public static GameThread starter;

	private GameCanvas gameCanvas;

	/** Set while a redraw asked for by the game loop has not been drawn yet. */
	private volatile boolean redrawPending;

	/**
	 * savedCanvas is the canvas of an earlier view (kept across activity re-creation), or null to
	 * make the game's canvas.
	 */
	public DrawView(Context context, Object savedCanvas) {
		super(context);
		// Cast without a check: savedCanvas must be a GameCanvas or null.
		if (savedCanvas != null) {
			gameCanvas = (GameCanvas) savedCanvas;
		} else {
			gameCanvas = GameCanvas.getNewInstance(context);
		}
		// setParent points the canvas at this view, also when the canvas came from an earlier one.
		gameCanvas.setParent(this);
		if (starter == null) {
			starter = new GameThread(this);
		}
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public GameCanvas getCanvas() {
		return gameCanvas;
	}

	/**
	 * Ends the loop that is running, if any, and starts a new one for this view.
	 */
	public void threadStart() {
		// The old loop only sees the cleared flag at its next check, and nothing waits for it to
		// end.
		starter.working = false;
		starter = new GameThread(this);
		starter.working = true;
		starter.start();
	}

	/**
	 * Ends the loop and waits briefly for its current update to finish. starter stays set.
	 */
	public void threadStop() {
		GameThread thread = starter;
		thread.working = false;
		// Joining from the loop's own thread would only wait out the timeout, so it is skipped
		// there; an interrupt ends the wait early.
		if (thread != Thread.currentThread() && thread.isAlive()) {
			try {
				thread.join(500);
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * Has the view redrawn from the game loop's thread; while one redraw is still pending, no
	 * other is queued.
	 */
	public void requestRedraw() {
		if (!redrawPending) {
			redrawPending = true;
			postInvalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Cleared before painting, so a request arriving during paint posts another invalidate
		// instead of being lost.
		redrawPending = false;
		synchronized (gameCanvas) {
			gameCanvas.paint(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// For down and up events this is the pointer that changed; the canvas gets its id rather
		// than its index, since ids stay fixed through the gesture.
		int index = event.getActionIndex();
		synchronized (gameCanvas) {
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				gameCanvas.pointerPressed((int) event.getX(index), (int) event.getY(index), event.getPointerId(index));
				break;
			case MotionEvent.ACTION_MOVE:
				for (int i = 0; i < event.getPointerCount(); i++) {
					gameCanvas.pointerDragged((int) event.getX(i), (int) event.getY(i), event.getPointerId(i));
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				gameCanvas.pointerReleased((int) event.getX(index), (int) event.getY(index), event.getPointerId(index));
				break;
			case MotionEvent.ACTION_CANCEL:
				// every pointer still down is let go
				for (int i = 0; i < event.getPointerCount(); i++) {
					gameCanvas.pointerReleased((int) event.getX(i), (int) event.getY(i), event.getPointerId(i));
				}
				break;
			}
		}
		// Returning true keeps the view receiving the rest of each gesture.
		return true;
	}
}
