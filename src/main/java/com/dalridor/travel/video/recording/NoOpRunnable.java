package com.dalridor.travel.video.recording;

// Runnable that does nothing.
class NoOpRunnable implements Runnable {
	/**
	 * Passed where a completion callback is required but nothing needs to follow.
	 */
	@Override
	public void run() {
	}
}
