package com.dalridor.travel.video.recording.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The background recording notification's action: recode_status true starts BgRecorderServices,
 * false stops it.
 */
public class BgRecordReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent service = new Intent(context, BgRecorderServices.class);
		// A missing extra counts as false and stops the service.
		if (intent.getBooleanExtra("recode_status", false)) {
			// Starting a running service only reaches onStartCommand, which skips when already
			// recording.
			context.startService(service);
		} else {
			context.stopService(service);
		}
	}
}
