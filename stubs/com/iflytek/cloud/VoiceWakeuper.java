/*
 * Stand-in for iFlytek's speech SDK (com.iflytek.cloud): the voice wake-up engine, one for the
 * process (null while SpeechUtility has not been created). It has no microphone: its wake-ups come
 * from the run, which calls deliverResult; the wakeuper then hands the result to the listener it
 * is listening with, on the main thread. Unless KEEP_ALIVE is "1" it stops listening after a
 * wake-up. It keeps the parameters it is given.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class VoiceWakeuper {
	private static VoiceWakeuper wakeuper;

	private final Map<String, String> parameters = new HashMap<String, String>();
	private WakeuperListener listener;

	private VoiceWakeuper() {
	}

	/** The process's wakeuper, made on the first call; the listener hears SUCCESS. */
	public static synchronized VoiceWakeuper createWakeuper(Context context, final InitListener listener) {
		if (SpeechUtility.getUtility() == null) {
			return null;
		}
		if (wakeuper == null) {
			wakeuper = new VoiceWakeuper();
		}
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onInit(ErrorCode.SUCCESS);
				}
			});
		}
		return wakeuper;
	}

	/** The wakeuper createWakeuper made, or null before that or after destroy. */
	public static synchronized VoiceWakeuper getWakeuper() {
		return wakeuper;
	}

	/**
	 * The run's wake-up: hands result to the listening wakeuper's listener on the main thread.
	 * False when no wakeuper is listening (the result is dropped).
	 */
	public static boolean deliverResult(final WakeuperResult result) {
		final VoiceWakeuper listening = getWakeuper();
		if (listening == null || listening.listener == null) {
			return false;
		}
		final WakeuperListener target = listening.listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listening.listener != target) {
					return;
				}
				if (!"1".equals(listening.parameters.get(SpeechConstant.KEEP_ALIVE))) {
					listening.listener = null;
				}
				target.onResult(result);
			}
		});
		return true;
	}

	/** PARAMS with a null value clears every parameter. */
	public boolean setParameter(String key, String value) {
		if (SpeechConstant.PARAMS.equals(key) && value == null) {
			parameters.clear();
		} else {
			parameters.put(key, value);
		}
		return true;
	}

	public int startListening(WakeuperListener listener) {
		this.listener = listener;
		return ErrorCode.SUCCESS;
	}

	public void stopListening() {
		listener = null;
	}

	public boolean destroy() {
		listener = null;
		synchronized (VoiceWakeuper.class) {
			if (wakeuper == this) {
				wakeuper = null;
			}
		}
		return true;
	}
}
