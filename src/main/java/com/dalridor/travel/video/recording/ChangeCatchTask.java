/*
 * Runs on its own thread and posts empty message 6 to the activity's handler. In ProgressHandler,
 * message 6 calls catchVideo.
 */
package com.dalridor.travel.video.recording;

class ChangeCatchTask implements Runnable {

	final ChangeCallbackListener listener;
	
	ChangeCatchTask(final ChangeCallbackListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.handler.sendEmptyMessage(6);
	}
	
}
