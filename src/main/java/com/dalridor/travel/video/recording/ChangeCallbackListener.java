/*
 * Receives change reports from ChangeDetector and starts a thread that requests a video capture.
 */
package com.dalridor.travel.video.recording;

class ChangeCallbackListener implements ChangeDetector.ChangeListener {

	final VideoRecordingActivity activity;
	
	ChangeCallbackListener(final VideoRecordingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void isChanged(boolean changed) {
		// A report of no change, or a change while the activity is not recording, does nothing.
		if (changed && activity.isRecording)
			new Thread(new ChangeCatchTask(this)).start();
	}
	
}
