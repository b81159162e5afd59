package com.dalridor.travel.util;

import java.io.IOException;
import java.util.HashMap;

/**
 * Plate recognition of an uploaded picture, asked of the app's server. The reply is JSON:
 * {result_code, result_msg, data:{hphm}}.
 */
public class RecognitionApi {
	private static final String URL = "http://api.travelapp.example/recognition";

	/** The server's reply for the picture at imageUrl; null when the server can't be reached. */
	public static String request(String imageUrl) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("imageUrl", imageUrl);
		try {
			// When the travel.server system property is set, it replaces the host part of URL;
			// without it the request goes to URL unchanged.
			return HttpUtils.post(URL.replace("http://api.travelapp.example",
					System.getProperty("travel.server", "http://api.travelapp.example")), params, null, null);
		} catch (IOException e) {
			ErrorLog.makeLog("RecognitionApi", e.getMessage());
			return null;
		}
	}
}
