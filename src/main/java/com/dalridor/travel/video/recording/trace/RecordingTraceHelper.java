package com.dalridor.travel.video.recording.trace;

import android.content.Context;
import android.provider.Settings;

import com.baidu.trace.LBSTraceClient;

/**
 * Records the device's route with the trace service: the device is the entity entityName (its
 * Android id) of the app's service serviceId. The one client is made by the first helper, so the
 * statics are set once any helper exists.
 */
public class RecordingTraceHelper {
	/** The app's service in the trace console. */
	public static long serviceId = 1;
	public static String entityName;
	public static LBSTraceClient client;

	public RecordingTraceHelper(Context context) {
		// Client and entityName are set together and only here. Once client is reset to null, as
		// the tests do, the next helper makes a new client and reads the id again.
		if (client == null) {
			client = new LBSTraceClient(context);
			entityName = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
	}

	public void startRecordingTrace() {
		// Uses the statics the first helper set, so at least one helper must have been made.
		client.startTrace(serviceId, entityName);
	}

	public void stopRecordingTrace() {
		client.stopTrace(serviceId, entityName);
	}
}
