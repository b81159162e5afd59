package com.dalridor.travel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Starts the stand-in server on a free port for each test and points the app's requests at it.
 */
public class StubServerRule extends ExternalResource {
	public StubServer server;

	@Override
	protected void before() throws Throwable {
		server = new StubServer(0).start();
		System.setProperty("travel.server", server.baseUrl());
	}

	@Override
	protected void after() {
		server.stop();
		System.clearProperty("travel.server");
	}

	/** Runs the main looper until condition holds (requests run on their own threads), or fails after 10 s. */
	public static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}
}
