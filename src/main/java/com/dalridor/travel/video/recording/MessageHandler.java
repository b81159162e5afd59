/*
 * Handler for the shared task queue: message 1 takes the next task list and processes it, and
 * message 2 marks processing as finished.
 */
package com.dalridor.travel.video.recording;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class MessageHandler extends Handler {

	MessageHandler() {
		
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The size check stops take from blocking this handler's thread when the queue is
			// empty.
			if (VideoRecordState.taskQueue.size() != 0) {
				ArrayList<String> list = null;
				try {
					list = VideoRecordState.taskQueue.take();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (null != list)
					VideoRecordState.processTask(list);
			}
			break;
		case 2:
			VideoRecordState.processing = false;
			break;
		default:
			break;
		}
	}
}
