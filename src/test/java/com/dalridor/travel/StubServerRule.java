package com.dalridor.travel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.dalridor.travel.application.BaseApplication;
import com.dalridor.travel.database.SharedPrefs;
import com.dalridor.travel.entity.User;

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
		// Port 0 lets the server take any free port, so runs never clash. baseUrl() then carries
		// the port it got.
		server = new StubServer(0).start();
		System.setProperty("travel.server", server.baseUrl());
	}

	@Override
	protected void after() {
		server.stop();
		// Cleared so a later test without this rule does not send requests to a stopped server.
		System.clearProperty("travel.server");
	}

	/** Makes an account of phone on the server and signs it in on the app (reset BaseApplication.loginUser after). */
	public JSONObject signIn(String phone) {
		JSONObject account = server.users.addUser(phone);
		SharedPrefs.save("token", server.users.signIn(phone));
		BaseApplication.loginUser = new User(account);
		return account;
	}

	/** Runs the main looper until condition holds (requests run on their own threads), or fails after 30 s. */
	public static void await(Callable<Boolean> condition) throws Exception {
		// 30000 ms is the 30 s deadline. The condition is checked after every drain, so a late
		// success still passes.
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			// The pause gives request threads time to post their results before the next drain.
			Thread.sleep(20);
		}
	}
}
