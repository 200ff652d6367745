/*
 * Wraps the server's scores JSON object as given, without copying it.
 */
package com.torranix.sdk;

import org.json.JSONObject;

/**
 * A profile's scores as the server sent them.
 */
public class PBProfileScores {

	private JSONObject scores;

	public PBProfileScores(JSONObject scores) {
		this.scores = scores;
	}
}
