/*
 * Builds the navigation screen, draws the path the shared AMapNavi engine already holds, if any,
 * registers a SpeechManager as the engine's listener and starts navigation. With the "recording"
 * extra set, a RecordingFragment goes into the recording frame and the switch button is shown;
 * without it, both are hidden. The exit button and back both open a dialog whose confirm and
 * cancel listeners are bound to this activity. onDestroy stops navigation and releases the speech
 * manager and the map.
 */
package com.dalridor.travel.navigation.gaode;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.TextureMapView;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.view.RouteOverLay;
import com.dalridor.travel.R;
import com.dalridor.travel.video.recording.RecordingFragment;

/**
 * Turn-by-turn navigation along the route selected on the shared navigation engine, on the
 * device's GPS (extra "gps") or simulated; the engine's navigation text is spoken. Started with
 * "recording", it records the road in a small view in front of the map, and the switch button
 * swaps the two. Leaving asks first.
 */
public class RouteNaviActivity extends Activity {
    /**
     * True when the activity was started with the "recording" extra; otherwise the recording view
     * and the switch button are gone.
     */
    boolean canSwitch;
    View mapView;
    /** The recorder's view. */
    View recordingView;
    /** The recorder starts as the small view in front of the map. */
    boolean isRecordingInFront = true;
    ViewGroup overlayLayout;
    View headerLayout;
    View bottomLayout;
    Handler handler = new RouteNaviHandler(this);
    private TextureMapView naviMapView;
    private AMapNavi naviEngine;
    private SpeechManager speechManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_navi);
        headerLayout = findViewById(R.id.rl_navi_header);
        ((TextView) findViewById(R.id.head_title)).setText(R.string.navi_title);
        bottomLayout = findViewById(R.id.ll_navi_bottom);
        overlayLayout = (ViewGroup) findViewById(R.id.fl_navi_overlay);
        recordingView = findViewById(R.id.fl_navi_recording);
        naviMapView = (TextureMapView) findViewById(R.id.navi_map);
        naviMapView.onCreate(savedInstanceState);
        // mapView starts out as the navigation map view.
        mapView = naviMapView;
        findViewById(R.id.tv_navi_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
        View switchButton = findViewById(R.id.tv_navi_switch);
        switchButton.setOnClickListener(new RouteNaviSwitchClickListener(this));

        canSwitch = getIntent().getBooleanExtra("recording", false);
        if (canSwitch) {
            // On a recreate the fragment manager restores the fragment itself, so adding it again
            // would put in a second one.
            if (savedInstanceState == null) {
                getFragmentManager().beginTransaction().add(R.id.fl_navi_recording, new RecordingFragment()).commit();
            }
        } else {
            recordingView.setVisibility(View.GONE);
            switchButton.setVisibility(View.GONE);
        }

        naviEngine = AMapNavi.getInstance(getApplicationContext());
        // Without a path in the engine, navigation still starts, but no route is drawn first.
        if (naviEngine.getNaviPath() != null) {
            RouteOverLay routeOverlay = new RouteOverLay(naviMapView.getMap(), naviEngine.getNaviPath(), this);
            routeOverlay.addToMap();
            routeOverlay.zoomToSpan();
        }
        speechManager = SpeechManager.getInstance(getApplicationContext());
        // init runs before the manager is registered, so it is set up before the engine sends it
        // anything.
        speechManager.init();
        naviEngine.addAMapNaviListener(speechManager);
        // A missing "gps" extra counts as false, so navigation is simulated unless GPS is asked
        // for.
        naviEngine.startNavi(getIntent().getBooleanExtra("gps", false) ? NaviType.GPS : NaviType.EMULATOR);
    }

    private void showExitDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // Shown before setContentView, which then replaces the layout the dialog puts in when it
        // is first shown.
        dialog.show();
        dialog.setContentView(R.layout.dialog_tips);
        ((TextView) dialog.getWindow().findViewById(R.id.tv_title)).setText(R.string.navi_exit_confirm);
        dialog.getWindow().findViewById(R.id.tv_confirm).setOnClickListener(new ExitConfirmListener(this, dialog));
        dialog.getWindow().findViewById(R.id.tv_cancle).setOnClickListener(new DismissDialogListener(this, dialog));
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back alone never closes the screen; it opens the exit dialog
        // instead.
        showExitDialog();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        naviMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        naviMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        naviMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Navigation stops before the speech manager is unregistered and destroyed, so no
        // navigation text reaches a destroyed manager.
        naviEngine.stopNavi();
        naviEngine.removeAMapNaviListener(speechManager);
        speechManager.destroy();
        naviMapView.onDestroy();
        super.onDestroy();
    }
}
