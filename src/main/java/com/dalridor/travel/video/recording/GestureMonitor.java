package com.dalridor.travel.video.recording;

/**
 * The frame-change detector under the name the recording screen gives a hand waved before the
 * lens.
 */
public class GestureMonitor extends ChangeDetector {

	public GestureMonitor(ChangeListener listener) {
		super(listener);
	}

	/**
	 * Kept as its own listener type so the recording screen's gesture listener is typed as
	 * GestureMonitor's.
	 */
	public interface ChangeListener extends ChangeDetector.ChangeListener {
	}
}
