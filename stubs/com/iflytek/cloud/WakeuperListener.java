/*
 * Stand-in for iFlytek's speech SDK (com.iflytek.cloud): told what a listening VoiceWakeuper hears.
 */
package com.iflytek.cloud;

import android.os.Bundle;

public interface WakeuperListener {
	void onBeginOfSpeech();

	void onResult(WakeuperResult result);

	void onError(SpeechError error);

	void onEvent(int eventType, int arg1, int arg2, Bundle obj);

	void onVolumeChanged(int volume);
}
