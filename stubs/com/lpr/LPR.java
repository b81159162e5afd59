/*
 * Stand-in for the plate-recognition library com.lpr, a device engine that can't be had here. It
 * reads no plates itself: it answers with the plates a run has set (comma-separated candidates),
 * otherwise null.
 */
package com.lpr;

import android.graphics.Bitmap;

public class LPR {
	private static LPR instance = new LPR();
	private String plates;

	public static LPR getInstance() {
		return instance;
	}

	/** The plates the next detections answer with; null for none found. */
	public void setDetectResult(String plates) {
		this.plates = plates;
	}

	public String StartDetectLPRFromBmp(Bitmap bitmap) {
		return plates;
	}
}
