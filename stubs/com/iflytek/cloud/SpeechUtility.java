/*
 * Stand-in for iFlytek's speech SDK (com.iflytek.cloud): the process's speech service, which the
 * engines rely on: SpeechSynthesizer.createSynthesizer and VoiceWakeuper.createWakeuper give null
 * until createUtility has made it (getUtility is null until then too). It checks no app id, and it
 * accepts every parameter (the stand-in engines load no resources).
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
	private static SpeechUtility utility;

	private SpeechUtility() {
	}

	public static synchronized SpeechUtility createUtility(Context context, String params) {
		utility = new SpeechUtility();
		return utility;
	}

	public static synchronized SpeechUtility getUtility() {
		return utility;
	}

	public boolean setParameter(String key, String value) {
		return true;
	}

	/** Ends the service: until the next createUtility the engines cannot be created. */
	public boolean destroy() {
		synchronized (SpeechUtility.class) {
			if (utility == this) {
				utility = null;
			}
		}
		return true;
	}
}
