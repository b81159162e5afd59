/*
 * Wakeup listener for the speech SDK that reports progress in the activity's status text. A result
 * counts only while the activity is recording: its JSON is summarized into activity.wakeupResult,
 * and a new thread posts the capture message. A result that fails to parse stores an error text
 * and captures nothing.
 */
package com.dalridor.travel.video.recording;

import android.os.Bundle;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.WakeuperListener;
import com.iflytek.cloud.WakeuperResult;

import org.json.JSONException;
import org.json.JSONObject;

class WakeupCallback implements WakeuperListener {

	final VideoRecordingActivity activity;
	
	WakeupCallback(final VideoRecordingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(WakeuperResult result) {
		if (activity.isRecording) {
			try {
				String text = result.getResultString();
				JSONObject object;
				object = new JSONObject(text);
				StringBuffer buffer = new StringBuffer();
				buffer.append("【RAW】 " + text);
				buffer.append("\n");
				// optString returns an empty string for a missing key, so an absent field leaves
				// its label blank instead of throwing.
				buffer.append("【操作类型】" + object.optString("sst"));
				buffer.append("\n");
				buffer.append("【唤醒词id】" + object.optString("id"));
				buffer.append("\n");
				buffer.append("【得分】" + object.optString("score"));
				buffer.append("\n");
				buffer.append("【前端点】" + object.optString("bos"));
				buffer.append("\n");
				buffer.append("【尾端点】" + object.optString("eos"));
				activity.wakeupResult = buffer.toString();
				activity.statusTextView.setText("唤醒成功");
				// 唤醒成功之后，拍摄视频
				new Thread(new CatchVideoTask(this)).start();
			} catch (JSONException e) {
				activity.wakeupResult = "结果解析出错";
				activity.statusTextView.setText(activity.wakeupResult);
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onError(SpeechError error) {
		activity.statusTextView.setText(error.getPlainDescription(true));
	}

	@Override
	public void onBeginOfSpeech() {
		activity.statusTextView.setText("开始说话");
	}

	@Override
	public void onEvent(int eventType, int isLast, int arg2, Bundle obj) {}

	@Override
	public void onVolumeChanged(int v) {}

}
