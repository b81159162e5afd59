/*
 * Wraps a speech SDK's offline voice wakeup engine. wakeupInit loads the wakeup resource from the
 * app's assets and creates the wakeuper; wakeupStart then configures it and starts listening,
 * sending results to the listener given to the constructor. Start, stop and destroy each fetch the
 * SDK's shared wakeuper with getWakeuper instead of trusting the field, so they act on whatever
 * instance the SDK currently holds. Failures are logged and kept in errorMessage.
 */
package com.dalridor.travel.video.recording;

import android.content.Context;
import android.util.Log;

import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.VoiceWakeuper;
import com.iflytek.cloud.WakeuperListener;
import com.iflytek.cloud.util.ResourceUtil;
import com.iflytek.cloud.util.ResourceUtil.RESOURCE_TYPE;

/**
 *	语音唤醒的辅助类
 */
public class VoiceWakeupHelper {
	private static final String TAG = "wakeup";
	private Context context;
	/**错误信息*/
	private String errorMessage;
	private WakeuperListener listener=null;
	private VoiceWakeuper wakeuper;
	/**
	 * Threshold for wake word id 0; wakeupStart sends "0:-5;1:200;2:200", with ids 1 and 2 fixed
	 * at 200.
	 */
	private int threshold = -5;
	public VoiceWakeupHelper(Context context,WakeuperListener listener)
	{
		this.context = context;
		this.listener =listener;
	}
	/**
	 * 初始化唤醒
	 */
	public  void  wakeupInit () {
		// 载入识别资源，并给本地唤醒赋能
		StringBuffer param = new StringBuffer();
		// 唤醒资源路径：assets目录下
		param.append("ivw_res_path="
				+ ResourceUtil.generateResourcePath(context, RESOURCE_TYPE.assets, "ivw/56d80a6f.jet"));
		// 启动唤醒引擎
		param.append(",engine_start=ivw");
		boolean ret = SpeechUtility.getUtility().setParameter(SpeechConstant.ENGINE_START, param.toString());
		// A failed engine start is only recorded; initialisation continues and still creates the
		// wakeuper.
		if (!ret) {
			errorMessage="启动本地引擎失败！";
			Log.e(TAG,"启动本地引擎失败！");
		}
		wakeuper = VoiceWakeuper.createWakeuper(context, null);
	}
	/**
	 * 唤醒开始
	 * @return 是否已开始监听
	 */
	public boolean wakeupStart() {
		boolean directStart = false;
		// Returns false with errorMessage set when no wakeuper exists, for example if wakeupInit
		// never ran.
		wakeuper = VoiceWakeuper.getWakeuper();
		if(wakeuper != null) {
			// 清空参数
			wakeuper.setParameter(SpeechConstant.PARAMS, null);
			// 不请求音频焦点
			wakeuper.setParameter(SpeechConstant.REQUEST_AUDIO_FOCUS, "false");
			// 唤醒门限值，根据资源携带的唤醒词个数按照“id:门限;id:门限”的格式传入
			wakeuper.setParameter(SpeechConstant.IVW_THRESHOLD, "0:"+threshold+";1:200;2:200");
			// 设置唤醒模式
			wakeuper.setParameter(SpeechConstant.IVW_SST, "wakeup");
			// 唤醒后保持监听
			wakeuper.setParameter(SpeechConstant.KEEP_ALIVE,"1");
			// 启动唤醒
			wakeuper.startListening(listener);
			directStart = true;
		} else {
			errorMessage = "唤醒未初始化";
			Log.e(TAG, errorMessage);
			directStart = false;
		}
		return directStart;
	}

	/**
	 * 唤醒结束
	 */
	public void wakeupStop() {
		wakeuper = VoiceWakeuper.getWakeuper();
		// Stop and destroy do nothing when no wakeuper exists.
		if(wakeuper != null) {
			wakeuper.stopListening();
		}
	}
	/**
	 * 唤醒销毁
	 */
	public void wakeupDestroy(){
		wakeuper = VoiceWakeuper.getWakeuper();
		if(wakeuper != null) {
			wakeuper.destroy();
		}
	}
}
