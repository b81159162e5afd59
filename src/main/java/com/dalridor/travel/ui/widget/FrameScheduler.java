/*
 * Runs Runnables after a delay on one shared Handler, as the frame clock for animations such as
 * SwitchButton's thumb. Both request methods wrap the action in a MSG_FRAME message, and
 * FrameHandler runs it when the message arrives. Each request runs its action once, so an
 * animation has to request again on every frame. The handler is bound to the Looper of the thread
 * that first loads this class.
 */
package com.dalridor.travel.ui.widget;

import android.os.Handler;
import android.os.Message;

/**
 * 
 * {@link FrameScheduler} provides a convenient way to synchronize animations with the display.
 */
public class FrameScheduler {
    /**
     * One frame is 16 ms, about 62.5 frames a second; SwitchButton also uses it as the time step
     * of each animation step.
     */
    public static final int FRAME_DELAY_MS = 16;

    private static final int MSG_FRAME = 1000;
    private static final Handler handler = new FrameHandler();

    /**
     * Throwing here means the class can't be created, even by reflection.
     */
    private FrameScheduler() {
        throw new UnsupportedOperationException();
    }

    /**
     * Requests to invoke Runnable#run() when the next frame is available.
     */
    public static void requestAnimationFrame(final Runnable frameAction) {
        Message msg = new Message();
        msg.what = MSG_FRAME;
        msg.obj = frameAction;
        // The delay is fixed rather than taken from the display, and the action runs on the
        // handler's thread.
        handler.sendMessageDelayed(msg, FRAME_DELAY_MS);
    }

    public static void requestFrameDelay(final Runnable frameAction, long frameDelay) {
        Message msg = new Message();
        msg.what = MSG_FRAME;
        msg.obj = frameAction;
        // frameDelay is in milliseconds.
        handler.sendMessageDelayed(msg, frameDelay);
    }

    private static class FrameHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FRAME:
                    // A message without an action is ignored.
                    if(msg.obj!=null){
                        ((Runnable)msg.obj).run();
                    }
                    break;
            }
        }
    }
}
