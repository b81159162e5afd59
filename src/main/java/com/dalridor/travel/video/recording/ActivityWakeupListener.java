/*
 * Turns voice wakeup results into video captures for the recording activity. While recording, the
 * result JSON is flattened into a labelled multi-line summary, which is stored in wakeupResult and
 * logged before the capture and the voice-capture status note. Bad JSON or a bad score replaces
 * the summary with an error message shown on the status line. Speech start and recognizer errors
 * only change the status text.
 */
package com.dalridor.travel.video.recording;

import android.os.Bundle;
import android.util.Log;

import com.dalridor.travel.R;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.WakeuperListener;
import com.iflytek.cloud.WakeuperResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类名 语音唤醒抓拍结果监听类
 */
class ActivityWakeupListener implements WakeuperListener
{
    final RecordingActivity activity;

    ActivityWakeupListener(RecordingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onBeginOfSpeech()
    {
        activity.statusTextView.setText(activity.getResources().getString(R.string.videorecording_start_to_speak));
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle bundle)
    {
    }

    @Override
    public void onError(SpeechError speecherror)
    {
        activity.statusTextView.setText(speecherror.getPlainDescription(true));
    }

    @Override
    public void onResult(WakeuperResult result)
    {
        // Results that arrive while not recording are dropped, and wakeupResult keeps its previous
        // value.
        if (activity.isRecording)
        {
            try
            {
                String nlp = result.getResultString();
                // optString gives an empty string for an absent key, so missing fields only
                // produce empty labelled lines; parsing fails here only when the whole string is
                // not a JSON object.
                JSONObject objResult = new JSONObject(nlp);
                StringBuffer strResult = new StringBuffer();
                strResult.append("【RAW】 " + nlp).append("\n");
                strResult.append("【操作类型】" + objResult.optString("sst")).append("\n");
                strResult.append("【唤醒词id】" + objResult.optString("id")).append("\n");
                strResult.append("【得分】" + objResult.optString("score")).append("\n");
                strResult.append("【前端点】" + objResult.optString("bos")).append("\n");
                strResult.append("【尾端点】" + objResult.optString("eos"));
                activity.wakeupResult = strResult.toString();
                Log.i("WakeuperListener", activity.wakeupResult);
                // The score is parsed but the value is not used; a non-numeric or empty score
                // throws NumberFormatException, and the capture below is then skipped.
                Integer.parseInt(objResult.optString("score"));
                activity.catchVideo();
                activity.setStatusText(DeviceSupport.formatTime(activity.recordSeconds) + " 已语音抓拍");
            }
            catch (JSONException | NumberFormatException e)
            {
                activity.wakeupResult = "结果解析出错";
                activity.statusTextView.setText(activity.wakeupResult);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onVolumeChanged(int volume)
    {
    }
}
