/*
 * Collects a plate, engine and vehicle number and sends them to ServerApi.getWeiZhangList. Answers
 * passed to requestData are handled by type: a type 33 ApiResponse opens ConsultResultActivity
 * with the raw result text and the plate queried. The screen also hosts an SOS button.
 * WeizhangTouchListener calls startWave on press, which starts the first wave at once and posts
 * MSG_WAVE2 and MSG_WAVE3 so WeizhangSearchHandler starts the other two 400 and 800 ms later.
 * Release, cancel or WeizhangVibratorListener call stopWave. The handler and listeners read the
 * package-visible wave and sosView fields, which initViews sets before attaching them.
 */
package com.dalridor.travel.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalridor.travel.BaseActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.bean.ApiResponse;
import com.dalridor.travel.bean.ErrorResult;
import com.dalridor.travel.database.SharedPrefs;
import com.dalridor.travel.error.ErrorBean;
import com.dalridor.travel.login.LoginActivity;
import com.dalridor.travel.network.ServerApi;
import com.dalridor.travel.ui.widget.SosView;
import com.dalridor.travel.util.AccessibilityUtil;
import com.dalridor.travel.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 违章查询
 * @ClassName: WeizhangSearchActivity
 */
public class WeizhangSearchActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	private TextView titleView;
	
	private EditText plateNumEdit;
	private EditText engineNumEdit;
	private EditText vehicleNumEdit;
	private TextView consultView;
	private ImageView resetView;
	
	/**
	 * Copied from the plate input in onClick only after all three inputs pass the empty check,
	 * just before the request goes out.
	 */
	private String plateNum;
	private String engineNum;
	private String vehicleNum;
	
	/**
	 * This activity itself, used for toasts, intents and the server call.
	 */
	private Context context;
	
	ImageView wave2View;
	ImageView wave3View;
	SosView sosView;
	AnimationSet wave2Animation;
	AnimationSet wave3Animation;

	/**
	 * Message codes handled by WeizhangSearchHandler.
	 */
	static final int MSG_WAVE2 = 2;
	static final int MSG_WAVE3 = 3;
	/**
	 * In milliseconds: wave 2 starts 400 ms and wave 3 starts 800 ms after wave 1.
	 */
	private static final int WAVE_DELAY = 400;
	
	private AnimationSet wave1Animation;
	private ImageView wave1View;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weizhang_search);
		// Set before initViews so any click or reply handled later can use it.
		context = this;
		initViews();
	}
	
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.head_left);
		backButton.setImageResource(R.drawable.ic_back_transparent);
		titleView = (TextView) findViewById(R.id.head_title);
		titleView .setText(R.string.main_menu_weizhang_search);
		backButton .setOnClickListener(this);
		plateNumEdit = (EditText) findViewById(R.id.et_plate_num);
		engineNumEdit = (EditText) findViewById(R.id.et_engine_num);
		vehicleNumEdit = (EditText) findViewById(R.id.et_vehicle_num);
		consultView = (TextView) findViewById(R.id.tv_consult);
		consultView.setOnClickListener(this);
		
		wave1View = (ImageView) findViewById(R.id.wave1);
		wave2View = (ImageView) findViewById(R.id.wave2);
		wave3View = (ImageView) findViewById(R.id.wave3);
		// Each wave gets its own identical AnimationSet; the stagger comes only from when each one
		// is started.
		wave1Animation = createWaveAnimation();
		wave2Animation = createWaveAnimation();
		wave3Animation = createWaveAnimation();

		sosView = (SosView) findViewById(R.id.iv_sos);
		// The listeners read this activity's wave fields, so the views and animations are assigned
		// above before the listeners are attached.
		sosView.setVibratorListener(new WeizhangVibratorListener(this));
		resetView = (ImageView) findViewById(R.id.iv_reset);
		resetView.setOnClickListener(this);
		sosView.setOnTouchListener(new WeizhangTouchListener(this));
	}
	
	private AnimationSet createWaveAnimation() {
		// true makes both child animations share the set's interpolator.
		AnimationSet set = new AnimationSet(true);
		// Scales from 1x to 8.3x around the view's own centre while alpha fades from 1 to 0.1,
		// both over 1200 ms and repeating until clearAnimation. For example, a 40 px ring grows to
		// 332 px.
		Animation scale = new ScaleAnimation(1.0f, 8.3f, 1.0f, 8.3f, 
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(1200);
		scale.setRepeatCount(Animation.INFINITE);
		Animation alpha = new AlphaAnimation(1, 0.1f);
		alpha.setDuration(1200);
		alpha.setRepeatCount(Animation.INFINITE);
		set.addAnimation(scale);
		set.addAnimation(alpha);

		return set;
	}
	
	final void startWave() {
		wave1View.startAnimation(wave1Animation);
		// Queued on waveHandler; for example, a press at time t starts wave 2 at t+400 ms and wave
		// 3 at t+800 ms.
		waveHandler.sendEmptyMessageDelayed(MSG_WAVE2, WAVE_DELAY);
		waveHandler.sendEmptyMessageDelayed(MSG_WAVE3,
				WAVE_DELAY * 2);
	}

	/**
	 * The waves not started yet are called off too, so a quick release leaves none running.
	 */
	final void stopWave() {
		// removeMessages only drops messages still pending; waves already running are stopped by
		// the clearAnimation calls below.
		waveHandler.removeMessages(MSG_WAVE2);
		waveHandler.removeMessages(MSG_WAVE3);
		wave1View.clearAnimation();
		wave2View.clearAnimation();
		wave3View.clearAnimation();
	}
	
	/**
	 * Created with the instance, so it is bound to the thread that creates the activity and exists
	 * before startWave can run.
	 */
	private Handler waveHandler = new WeizhangSearchHandler(this);

	@Override
	public void requestData(Object obj) {
		super.requestData(obj);
		// An ErrorResult shows its code and message and turns auto login off through SharedPrefs.
		if (obj instanceof ErrorResult) {
			ErrorResult error = (ErrorResult) obj;
			Toast.makeText(context, error.code + ": " + error.message, Toast.LENGTH_SHORT)
					.show();
			SharedPrefs.setAutoLoginStatus(false);
		} else if (obj instanceof ErrorBean) {
			// An ErrorBean shows its message and opens LoginActivity on top, leaving this activity
			// in the back stack.
			ErrorBean error = (ErrorBean) obj;
			ToastUtil.show(context, error.getMessage());
			Intent intent = new Intent(context, LoginActivity.class);
			startActivity(intent);
		}
		else if(obj instanceof ApiResponse) {
			ApiResponse rspBean = (ApiResponse) obj;
			// Only type 33 is acted on; any other ApiResponse type falls through and nothing
			// happens.
			switch (rspBean.getType()) {
			case 33:
				// The payload goes to the next screen as its toString text under the key "result".
				String result = rspBean.getInfomation().toString();
				Intent intent = new Intent(context, ConsultResultActivity.class);
				intent.putExtra("result", result);
				// The plate number queried, whatever the field holds now.
				intent.putExtra("plateNum", plateNum);
				startActivity(intent);
				break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page time is reported to MobclickAgent under the class name, starting on resume and
		// ending on pause, so each visible span is counted once.
		MobclickAgent.onPageStart(this.getClass().getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.head_left:
			finish();
			break;
		case R.id.tv_consult:
			// These locals shadow the fields; only plateNum is copied back, and only after
			// validation.
			String plateNum = plateNumEdit.getText().toString();
			String engineNum = engineNumEdit.getText().toString();
			String vehicleNum = vehicleNumEdit.getText().toString();
			// When AccessibilityUtil.isEmpty reports any of the three inputs empty, a toast is
			// shown and no request is sent.
			if (AccessibilityUtil.isEmpty(plateNum) || AccessibilityUtil.isEmpty(engineNum) || AccessibilityUtil.isEmpty(vehicleNum)) {
				Toast.makeText(context, R.string.weizhang_need_info, Toast.LENGTH_SHORT).show();
				return;
			}
			// Assigned only after the check, so a rejected attempt leaves the plate from the last
			// request untouched.
			this.plateNum = plateNum;
			ServerApi.getWeiZhangList(context, plateNum, engineNum, vehicleNum);
			break;
		case R.id.iv_reset:
			reset();
			break;
		}
	}
	
	public void reset() {
		// Clears only the inputs; the plate stored from the last request stays for any reply still
		// to come.
		plateNumEdit.setText("");
		engineNumEdit.setText("");
		vehicleNumEdit.setText("");
	}

}
