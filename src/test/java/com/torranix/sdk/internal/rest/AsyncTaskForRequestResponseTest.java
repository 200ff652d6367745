/*
 * Calls AsyncTaskForRequestResponse's onPostExecute and doInBackground directly on the test
 * thread, with a listener that records "ok" or the error code string in heard. Bad results must
 * reach onError with the no-response code. A guest creation whose first reply is not JSON must
 * send again and return the second reply.
 */
package com.torranix.sdk.internal.rest;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.torranix.backend.SocialImplementer;
import com.torranix.backend.UserProfile;
import com.torranix.sdk.PBException;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AsyncTaskForRequestResponseTest {

	/**
	 * What the listeners heard, in call order, shared by all tasks of one test.
	 */
	private final List<String> heard = new ArrayList<String>();

	/**
	 * A task for the given request state whose listener records into heard.
	 */
	private AsyncTaskForRequestResponse task(int state) {
		AsyncTaskForRequestResponse task = new AsyncTaskForRequestResponse(state);
		task.setListener(new WebServiceListner() {
			@Override
			public void onSuccess(UserProfile objprofile, JSONObject data) {
				heard.add("ok");
			}

			@Override
			public void onError(PBException exception) {
				heard.add(exception.get_code_str());
			}
		});
		return task;
	}

	@Test
	public void failedRequestReachesTheListener() {
		// The literal result "error" is reported as no response.
		task(RESTClient.GET_PROFILE_STATE).onPostExecute("error");
		assertEquals("[" + AsyncTaskForRequestResponse.NO_RESPONSE_CODE_STR + "]", heard.toString());
	}

	@Test
	public void unreadableReplyReachesTheListener() {
		// Neither an HTML page nor JSON without a status gives success; each is reported as no
		// response.
		task(RESTClient.GET_PROFILE_STATE).onPostExecute("<html>Bad Gateway</html>");
		task(RESTClient.GET_PROFILE_STATE).onPostExecute("{\"id\":\"g1\"}");
		String none = AsyncTaskForRequestResponse.NO_RESPONSE_CODE_STR;
		assertEquals("[" + none + ", " + none + "]", heard.toString());
	}

	@Test
	public void guestCreationResentAfterAReplyThatIsNotJsonGivesTheResendsReply() throws Exception {
		final AtomicInteger calls = new AtomicInteger();
		// A local server on a free port: the first request gets HTML, every later one gets the
		// JSON.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = (calls.incrementAndGet() == 1 ? "<html>busy</html>" : "{\"status\":\"ok\",\"id\":\"g1\"}").getBytes();
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		server.start();
		try {
			// A real RESTClient is installed on SocialImplementer before the task runs.
			SocialImplementer.getInstance().setClient(new RESTClient("app", "secret", 0));
			AsyncTaskForRequestResponse task = task(RESTClient.GUEST_PROFILE_STATE);
			task.setUserProfile(new UserProfile());
			// doInBackground runs the request synchronously and returns the reply body.
			String result = task.doInBackground("http://127.0.0.1:" + server.getAddress().getPort() + "/new");
			assertEquals("{\"status\":\"ok\",\"id\":\"g1\"}", result);
			// Exactly two requests: the first reply and its one resend.
			assertEquals(2, calls.get());
		} finally {
			server.stop(0);
		}
	}
}
