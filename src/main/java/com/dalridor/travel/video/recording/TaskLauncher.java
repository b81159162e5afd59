/*
 * Hands control to a NotifyTask, passing itself as the launcher.
 */
package com.dalridor.travel.video.recording;

class TaskLauncher implements Runnable {

	@Override
	public void run() {
		new Thread(new NotifyTask(this)).run();
	}
}
