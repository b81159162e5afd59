/*
 * Runs LocationService's video queue one pair at a time. MSG_PROCESS takes the next video and its
 * event list and starts processing them. MSG_RESET clears both processing flags once the queue is
 * empty.
 */
package com.dalridor.travel.service;

import android.os.Handler;
import android.os.Message;

import com.dalridor.travel.entity.EventVideoEntity;
import com.dalridor.travel.entity.VideoEntity;
import com.dalridor.travel.video.recording.VideoRecordState;

import se.emilsjolander.sprinkles.ModelList;

class VideoHandler extends Handler {

	@Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 1 matches MSG_PROCESS in LocationService: take one video and event list pair and
                // start it.
                case LocationService.MSG_PROCESS:
                    // The size check keeps take() from blocking when the queue is empty.
                    if (LocationService.videoQueue.size() != 0 ) {
                        VideoEntity video = null;
                        ModelList<EventVideoEntity> events = null;
                        try {
                            // Videos and event lists are taken in the order they were added, which
                            // keeps each pair aligned; an interruption leaves a null and the pair
                            // is skipped.
                            video = (VideoEntity) LocationService.videoQueue.take();
                            events = (ModelList<EventVideoEntity>) LocationService.eventsQueue.take();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (video != null && events != null) {
                            LocationService.processVideo(video, events);
                        }
                    }
                    break;
                case LocationService.MSG_RESET:
                    // Clearing processing lets the next handleVideo call send MSG_PROCESS again.
                    LocationService.processing = false;
                    VideoRecordState.isProcessing = false;
                    break;
            }
        }


	}
