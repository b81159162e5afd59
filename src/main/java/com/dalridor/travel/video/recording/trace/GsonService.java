package com.dalridor.travel.video.recording.trace;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Reads the trace service's JSON replies into their classes.
 */
public class GsonService {

	/** The object json describes, or null when it is not such JSON. */
	public static <T> T parseJson(String json, Class<T> type) {
		try {
			// A new Gson is made per call. Malformed JSON yields null rather than an exception, so
			// callers must check for null.
			return new Gson().fromJson(json, type);
		} catch (JsonSyntaxException e) {
			return null;
		}
	}
}
