/*
 * About screen with a back button, a link to the user agreement screen and a description panel
 * that the safety row opens. The panel closes through its close icon or through Back, which is
 * intercepted while the panel shows. Two helpers read the version code and version name from the
 * package manager.
 */
package com.dalridor.travel.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalridor.travel.BaseActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.network.DataRequestTask;

public class AboutmeActivity extends BaseActivity implements View.OnClickListener, DataRequestTask.ResponseListener {

    private static final String TAG = "AboutmeActivity";
    private TextView titleView;
    private ImageView backButton;
    private RelativeLayout safeLayout;
    private RelativeLayout agreementLayout;
    private RelativeLayout descPanel;
    private ImageView closeButton;
    private TextView contentView;
    private TextView content1View;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutme);
        initViews();
        initData();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.head_left);
        titleView = (TextView) findViewById(R.id.head_title);
        // The shared header is reused: head_left becomes the back icon and head_title shows the
        // about title.
        backButton.setImageResource(R.drawable.ic_back);
        titleView.setText(R.string.about_me);
        backButton.setOnClickListener(this);
        safeLayout = (RelativeLayout) findViewById(R.id.rl_about_safe);
        agreementLayout = (RelativeLayout) findViewById(R.id.rl_agreement);
        agreementLayout.setOnClickListener(this);
        safeLayout.setOnClickListener(this);
        // The description panel and its two text views stay hidden and empty until the safety row
        // is clicked.
        descPanel = (RelativeLayout) findViewById(R.id.rl_about_msg);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        content1View = (TextView) findViewById(R.id.tv_content1);
        contentView = (TextView) findViewById(R.id.tv_content);
        closeButton.setOnClickListener(this);
    }

    /**
     * Looks up the package named com.dalridor rather than getPackageName(); if no such package is
     * installed, the exception is logged and 0 is returned.
     */
    private int getVersionCode(Context ctx) {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = ctx.getPackageManager()
                    .getPackageInfo("com.dalridor", 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Reads versionName of this app's own package and returns an empty string if the lookup
     * throws.
     */
    private String getVersionName() {

        PackageManager packageManager = getPackageManager();
        String versionName = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private void initData() {

    }

    /**
     * 用于接收数据
     */
    @Override
    public void requestData(Object result) {
        super.requestData(result);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left:
                finish();
                break;
            case R.id.rl_about_safe:
                // Both texts are set on every tap of the row, and then the panel is shown over the
                // page.
                content1View.setText(R.string.about_dalridor_safe_desc);
                contentView.setText(R.string.about_dalridor_travel_desc);
                descPanel.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_agreement:
                startActivity(new Intent(this, UserAgreementActivity.class));
                break;
            case R.id.iv_close:
                // INVISIBLE hides the panel but keeps its layout space; onKeyDown then treats the
                // panel as not shown.
                descPanel.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // isShown is false when the panel or any ancestor is hidden, so in that case every key
        // goes to the default handling.
        if (descPanel == null || !descPanel.isShown()) {
            return super.onKeyDown(keyCode, event);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes Back, so it closes the panel and the activity stays
                // open.
                descPanel.setVisibility(View.INVISIBLE);
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
