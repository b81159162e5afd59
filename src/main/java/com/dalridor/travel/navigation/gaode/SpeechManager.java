/*
 * Text-to-speech helper that also acts as an AMap navigation listener. getInstance lazily creates
 * one shared instance around the first context it is given. init must then be called to create the
 * iFlytek utility and synthesizer and apply its parameters. After that, onGetNavigationText
 * forwards each navigation prompt to startSpeaking. Until init runs, startSpeaking and
 * stopSpeaking do nothing because they check the synthesizer reference first.
 */
package com.dalridor.travel.navigation.gaode;

import android.content.Context;
import android.os.Environment;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviStaticInfo;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.NaviStaticInfo;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;

public class SpeechManager implements AMapNaviListener {
    private static SpeechManager instance;
    private SpeechSynthesizer speechSynthesizer;
    /**
     * Built during field initialisation with this, before the constructor body sets context. The
     * listener only reads context later, when onInit fires.
     */
    private InitListener initListener = new SpeechInitListener(
            this);

    /**
     * Package-private so SpeechInitListener can show its toast with it.
     */
    Context context;

    private SpeechManager(Context context) {
        this.context = context;
    }

    /**
     * While an instance exists, the context passed on later calls is ignored.
     */
    public static SpeechManager getInstance(Context context) {
        if (instance == null) {
            instance = new SpeechManager(context);
        }
        return instance;
    }


    public void init() {
        // 设置你申请的应用appid
        if ("DEMO_IFLYTEK_APPID".equals("YOUR_IFLYTEK_APPID")) {
            throw new IllegalArgumentException("你不应该用Demo中默认KEY,去讯飞官网申请吧!");
        }

        // The utility is set up before the synthesizer is created, with the app id passed as a
        // key=value parameter string.
        SpeechUtility.createUtility(context,
                SpeechConstant.APPID + "=" + "YOUR_IFLYTEK_APPID");
        // initListener reports the synthesizer's init result through SpeechInitListener.
        speechSynthesizer = SpeechSynthesizer.createSynthesizer(
                context, initListener);

        // Parameters are applied right after creation, so they hold for every later startSpeaking
        // call.
        applyParameters();
    }

    public void startSpeaking(String text) {
        if (speechSynthesizer != null) {
            // A new SpeakingListener is passed for each utterance.
            speechSynthesizer.startSpeaking(text,
                    new SpeakingListener(this));
        }
    }

    public void stopSpeaking() {
        if (speechSynthesizer != null) {
            speechSynthesizer.stopSpeaking();
        }
    }

    /**
     * Needs speechSynthesizer to be set, and is only called from init after creation. PARAMS is
     * cleared first so earlier settings are dropped before the engine, voice, speed, pitch,
     * volume, stream, focus and file options are set. Every value is passed as a string.
     */
    private void applyParameters() {

        // 清空参数
        speechSynthesizer.setParameter(SpeechConstant.PARAMS, null);

        // 根据合成引擎设置相应参数
        speechSynthesizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);

        // 设置在线合成发音人
        speechSynthesizer
                .setParameter(SpeechConstant.VOICE_NAME, "xiaoyan");

        // 设置合成语速
        speechSynthesizer.setParameter(SpeechConstant.SPEED, "50");
        // 设置合成音调
        speechSynthesizer.setParameter(SpeechConstant.PITCH, "50");
        // 设置合成音量
        speechSynthesizer.setParameter(SpeechConstant.VOLUME, "50");

        // 设置播放器音频流类型
        speechSynthesizer.setParameter(SpeechConstant.STREAM_TYPE, "3");
        // 设置播放合成音频打断音乐播放
        speechSynthesizer.setParameter(
                SpeechConstant.KEY_REQUEST_FOCUS, "true");

        // 设置音频保存格式和路径
        speechSynthesizer.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // Synthesised audio is saved as a wav file in an msc folder under the external storage
        // root; the path is fixed when init runs.
        speechSynthesizer.setParameter(SpeechConstant.TTS_AUDIO_PATH,
                Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }

    /**
     * If init never ran, nothing happens and the singleton is kept.
     */
    public void destroy() {
        if (null != speechSynthesizer) {
            speechSynthesizer.stopSpeaking();
            speechSynthesizer.destroy();
            // Clearing instance makes the next getInstance build a new manager, which needs init
            // again.
            instance = null;
        }
    }

    /**
     * Apart from onGetNavigationText, the AMapNaviListener callbacks here have empty bodies.
     */
    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onStartNavi(int type) {
    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    @Override
    public void onGetNavigationText(int type, String text) {
        // Each prompt is spoken as it arrives; the type argument is not checked.
        startSpeaking(text);
    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onArriveDestination(NaviStaticInfo arg0) {
    }

    @Override
    public void onArriveDestination(AMapNaviStaticInfo arg0) {
    }

    @Override
    public void onCalculateRouteSuccess() {
    }

    @Override
    public void onCalculateRouteFailure(int arg0) {
    }

    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onArrivedWayPoint(int arg0) {
    }

    @Override
    public void onGpsOpenStatus(boolean arg0) {
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo arg0) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo arg0) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo arg0) {
    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo arg0) {
    }

    @Override
    public void showCross(AMapNaviCross arg0) {
    }

    @Override
    public void hideCross() {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] pLaneInfoArr, byte[] pLaneSelectedArr,
                             byte[] pLaneBackgroundArr) {
    }

    @Override
    public void hideLaneInfo() {
    }

    @Override
    public void onCalculateMultipleRoutesSuccess(int[] routeIds) {
    }

    @Override
    public void notifyParallelRoad(int arg0) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] arg0) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat arg0) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo arg0) {

    }

}
