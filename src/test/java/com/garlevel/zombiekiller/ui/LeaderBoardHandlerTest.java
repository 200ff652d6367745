/*
 * Runs a one-shot HTTP server on a loopback socket that answers LeaderBoardHandler's private
 * download_Image with a 404 and a short body. It then waits to see whether the client closes the
 * connection. The method must return null, and the server's read must see end of stream rather
 * than time out.
 */
package com.garlevel.zombiekiller.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class LeaderBoardHandlerTest {

	@Test
	public void refusedPictureDownloadClosesItsConnection() throws Exception {
		// Port 0 takes any free port, with a backlog of 1 for the single connection.
		final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		ExecutorService pool = Executors.newSingleThreadExecutor();
		try {
			// answers 404 with a body, then reports what the client does with the connection
			Future<Integer> afterReply = pool.submit(() -> {
				try (Socket socket = server.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
					// Reads request lines up to the blank line that ends the headers.
					while (!in.readLine().isEmpty()) {
					}
					// Content-Length 5 matches the five body bytes, so the reply is complete and
					// the client has nothing more to wait for.
					socket.getOutputStream().write("HTTP/1.1 404 Not Found\r\nContent-Length: 5\r\n\r\nnope!".getBytes());
					socket.getOutputStream().flush();
					socket.setSoTimeout(3000);
					// read() gives -1 once the client closes; if the connection stays open, the
					// 3-second timeout throws and the Future fails.
					return in.read();
				}
			});
			// download_Image is called by reflection with the server's port in the URL.
			Object bitmap = ReflectionHelpers.callInstanceMethod(LeaderBoardHandler.getInstance(), "download_Image",
					ClassParameter.from(String.class, "http://127.0.0.1:" + server.getLocalPort() + "/pic.png"));
			assertNull(bitmap);
			// -1: the client closed the connection; a still open one times out here
			assertEquals(-1, (int) afterReply.get(10, TimeUnit.SECONDS));
		} finally {
			// The server socket is closed even when an assert fails, and the worker thread is
			// stopped.
			pool.shutdownNow();
			server.close();
		}
	}
}
