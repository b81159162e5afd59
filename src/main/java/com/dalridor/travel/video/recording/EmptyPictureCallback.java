/*
 * Runnable whose run does nothing; the stored PictureTask is not read here.
 */
package com.dalridor.travel.video.recording;

class EmptyPictureCallback implements Runnable {

    final PictureTask task;

    EmptyPictureCallback(PictureTask task) {
        this.task = task;
    }

    @Override
    public void run() {
    }
}
