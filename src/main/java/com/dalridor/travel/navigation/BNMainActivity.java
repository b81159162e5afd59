/*
 * Sets up four buttons, one per coordinate system, then starts the Baidu navigation engine with a
 * NaviInitCallback and a TtsListener bound to this activity. A button's listener calls startNavi
 * with its coordinate type. startNavi builds a start node and an end node and asks the engine to
 * plan the route. A successful plan opens BNGuideActivity, and a failed one shows a toast through
 * showToastMsg.
 */
package com.dalridor.travel.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.dalridor.travel.R;
import com.dalridor.travel.util.Constants;
import com.dalridor.travel.util.ErrorLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Baidu navigation: starts the engine in the app's folder, then each button plans the same drive,
 * from Tian'anmen to Beijing West station, with its points given in one coordinate system, and
 * opens the guidance.
 */
public class BNMainActivity extends Activity {
    private static final String NAVIGATION_TAG = "navigation";
    private static final String NAVIGATION_DIR_NAME = "DALRIDOR_NAVIGATION_SDK";

    String authMessage;
    Handler ttsHandler = new MainHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bn_main);
        findViewById(R.id.btn_bd09mc).setOnClickListener(new Bd09McNaviClickListener(this));
        findViewById(R.id.btn_bd09ll).setOnClickListener(new Bd09llNaviClickListener(this));
        findViewById(R.id.btn_gcj02).setOnClickListener(new Gcj02NaviClickListener(this));
        findViewById(R.id.btn_wgs84).setOnClickListener(new WgsNaviClickListener(this));
        BaiduNaviManager.getInstance().init(this, Constants.ROOT_PATH, NAVIGATION_DIR_NAME,
                new NaviInitCallback(this), new TtsListener(this));
    }

    void onNaviInitialized() {
        ErrorLog.makeLog(NAVIGATION_TAG, "navi initialized");
    }

    void showToastMsg(String message) {
        // Posts the toast to the UI thread, so the method can be called from any thread.
        runOnUiThread(new ToastRunnable(this, message));
    }

    /** Plans the drive with its two points in the given coordinate system (BD09 Mercator about). */
    void startNavi(BNRoutePlanNode.CoordinateType coordinateType) {
        BNRoutePlanNode startNode;
        BNRoutePlanNode endNode;
        // Each branch gives the same two places in its own system; any type not listed, WGS84
        // among them, takes the default branch.
        switch (coordinateType) {
            case BD09_MC:
                // In every node the longitude comes first, then the latitude; in BD09_MC both are
                // given as whole numbers.
                startNode = new BNRoutePlanNode(12958160, 4825924, "天安门", null, coordinateType);
                endNode = new BNRoutePlanNode(12949792, 4823766, "北京西站", null, coordinateType);
                break;
            case BD09LL:
                startNode = new BNRoutePlanNode(116.403801, 39.915573, "天安门", null, coordinateType);
                endNode = new BNRoutePlanNode(116.328632, 39.900706, "北京西站", null, coordinateType);
                break;
            case GCJ02:
                startNode = new BNRoutePlanNode(116.397428, 39.90923, "天安门", null, coordinateType);
                endNode = new BNRoutePlanNode(116.322056, 39.89491, "北京西站", null, coordinateType);
                break;
            default:
                startNode = new BNRoutePlanNode(116.391187, 39.907829, "天安门", null, coordinateType);
                endNode = new BNRoutePlanNode(116.315951, 39.893622, "北京西站", null, coordinateType);
                break;
        }
        // The list order is the route order: start first, end last.
        List<BNRoutePlanNode> nodes = new ArrayList<BNRoutePlanNode>();
        nodes.add(startNode);
        nodes.add(endNode);
        // The planning result arrives in this listener rather than as a return value.
        BaiduNaviManager.getInstance().launchNavigator(this, nodes, new BaiduNaviManager.RoutePlanListener() {
            @Override
            public void onJumpToNavigator(List<BNRoutePlanNode> route) {
                // Guidance runs in its own activity, and this one stays on the back stack beneath
                // it.
                startActivity(new Intent(BNMainActivity.this, BNGuideActivity.class));
            }

            @Override
            public void onRoutePlanFailed() {
                showToastMsg("算路失败");
            }
        });
    }
}
