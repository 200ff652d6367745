/*
 * The server's keys overwrite the same keys held here and leave the others, so repeated fetches
 * merge. get_Client_game_data returns the held object itself, so changes made to it change this
 * profile's data directly; resetGameData drops everything.
 */
package com.torranix.backend;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The profile's game data kept with the server's storage API, as JSON: what the server sent is
 * taken over key by key, and the whole is sent back when the profile is saved.
 */
public class UserProfileOtherData {

	private JSONObject gameData = new JSONObject();

	public void write_server_to_clien_game_data(JSONObject data) throws JSONException {
		Iterator<String> keys = data.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			gameData.put(key, data.get(key));
		}
	}

	public JSONObject get_Client_game_data() {
		return gameData;
	}

	public void resetGameData() {
		gameData = new JSONObject();
	}
}
