/*
 * Init callback for the iFlytek synthesizer created by SpeechManager. It logs the result code
 * under the tag NAVITTS and, when the code is not ErrorCode.SUCCESS, shows a short toast with that
 * code using SpeechManager's context.
 */
package com.dalridor.travel.navigation.gaode;

import android.util.Log;
import android.widget.Toast;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;

class SpeechInitListener implements InitListener {
    final SpeechManager speechManager;

    SpeechInitListener(SpeechManager speechManager) {
        this.speechManager = speechManager;
    }

    @Override
    public void onInit(int code) {
        Log.d("NAVITTS", "InitListener init() code = " + code);
        if (code != ErrorCode.SUCCESS) {
            Toast.makeText(speechManager.context, "初始化失败,错误码：" + code, Toast.LENGTH_SHORT).show();
        }
    }
}
