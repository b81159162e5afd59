/*
 * Turns voice wakeup results into video captures for the recording fragment. While recording, the
 * JSON result is rewritten as a labelled multi-line summary, saved to wakeupResult and logged, and
 * then a capture runs and the status shows a voice-capture note. A JSON or score parsing failure
 * stores an error message instead and shows it. Speech start and recognizer errors only update the
 * status text.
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
class FragmentWakeupListener implements WakeuperListener
{
    final RecordingFragment fragment;

    FragmentWakeupListener(RecordingFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onBeginOfSpeech()
    {
        fragment.statusTextView.setText(fragment.getResources().getString(R.string.videorecording_start_to_speak));
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle bundle)
    {
    }

    @Override
    public void onError(SpeechError speecherror)
    {
        fragment.statusTextView.setText(speecherror.getPlainDescription(true));
    }

    @Override
    public void onResult(WakeuperResult result)
    {
        // Results received while the fragment is not recording are ignored, and the previous
        // wakeupResult is left in place.
        if (fragment.isRecording)
        {
            try
            {
                String nlp = result.getResultString();
                // optString yields an empty string for a missing key, so absent fields leave blank
                // labelled lines; only a string that is not a JSON object fails here.
                JSONObject objResult = new JSONObject(nlp);
                StringBuffer strResult = new StringBuffer();
                strResult.append("【RAW】 " + nlp).append("\n");
                strResult.append("【操作类型】" + objResult.optString("sst")).append("\n");
                strResult.append("【唤醒词id】" + objResult.optString("id")).append("\n");
                strResult.append("【得分】" + objResult.optString("score")).append("\n");
                strResult.append("【前端点】" + objResult.optString("bos")).append("\n");
                strResult.append("【尾端点】" + objResult.optString("eos"));
                fragment.wakeupResult = strResult.toString();
                Log.i("WakeuperListener", fragment.wakeupResult);
                // The parsed score is unused; a missing or non-numeric score throws
                // NumberFormatException, and the capture below is skipped.
                Integer.parseInt(objResult.optString("score"));
                fragment.catchVideo();
                fragment.setStatusText(DeviceSupport.formatTime(fragment.recordSeconds) + " 已语音抓拍");
            }
            catch (JSONException | NumberFormatException e)
            {
                fragment.wakeupResult = "结果解析出错";
                fragment.statusTextView.setText(fragment.wakeupResult);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onVolumeChanged(int volume)
    {
    }
}
