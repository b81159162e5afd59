/*
 * Stand-in for Baidu's trace SDK (com.baidu.trace): what a query hands its answer to, on the main
 * thread. A reply is the service's JSON text; a request that could not be made gets a failure.
 */
package com.baidu.trace;

import java.util.Map;

public abstract class OnTrackListener {

	public abstract void onRequestFailedCallback(String message);

	public void onQueryHistoryTrackCallback(String reply) {
	}

	public void onQueryDistanceCallback(String reply) {
	}

	/** Extra attributes for the points gathered; none by default. */
	public Map<String, String> onTrackAttrCallback() {
		return null;
	}
}
