/*
 * Callback pair for APIClient requests: onSuccess gets a profile with the reply, and onError gets
 * the server's PBException.
 */
package com.torranix.sdk.internal.rest;

import com.torranix.backend.UserProfile;
import com.torranix.sdk.PBException;

import org.json.JSONObject;

/**
 * Answer of one backend request: the whole JSON reply on status "ok", or the server's error.
 */
public interface WebServiceListner {

	void onSuccess(UserProfile profile, JSONObject data);

	void onError(PBException e);
}
