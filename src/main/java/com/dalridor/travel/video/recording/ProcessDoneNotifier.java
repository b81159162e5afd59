/*
 * Runnable that shows a fixed toast message about finished video processing, using the recorder's
 * context.
 */
package com.dalridor.travel.video.recording;

import com.dalridor.travel.util.ToastUtil;

class ProcessDoneNotifier implements Runnable {

    final VideoRecorder recorder;

    ProcessDoneNotifier(VideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        ToastUtil.show(recorder.context, "视频处理完成");
    }
}
