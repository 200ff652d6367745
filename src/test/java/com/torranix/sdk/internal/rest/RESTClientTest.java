/*
 * Checks which AsyncTaskForRequestResponse RESTClient uses for each request. Tasks are started on
 * an executor that never runs them, so each stays RUNNING and nothing reaches the network. A
 * second request while one is running must get its own task with its own listener. A time request
 * must not cancel the running country lookup.
 */
package com.torranix.sdk.internal.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.os.AsyncTask;

import com.torranix.backend.UserProfile;
import com.torranix.sdk.PBException;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RESTClientTest {

	private RESTClient client;
	private final UserProfile profile = new UserProfile();

	@Before
	public void setUp() {
		// tasks are started but never run, so nothing leaves the machine and each stays RUNNING
		ShadowPausedAsyncTask.overrideExecutor(command -> { });
		// checkMode is overridden to return false for every request.
		client = new RESTClient("app", "secret", 0) {
			@Override
			public boolean checkMode() {
				return false;
			}
		};
	}

	private static WebServiceListner listener() {
		return new WebServiceListner() {
			@Override
			public void onSuccess(UserProfile objprofile, JSONObject data) {
			}

			@Override
			public void onError(PBException exception) {
			}
		};
	}

	@Test
	public void firstJoinSessionIsSentAsAJoin() {
		client.join_session(profile, "s1", listener());
		// The task's private state field is read by reflection.
		assertEquals(RESTClient.JOIN_SESSION, (int) ReflectionHelpers.getField(client.getAsyncTaskObj(), "state"));
	}

	@Test
	public void actionWhileAnotherRequestRunsIsSentOnItsOwnTask() {
		client.join_session(profile, "s1", listener());
		AsyncTaskForRequestResponse running = client.getAsyncTaskObj();
		WebServiceListner actionListener = listener();
		// The join task is still RUNNING, so the action must not reuse it.
		client.post_action(profile, null, "move", null, actionListener);
		AsyncTaskForRequestResponse action = client.getAsyncTaskObj();
		assertNotSame(running, action);
		assertEquals(AsyncTask.Status.RUNNING, action.getStatus());
		assertSame(actionListener, action.getListener());
	}

	@Test
	public void timeRequestLeavesTheCountryLookupRunning() {
		client.get_country(listener());
		// The country lookup is kept in its own private field, read by reflection.
		AsyncTaskForRequestResponse country = ReflectionHelpers.getField(client, "asyncTaskForCountryGeo");
		client.get_current_time(listener());
		assertFalse(country.isCancelled());
	}
}
