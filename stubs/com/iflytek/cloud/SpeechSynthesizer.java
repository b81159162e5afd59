/*
 * Stand-in for iFlytek's speech SDK (com.iflytek.cloud): the speech synthesizer. It has no voice:
 * startSpeaking hands the text on (to Android's log and to getLastSpokenText, which a test reads)
 * and reports onSpeakBegin, then onCompleted with no error, to its listener on the main thread. A
 * new text, stopSpeaking or destroy cuts the text being spoken short (its callbacks still pending
 * are dropped). Its parameters (voice, speed...) change nothing.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class SpeechSynthesizer {
	private static final String TAG = "SpeechSynthesizer";
	private static String lastSpokenText;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private int utterance;

	private SpeechSynthesizer() {
	}

	/** A new synthesizer, null while SpeechUtility has not been created; the listener hears SUCCESS. */
	public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
		if (SpeechUtility.getUtility() == null) {
			return null;
		}
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onInit(ErrorCode.SUCCESS);
				}
			});
		}
		return new SpeechSynthesizer();
	}

	/** The text last handed to any synthesizer of the process, or null. */
	public static synchronized String getLastSpokenText() {
		return lastSpokenText;
	}

	public static synchronized void clearLastSpokenText() {
		lastSpokenText = null;
	}

	public boolean setParameter(String key, String value) {
		return true;
	}

	public int startSpeaking(String text, final SynthesizerListener listener) {
		final int current = ++utterance;
		synchronized (SpeechSynthesizer.class) {
			lastSpokenText = text;
		}
		Log.i(TAG, text);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (current == utterance && listener != null) {
					listener.onSpeakBegin();
				}
			}
		});
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (current == utterance) {
					if (listener != null) {
						listener.onCompleted(null);
					}
				}
			}
		});
		return ErrorCode.SUCCESS;
	}

	public void stopSpeaking() {
		utterance++;
	}

	public boolean destroy() {
		stopSpeaking();
		return true;
	}
}
