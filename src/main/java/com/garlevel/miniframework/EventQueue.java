/*
 * Holds each posted event with its handler and its root screen until that screen's dispatch takes
 * it, using one instance shared by every screen. post finds the handler and root without the lock
 * and only adds under it. dispatch removes its own entries under the lock and calls the handlers
 * outside it, so a handler may post again without blocking.
 */
package com.garlevel.miniframework;

import java.util.ArrayList;

/**
 * Clicks waiting for delivery. A release queues the click for the nearest EventManager up from
 * its source; the screen the click belongs to delivers it on its next paintUI, on the game
 * thread. A new press drops what is still pending.
 */
public class EventQueue {

	private static EventQueue instance;

	private final ArrayList<Object[]> pending = new ArrayList<Object[]>();
	/**
	 * Counts the dispatch calls now running handlers, so isProcsseing reports busy even after
	 * pending has been emptied.
	 */
	private int delivering;

	public static synchronized EventQueue getInstance() {
		if (instance == null) {
			instance = new EventQueue();
		}
		return instance;
	}

	public synchronized boolean isProcsseing() {
		return !pending.isEmpty() || delivering > 0;
	}

	public synchronized void reset() {
		pending.clear();
	}

	void post(Event event) {
		EventManager manager = null;
		// Walks up from the source, and the first container with a non-null eventManager wins, so
		// an inner manager shadows outer ones.
		for (Control c = event.getSource(); c != null && manager == null; c = c.parent) {
			if (c instanceof Container) {
				manager = ((Container) c).eventManager;
			}
		}
		ScrollableContainer root = event.getSource().getRoot();
		// An event with no manager or no root is dropped without notice.
		if (manager == null || root == null) {
			return;
		}
		synchronized (this) {
			pending.add(new Object[] { event, manager, root });
		}
	}

	/** Delivers the pending events of the given screen. */
	void dispatch(ScrollableContainer root) {
		ArrayList<Object[]> mine = new ArrayList<Object[]>();
		synchronized (this) {
			for (int i = 0; i < pending.size(); i++) {
				if (pending.get(i)[2] == root) {
					// i-- keeps the index on the element that slid into the removed slot, so no
					// entry is skipped.
					mine.add(pending.remove(i--));
				}
			}
			if (mine.isEmpty()) {
				return;
			}
			delivering++;
		}
		try {
			for (int i = 0; i < mine.size(); i++) {
				((EventManager) mine.get(i)[1]).event((Event) mine.get(i)[0]);
			}
		} finally {
			synchronized (this) {
				delivering--;
			}
		}
	}
}
