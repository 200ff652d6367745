/*
 * Carries an event id and the control it came from; both are fixed at construction and only read
 * afterwards.
 */
package com.garlevel.miniframework;

/**
 * A UI event: id 4 is a click on the source control.
 */
public class Event {

	private final int eventId;
	private final Control source;

	public Event(int eventId, Control source) {
		this.eventId = eventId;
		this.source = source;
	}

	public int getEventId() {
		return eventId;
	}

	public Control getSource() {
		return source;
	}
}
