/*
 * Runnable that passes the recorder's video file path, capture length and picture to
 * DeviceSupport.getPicture, with a callback that does nothing.
 */
package com.dalridor.travel.video.recording;

class PictureTask implements Runnable {

    final VideoRecorder recorder;

    PictureTask(VideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        DeviceSupport.getPicture(recorder.videoFile.path, recorder.capture.length,
                recorder.capture.picture,
                new EmptyPictureCallback(this)
        );
    }
}
