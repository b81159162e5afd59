package com.dalridor.travel.network;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Base of the HTTP requesters; mode is the request method that DataRequestTask passes first.
 */
public abstract class NetworkWrapper {
	public static final int MODE_GET = 1;
	public static final int MODE_POST = 2;
	public static final int MODE_UPLOAD = 3;
	public static final int MODE_DOWN = 4;

	/**
	 * Fixed at construction, so one wrapper always uses one method.
	 */
	protected int mode;

	public NetworkWrapper(int mode) {
		this.mode = mode;
	}

	/**
	 * SocketTimeoutException is a kind of IOException, so a caller must catch it first to tell a
	 * timeout from other failures.
	 */
	public abstract String requestData(String url, List<NameValuePair> params, HashMap<String, String> headers)
			throws SocketTimeoutException, IOException;

	public abstract void disconnect();
}
