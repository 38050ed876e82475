/*
 * Shared setup for the activity tests. One server lives in a static field for the whole JVM, and
 * the ApiClient base-address system property switches the app between it and a dead port. The wait
 * helpers sleep and run the main looper in turn, so results posted by the app's worker threads are
 * delivered.
 */
package com.cydevel.dream.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cydevel.zgjm.util.ApiClient;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * Runs the API server stand-in in-process on a free port, points ApiClient at it, and waits for
 * the app's worker threads.
 */
final class TestServer {
	/**
	 * Null until the first start; it is never stopped, so later tests reuse it.
	 */
	private static HttpServer server;

	private TestServer() {
	}

	static void start() throws Exception {
		if (server == null) {
			server = ApiServer.start(0, new File("stubs/apiserver/data"));
		}
		// Set on every call, not only the first, so a preceding stopAnswering is undone.
		System.setProperty(ApiClient.BASE_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	/** Points ApiClient at a port where nothing answers, so every call fails. */
	static void stopAnswering() throws Exception {
		// A fresh server is bound to a free port and stopped at once, leaving a port with no
		// listener.
		HttpServer closed = ApiServer.start(0, new File("stubs/apiserver/data"));
		closed.stop(0);
		System.setProperty(ApiClient.BASE_PROPERTY, "http://127.0.0.1:" + closed.getAddress().getPort() + "/");
	}

	/** Runs the main looper until the condition holds, for at most 10 s. */
	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		// After 10 s the condition is checked once more, and the test fails with "timed out
		// waiting" if it still does not hold.
		assertTrue("timed out waiting", condition.getAsBoolean());
	}

	/** Lets the app's fetches finish and their answers reach the main looper. */
	static void settle() throws InterruptedException {
		// A fixed 15 rounds of 40 ms, about 0.6 s in all, for cases with no condition to wait on.
		for (int i = 0; i < 15; i++) {
			Thread.sleep(40);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
