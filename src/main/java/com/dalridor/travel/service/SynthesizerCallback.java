/*
 * Listener for MService's speech synthesizer that ties audio focus to speech: focus is requested
 * when speaking begins and abandoned when speech completes or pauses. Resuming does not request
 * focus again, and the buffer and progress callbacks only log.
 */
package com.dalridor.travel.service;

import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

class SynthesizerCallback implements SynthesizerListener {

		final MService service;

		SynthesizerCallback(MService service) {
			this.service = service;
		}

		@Override
		public void onBufferProgress(int arg0, int arg1, int arg2, String arg3) {
			Log.i("MService", "onBufferProgress" + arg0);

		}

		@Override
		public void onCompleted(SpeechError arg0) {
			// This runs whether or not arg0 carries an error, so focus is also given back after
			// failed speech.
			service.audioManager.abandonAudioFocus(service.focusListener);
			
			Log.i("MService", "onCompleted");
		}

		@Override
		public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {

		}

		@Override
		public void onSpeakBegin() {
            service.requestAudioFocus();
		}

		@Override
		public void onSpeakPaused() {
			Log.i("MService", "onSpeakPaused");
			

			service.audioManager.abandonAudioFocus(service.focusListener);
			
			
		}

		@Override
		public void onSpeakProgress(int arg0, int arg1, int arg2) {
			Log.i("MService", "onSpeakProgress" + arg0);

		}

		@Override
		public void onSpeakResumed() {
			Log.i("MService", "onSpeakResumed");

		}

	}
