/*
 * Implements every SynthesizerListener callback with an empty body and keeps the SpeechManager it
 * is built with, so giving it to a synthesizer only fills the callback argument.
 */
package com.dalridor.travel.navigation.gaode;

import android.os.Bundle;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

/**
 * Hears how the navigation text is spoken; nothing follows from it, so every callback is empty.
 */
class SpeakingListener implements SynthesizerListener {
    final SpeechManager speechManager;

    SpeakingListener(SpeechManager speechManager) {
        this.speechManager = speechManager;
    }

    @Override
    public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
    }

    @Override
    public void onCompleted(SpeechError error) {
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
    }

    @Override
    public void onSpeakBegin() {
    }

    @Override
    public void onSpeakPaused() {
    }

    @Override
    public void onSpeakProgress(int percent, int beginPos, int endPos) {
    }

    @Override
    public void onSpeakResumed() {
    }
}
