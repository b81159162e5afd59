/*
 * Handles clicks on the driving screen by view id: opening POI search, starting or stopping a
 * trip, toggling background recording, and asking for a route to the shown destination. Starting a
 * trip launches the options checked in the fragment (listening service, trace recording, video).
 * It then picks recording-only, navigation-only or navigation-with-recording from whether routes
 * are drawn. Stopping undoes the service and trace by the same checkbox states. All state lives in
 * VideoNavigationFragment fields, which this listener reads and changes directly.
 */
package com.dalridor.travel.accident;

import android.content.Intent;
import android.view.View;

import com.dalridor.travel.MainActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.application.BaseApplication;
import com.dalridor.travel.navigation.gaode.PoiKeywordSearchActivity;
import com.dalridor.travel.service.MService;
import com.dalridor.travel.ui.widget.NoDoubleClickListener;
import com.dalridor.travel.util.ToastUtil;
import com.dalridor.travel.video.recording.DeviceSupport;
import com.dalridor.travel.video.recording.RecordingActivity;
import com.dalridor.travel.video.recording.VideoStorageManager;
import com.dalridor.travel.video.recording.background.BgRecorderServices;
import com.dalridor.travel.video.recording.trace.RecordingTraceHelper;

class NavigationClickListener extends NoDoubleClickListener {
    final VideoNavigationFragment fragment;

    NavigationClickListener(VideoNavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNoDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.iv_navigation:
                // 打开poi查询页面
                Intent intent = new Intent(fragment.context, PoiKeywordSearchActivity.class);
                // The search activity's result returns to the fragment's onActivityResult, which
                // draws the found places and shows the first as destination.
                fragment.startActivityForResult(intent, VideoNavigationFragment.REQUEST_POI_SEARCH);
                break;
            // isRecording alone picks between the start branch and the stop branch, so the same
            // button toggles the trip.
            case R.id.tv_bg_start:
                //   开始行车
                if (!fragment.isRecording) {
                    // 自动读取微信, 打开监听服务
                    if (fragment.autoReadWechatCheck.isChecked()) {
                        // The intent is kept on the fragment so the stop branch and the fragment's
                        // onDestroy stop the same service.
                        fragment.recordingServiceIntent = new Intent(fragment.context, MService.class);
                        fragment.context.startService(fragment.recordingServiceIntent);
                    }
                    //   轨迹记录 打开坐标记录
                    if (fragment.traceRecordCheck.isChecked()) {
                        // A new helper is made for each trip, and the stop branch calls
                        // stopRecordingTrace on this same instance.
                        fragment.traceHelper = new RecordingTraceHelper(fragment.context);
                        fragment.traceHelper.startRecordingTrace();
                    }
                    // 是否录像
                    boolean isNeedRecording = fragment.videoRecordCheck.isChecked();
                    // Routes exist only after a route calculation has succeeded, so hasRoutes
                    // separates plain recording from navigation. Example: video checked and no
                    // routes opens RecordingActivity; routes drawn and video unchecked navigates
                    // without recording; both navigates with recording; neither starts only the
                    // service and trace.
                    boolean hasRoutes = fragment.routeOverlays != null &&
                            fragment.routeOverlays.size() > 0;
                    // Cleared where the recording or navigation asked for cannot begin.
                    boolean began = true;
                    //  开录像 没有出行线路
                    if (isNeedRecording && !hasRoutes) {
                        //    检查设备是否支持录像
                        if (DeviceSupport.isSupportDevice()) {
                            VideoStorageManager videoSpaceManager = VideoStorageManager.reSetManager(fragment.context);
                            if (videoSpaceManager.getLongVideoNum() >= 1) {
                                // run() is called directly, so the cleanup of old videos finishes
                                // on this thread before RecordingActivity is started.
                                fragment.new VideoCleanupThread().run();
                                //  存在空间 跳转界面
                                fragment.startActivityForResult(new Intent(fragment.context, RecordingActivity.class), VideoNavigationFragment.REQUEST_RECORDING);
                            } else {
                                ToastUtil.show(fragment.context, "存储空间不足,请释放部分存储空间");
                                began = false;
                                view.callOnClick();
                            }
                        } else {
                            //  设备不支持 检查 ffmpeg
                            ((MainActivity) fragment.getActivity()).checkFFmpeg();
                            began = false;
                        }
                    }
                    //   有出行线路 不开录像
                    if (hasRoutes && !isNeedRecording) {
                        // Opens RouteNaviActivity for the selected route, and its return is
                        // handled by the fragment under REQUEST_NAVIGATION.
                        fragment.startNavi(false);
                    }
                    //  有出行线路 开录像
                    if (isNeedRecording && hasRoutes) {
                        VideoStorageManager videoSpaceManager = VideoStorageManager.reSetManager(fragment.context);
                        if (videoSpaceManager.getLongVideoNum() > 1) {
                            // Same synchronous cleanup as above, then navigation with recording
                            // turned on.
                            fragment.new VideoCleanupThread().run();
                            fragment.startNavi(true);
                        } else {
                            ToastUtil.show(fragment.context, "存储空间不足,请释放部分存储空间,或者只进行导航");
                            began = false;
                        }
                    }
                    // The options are locked while a trip runs, so the stop branch, which decides
                    // what to stop from isChecked, sees the same choices the start branch acted
                    // on.
                    fragment.naviStartButton.setText("停止");
                    // 禁用选项卡
                    fragment.autoReadWechatCheck.setClickable(false);
                    fragment.traceRecordCheck.setClickable(false);
                    fragment.videoRecordCheck.setClickable(false);
                    fragment.isRecording = true;
                    // When nothing began, the stop branch at once stops the trace and service
                    // started above and frees the options again.
                    if (!began) {
                        onNoDoubleClick(view);
                    }
                } else {
                    //  正在录制
                    if (fragment.autoReadWechatCheck.isChecked()) {
                        // Stops the service that was started under the same checkbox state at trip
                        // start.
                        fragment.context.stopService(fragment.recordingServiceIntent);
                    }
                    if (fragment.traceRecordCheck.isChecked()) {
                        fragment.traceHelper.stopRecordingTrace();
                    }
                    fragment.naviStartButton.setText("开始行车");
                    fragment.autoReadWechatCheck.setClickable(true);
                    fragment.traceRecordCheck.setClickable(true);
                    fragment.videoRecordCheck.setClickable(true);
                    fragment.isRecording = false;
                }
                break;
            // The application-wide flag, not this fragment, records whether background recording
            // runs, so this button toggles BgRecorderServices on or off.
            case R.id.iv_bg_start_video:
                //  开启或关闭后台录像服务
                if (!BaseApplication.isBackgroundRecording) {
                    Intent service = new Intent(fragment.context, BgRecorderServices.class);
                    fragment.context.startService(service);
                } else {
                    Intent service = new Intent(fragment.context, BgRecorderServices.class);
                    fragment.context.stopService(service);
                }
                break;
            case R.id.rl_go_here:
                // Route calculation is asynchronous, and the fragment's route-success callbacks
                // draw the routes and show the route grid.
                fragment.detailLayout.setVisibility(View.INVISIBLE);
                fragment.calculateRoute();
                break;
            default:
                break;
        }
    }
}
