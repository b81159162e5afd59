package com.dalridor.travel.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dalridor.travel.application.BaseApplication;
import com.dalridor.travel.entity.EventVideoEntity;
import com.dalridor.travel.entity.VideoEntity;
import com.dalridor.travel.util.AccessibilityUtil;
import com.dalridor.travel.util.FileUtil;
import com.dalridor.travel.video.recording.DeviceSupport;
import com.dalridor.travel.video.recording.VideoRecordState;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import se.emilsjolander.sprinkles.ModelList;

/**
 * Android service that keeps a Baidu LocationClient running and also serializes video processing
 * through static queues drained on the main-thread handler.
 */
public class LocationService extends Service implements BDLocationListener {

	public static final String TAG = "LocationService";

	public static final long LOCATION_INTERVAL = 1000 * 50;// 服务间隔时间

	public static final float MIN_DISTANCE = 10.0f;// 移动最小距离
	static final int MSG_PROCESS = 1;
	static final int MSG_RESET = 2;

	public static boolean locating = false;// 标记，是否在获取位置信息

	public Timer timer;

	TimerTask timerTask;

	public Integer scanInterval = 10;

	public Integer pendingCount = 0;

	public LocationClient locationClient = null;

	/**
	 * Both queues are filled in pairs by handleVideo, so the nth video always matches the nth
	 * event list; taking from one without the other would misalign them.
	 */
	static BlockingQueue videoQueue = new LinkedBlockingQueue<VideoEntity>();
	static BlockingQueue eventsQueue = new LinkedBlockingQueue<ModelList<EventVideoEntity>>();

	static Context context;

	/**
	 * True while a video is being processed; cleared only when the handler receives MSG_RESET
	 * after the queue is empty.
	 */
	public static Boolean processing = false;

	/**
	 * Created when the class loads, so it binds to the looper of the thread that first touches
	 * LocationService.
	 */
	static Handler handler = new VideoHandler();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// The service itself is the listener, so location updates arrive in onReceiveLocation
		// until stopLocation unregisters it.
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(this);
		startLocation();
		Log.v(TAG, "locationservicestart");

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		locating = false;
		stopLocation();
	}

	public void startLocation() {
		// 设置定位参数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setAddrType("detail");
		option.setCoorType("gcj02"); // 设置坐标类型
		// The client reports every 5000 ms, independent of LOCATION_INTERVAL.
		option.setScanSpan(5000);
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
		if (!locationClient.isStarted()) {
			locationClient.start();
			System.out.println("开启定位SDK服务");

			// Tries start a second time if the first call did not leave the client started; no
			// further retries.
			if (!locationClient.isStarted()) {
				locationClient.start();
				System.out.println("开启定位SDK服务2");
			}
		}
		locating = true;
	}

	/**
	 * 停止定位
	 */
	public void stopLocation() {
		// 停止定位
		if (locationClient.isStarted()) {
			// The listener is unregistered only when the client was started, so a never-started
			// client keeps this service registered.
			locationClient.stop();
			locationClient.unRegisterLocationListener(this);
		}
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			System.out.println("location返回为空值！");
		} else {
			BaseApplication.location = location;
			// Each fix is appended as a "lat, lng" line only while a route is recorded and the
			// file named by routeFile already exists; it is never created here.
			if (BaseApplication.getInstance().isRecordingRoute
					&& FileUtil.fileIsExists(BaseApplication.getInstance().routeFile)) {
				FileUtil.writeFileAppend(BaseApplication.getInstance().routeFile,
						location.getLatitude() + ", " + location.getLongitude() + "\n");
			}
		}
	}

	/**
	 * Queues one video with its event list and triggers processing unless a run is already active;
	 * ctx replaces any earlier context for all later notifications and broadcasts.
	 */
	public static void handleVideo(Context ctx, VideoEntity video, ModelList<EventVideoEntity> events) {
		context = ctx;
		videoQueue.add(video);
		eventsQueue.add(events);
		if (!processing) {
			handler.sendEmptyMessage(MSG_PROCESS);
		}
	}

	/**
	 * Runs one video through DeviceSupport; ProcessTask is the completion step that pulls the next
	 * queued video or ends the run.
	 */
	static void processVideo(VideoEntity video, final ModelList<EventVideoEntity> events) {
		processing = true;
		VideoRecordState.isProcessing = true;
		Log.i(TAG, events.size() + "");
		AccessibilityUtil.makeNotification(context, "行车助手", "您的视频正在处理中");
		DeviceSupport.excute(video, events, new ProcessTask());
	}
}
