/*
 * A single callback, event, through which EventQueue hands over a container's queued events.
 */
package com.garlevel.miniframework;

/**
 * Receives the events of a container's subtree.
 */
public interface EventManager {

	public void event(Event event);
}
