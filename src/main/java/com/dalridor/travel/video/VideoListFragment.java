/*
 * Shows the user's uploaded videos in a list and keeps it in step with the server. On the first
 * onCreateView it inflates the layout, wires the adapter to the shared videos list and posts
 * message 0, which VideoListHandler turns into reloadVideos: that registers the refresh receiver
 * and asks ServerApi for the uploads, whose answer arrives in requestData. A type 55 response
 * replaces the list contents, then onRefresh toggles the empty and route layouts; a refresh
 * broadcast or a type 56 response repeats the fetch. The receiver is unregistered in onDestroy.
 */
package com.dalridor.travel.video;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalridor.travel.R;
import com.dalridor.travel.accident.BaseFragment;
import com.dalridor.travel.bean.ApiResponse;
import com.dalridor.travel.bean.ErrorResult;
import com.dalridor.travel.database.SharedPrefs;
import com.dalridor.travel.entity.UploadVideo;
import com.dalridor.travel.network.ServerApi;
import com.dalridor.travel.ui.widget.MaxListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 视频列表
 */
public class VideoListFragment extends BaseFragment implements View.OnClickListener {

    private static final String LOG_TAG = "VedioListActivity";

    /**
     * Broadcast action that VideoRefreshReceiver answers with a new fetch of the uploaded videos.
     */
    public static String actionRefreshList = "action_refresh_list";
    private RelativeLayout noRecordLayout, eventRouteLayout;

    private TextView tipText;

    private final int type = 0;


    /**
     * Set to the host activity on first view creation; package-visible so VideoRefreshReceiver can
     * pass it to ServerApi.
     */
    Context context;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place so the adapter
     * keeps seeing the same instance.
     */
    private List<UploadVideo> videos = new ArrayList<UploadVideo>();

    private AlertDialog dialog;

    private UnshareVideoListAdapter adapter;

    private MaxListView listView;

    private PopupWindow popupWindow;

    private LinearLayout listContainer;

    private TextView headRightView, headerText, countText;

    /**
     * Inflated once and cached, so later onCreateView calls reuse this view instead of inflating
     * again.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached root is detached from its old parent first, because a view can have only one
        // parent and adding it again would throw.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_uploaded_video, container, false);
            // The context must be set before initViews and the message below, since the adapter,
            // dialog and fetch all use it.
            this.context = getActivity();

            initViews();

            // Message 0 is handled by VideoListHandler on a later turn of the message loop, where
            // it calls reloadVideos for the first fetch.
            handler.sendEmptyMessage(0);

            // Stores false under the exist_unread_video preference once the list is first shown.
            SharedPrefs.save("exist_unread_video", false);
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(LOG_TAG, "onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(LOG_TAG, "onStart");
    }

    /**
     * Registers the refresh receiver and asks the server for the uploaded videos; the answer comes
     * back through requestData.
     */
    final void reloadVideos() {
        registerBoradcastReceiver();
        ServerApi.getUploadVideo(context, this);
    }

    private void initViews() {
        // One dialog is built up front and reused; showDialogLayout swaps in the content layout
        // each time.
        dialog = new AlertDialog.Builder(context).create();

        listView = (MaxListView) rootView.findViewById(R.id.lv_vedio_short);

        // The adapter gets the same videos list and this fragment, so in-place changes to the list
        // appear after notifyDataSetChanged.
        adapter = new UnshareVideoListAdapter(context, videos, this);
        listView.setAdapter(adapter);

        noRecordLayout = (RelativeLayout) rootView.findViewById(R.id.rl_no_record);
        eventRouteLayout = (RelativeLayout) rootView.findViewById(R.id.rl_event_route);

    }

    /**
     * Shows the shared dialog, then replaces its window content with the given layout, so any
     * layout resource can act as the dialog body.
     */
    private void showDialogLayout(int layoutId) {
        dialog.show();
        dialog.getWindow().setContentView(layoutId);
    }

    @Override
    public void onClick(View v) {
        // Only the header's right button is handled: it toggles the popup, showing it below
        // headRightView when hidden and dismissing it when shown.
        switch (v.getId()) {
            case R.id.head_right:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAsDropDown(headRightView);
                }
                break;
        }
    }

    /**
     * Listens for actionRefreshList on the stored context; onDestroy unregisters the same receiver
     * from that context.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(actionRefreshList);
        context.registerReceiver(refreshReceiver, myIntentFilter);
    }

    /**
     * Created with this fragment at construction, so it exists before onCreateView; on the refresh
     * action it fetches the list again.
     */
    private BroadcastReceiver refreshReceiver = new VideoRefreshReceiver(this);

    /**
     * Built with the looper of the thread that constructs the fragment; it turns message 0 into
     * reloadVideos.
     */
    private Handler handler = new VideoListHandler(this);

    /**
     * 请求服务器的回调函数
     */
    @Override
    public void requestData(Object obj) {
        super.requestData(obj);
        // An error is shown as a short toast of its code and message, and the list stays as it
        // was.
        if (obj instanceof ErrorResult) {
            ErrorResult result = (ErrorResult) obj;
            Toast.makeText(context, result.code + ": " + result.message, Toast.LENGTH_SHORT).show();
        } else if (obj instanceof ApiResponse) {
            ApiResponse response = (ApiResponse) obj;
            // Type 40 hands a share string to the adapter, 55 carries the uploaded videos, and 56
            // triggers a fresh fetch; other types are ignored.
            switch (response.getType()) {
                case 40:
                    // The payload is cast to String, so any other payload type throws a
                    // ClassCastException here.
                    String infomation = (String) response.getInfomation();

                    adapter.toShare(infomation);

                    break;
                case 55:
                    videos.clear();
                    // Clearing and then adding keeps the adapter's list instance; with 3 videos
                    // returned the adapter count becomes 3 and onRefresh hides the empty layout.
                    videos.addAll((Collection<? extends UploadVideo>) response.getInfomation());
                    adapter.notifyDataSetChanged();
                    onRefresh();
                    break;
                case 56:
                    // Asks the server for the list again, whose answer returns here as a type 55
                    // response.
                    ServerApi.getUploadVideo(context, this);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the receiver registration made in reloadVideos, using the same context it was
        // registered on.
        context.unregisterReceiver(refreshReceiver);
    }

    /**
     * 刷新界面
     */
    public void onRefresh() {
        // With 0 items the no-record layout shows and the route layout hides; with any items it is
        // the reverse, and INVISIBLE keeps each hidden layout's space.
        if (adapter.getCount() == 0) {
            noRecordLayout.setVisibility(View.VISIBLE);
        } else {
            noRecordLayout.setVisibility(View.INVISIBLE);
        }

        if (adapter.getCount() == 0) {
            eventRouteLayout.setVisibility(View.INVISIBLE);
        } else {
            eventRouteLayout.setVisibility(View.VISIBLE);
        }

    }
}
