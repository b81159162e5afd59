package com.dalridor.travel.video.recording;

import android.hardware.Camera;

/**
 * Tells its listener when the camera's picture changes at once, as when a hand passes before the
 * lens: each preview frame's brightness is compared with the frame before. It reports a change,
 * then the return to a steady picture.
 */
public class ChangeDetector implements Camera.PreviewCallback {
	/** A sampled pixel counts as changed past this brightness step (of 255). */
	private static final int PIXEL_CHANGE = 50;
	/** The picture counts as changed when more than this share of the sampled pixels did. */
	private static final float CHANGED_SHARE = 0.6f;
	/**
	 * Every 16th byte of the brightness plane is compared: a 640x480 frame samples 307200 / 16 =
	 * 19200 pixels.
	 */
	private static final int SAMPLE_STEP = 16;

	private final ChangeListener listener;
	private byte[] lastFrame;
	private boolean changed;

	public ChangeDetector(ChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPreviewFrame(byte[] frame, Camera camera) {
		// The first frame, and any frame of another size, is only stored and reports nothing.
		if (lastFrame != null && lastFrame.length == frame.length) {
			// the first two thirds of an NV21 frame are its brightness plane
			int samples = 0;
			int changedSamples = 0;
			for (int i = 0; i < frame.length * 2 / 3; i += SAMPLE_STEP) {
				samples++;
				if (Math.abs((frame[i] & 0xff) - (lastFrame[i] & 0xff)) > PIXEL_CHANGE) {
					changedSamples++;
				}
			}
			// With 19200 samples, more than 11520 must have changed.
			boolean nowChanged = changedSamples > samples * CHANGED_SHARE;
			// Only a switch between steady and changed is reported, not every frame.
			if (nowChanged != changed) {
				changed = nowChanged;
				listener.isChanged(changed);
			}
		}
		// the camera may hand the same buffer again
		lastFrame = frame.clone();
	}

	public interface ChangeListener {
		void isChanged(boolean changed);
	}
}
