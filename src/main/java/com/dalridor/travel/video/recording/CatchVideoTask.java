/*
 * Runs on its own thread, started by WakeupCallback, and posts empty message 6 to the activity's
 * handler.
 */
package com.dalridor.travel.video.recording;

class CatchVideoTask implements Runnable {

	final WakeupCallback callback;
	
	CatchVideoTask(final WakeupCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.handler.sendEmptyMessage(6);
	}
	
}
