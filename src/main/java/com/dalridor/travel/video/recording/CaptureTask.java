/*
 * Runnable that asks the recorder to capture video, skipping the call while its mediaRecorder
 * field is null.
 */
package com.dalridor.travel.video.recording;

class CaptureTask implements Runnable {

    final VideoRecorder recorder;

    CaptureTask(VideoRecorder recorder) {
        this.recorder = recorder;
    }

    public void run() {
        if (recorder.mediaRecorder != null) {
            recorder.captureVideo();
        }
    }

}
