/*
 * Swaps SocialImplementer's REST client for FakeClient, which records each call in asked and
 * answers at once. Each test calls one SocialImplementer method and checks which requests it made
 * and what state it left. setUp gives GameActivity a built activity and resets the stored profile
 * to guest g1 before every test.
 */
package com.torranix.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garlevel.util.GameActivity;
import com.garlevel.zombiekiller.ZombieKillerMidlet;
import com.garlevel.zombiekiller.ui.LeaderBoardHandler;
import com.torranix.sdk.PBException;
import com.torranix.sdk.internal.rest.AsyncTaskForRequestResponse;
import com.torranix.sdk.internal.rest.RESTClient;
import com.torranix.sdk.internal.rest.WebServiceListner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SocialImplementerTest {

	/**
	 * An error with code 0 and the no-response code string, the same one
	 * AsyncTaskForRequestResponse reports for a request that got no answer.
	 */
	private static final PBException NO_REPLY = new PBException(0, AsyncTaskForRequestResponse.NO_RESPONSE_CODE_STR, "no reply");

	/** What the fake server was asked, in order. */
	private final List<String> asked = new ArrayList<String>();

	/** Answers every request at once: the leaderboard with an empty body, the rest with no reply. */
	private class FakeClient extends RESTClient {
		FakeClient() {
			// The client is built with app "app", secret "secret" and 0 as its third argument.
			super("app", "secret", 0);
		}

		@Override
		public void get_country(WebServiceListner listner) {
			asked.add("get_country");
			listner.onError(NO_REPLY);
		}

		@Override
		public void get_profile(UserProfile user_profile, WebServiceListner listner) {
			asked.add("get_profile");
			listner.onError(NO_REPLY);
		}

		@Override
		public void create_Guest(UserProfile user_profile, WebServiceListner listner) {
			// Recorded but never answered, so a call here shows up in asked.
			asked.add("create_Guest");
		}

		@Override
		public void get_leaderboard_nearby(UserProfile userProfile, String lb_id, WebServiceListner listener) {
			// The leaderboard calls back with an empty JSON object and is not recorded.
			listener.onSuccess(userProfile, new JSONObject());
		}
	}

	@Before
	public void setUp() {
		// GameActivity's static instance is set by reflection to a ZombieKillerMidlet built by
		// Robolectric.
		ReflectionHelpers.setStaticField(GameActivity.class, "instance", Robolectric.buildActivity(ZombieKillerMidlet.class).get());
		SocialImplementer.getInstance().setClient(new FakeClient());
		ConstantsTorranix.USER_PROFILE.resetAllIdsAtGuest("g1");
	}

	@Test
	public void failedCountryLookupStillLooksTheUserUp() {
		// The country lookup fails, and the user lookup must still follow, in that order.
		SocialImplementer.getInstance().fetchGeoAndTimer();
		assertEquals("[get_country, get_profile]", asked.toString());
	}

	@Test
	public void storedUserIsKeptWhenItsLookupGetsNoReply() {
		SocialImplementer.getInstance().checkUserPresent();
		assertEquals("g1", ConstantsTorranix.USER_PROFILE.getUserLoginId());
		// Only the profile is asked for: no guest is created, and the stored id g1 stays.
		assertEquals("[get_profile]", asked.toString());
	}

	@Test
	public void globalBoardLeavesTheFriendsFlagAlone() {
		// Set to true first, so the assert shows the global board left it untouched.
		LeaderBoardHandler.IS_FRIEND_DATA_FETCHED = true;
		SocialImplementer.getInstance().getLeadarBoard_User_nearby(ConstantsTorranix.USER_PROFILE, "lb", 0, 0);
		assertTrue(LeaderBoardHandler.IS_FRIEND_DATA_FETCHED);
		assertTrue(LeaderBoardHandler.IS_GLOBAL_DATA_FETCHED);
	}
}
