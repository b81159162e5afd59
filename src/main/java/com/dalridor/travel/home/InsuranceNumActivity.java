/*
 * Shows phone entries fetched through ServerApi.getInsuranceTel beside an SOS control that drives
 * a pulsing wave effect. onCreate wires the views and starts the request, whose type 25 reply
 * arrives in requestData and is appended to the list shared with the adapter. Each of the three
 * wave images gets its own repeating scale-and-fade animation. startWaves begins the first at once
 * and posts WHAT_FIRST and WHAT_SECOND to the handler at 400 and 800 ms, and stopWaves cancels
 * those pending messages before clearing all three animations. The SosView's vibrator and touch
 * listeners both receive this activity.
 */
package com.dalridor.travel.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalridor.travel.BaseActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.bean.ApiResponse;
import com.dalridor.travel.entity.PhoneBook;
import com.dalridor.travel.error.ErrorBean;
import com.dalridor.travel.util.ToastUtil;
import com.dalridor.travel.login.LoginActivity;
import com.dalridor.travel.network.ServerApi;
import com.dalridor.travel.ui.widget.SosView;

import java.util.ArrayList;
import java.util.List;

public class InsuranceNumActivity extends BaseActivity implements OnClickListener{

	private ImageView backButton;
	private ImageView wave1;
	private ListView phoneList;
	private TextView titleText;
	
	private InsuranceNumAdapter phoneAdapter;
	private List<PhoneBook> phones=new ArrayList<PhoneBook>();
	/**
	 * Message codes posted by startWaves and removed by stopWaves; the handler receives them one
	 * and two DELAY_FIRST steps after the start.
	 */
	static final int WHAT_FIRST=2;
	static final int WHAT_SECOND=3;
	/**
	 * Step in milliseconds: WHAT_FIRST arrives 400 ms and WHAT_SECOND 800 ms after startWaves.
	 */
	private static final int DELAY_FIRST=400;
	private AnimationSet waveAnim1;
	AnimationSet waveAnim2;
	AnimationSet waveAnim3;
	ImageView wave2;
	ImageView wave3;
	SosView sosView;
	/**
	 * Built with this activity; startWaves posts delayed messages to it and stopWaves removes
	 * them.
	 */
	private Handler handler=new InsuranceNumHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance_num);
		initViews();
		loadInsuranceNum();
	}


	private void loadInsuranceNum() {
		ServerApi.getInsuranceTel(this);
	}


	private void initViews() {
		backButton=(ImageView)findViewById(R.id.head_left);
		backButton.setImageResource(R.drawable.ic_back_transparent);
		titleText=(TextView)findViewById(R.id.head_title);
		titleText.setText(R.string.main_menu_phone_book);
		phoneList=(ListView)findViewById(R.id.lv_phone_class);
		phoneAdapter=new InsuranceNumAdapter(this, phones);
		phoneList.setAdapter(phoneAdapter);
		backButton.setOnClickListener(this);
		wave1=(ImageView)findViewById(R.id.wave1);
		wave2=(ImageView)findViewById(R.id.wave2);
		wave3=(ImageView)findViewById(R.id.wave3);
		// Each wave gets a separate AnimationSet instance, so the three can be started at
		// different times.
		waveAnim1=createWaveAnimation();
		waveAnim2=createWaveAnimation();
		waveAnim3=createWaveAnimation();
		
		sosView=(SosView)findViewById(R.id.iv_sos);
		sosView.setVibratorListener(new InsuranceNumVibratorListener(this));
		sosView.setOnTouchListener(new InsuranceNumTouchListener(this));
	}

	private AnimationSet createWaveAnimation(){
		// Passing true makes the scale and the fade share the set's interpolator.
		AnimationSet wave=new AnimationSet(true);
		// Grows from 1x to 8.3x on both axes around the view's centre (pivot at 0.5 of its own
		// width and height) while alpha falls from 1 to 0.1, both over 1200 ms and repeating
		// without end, so each pulse fades as it spreads.
		ScaleAnimation scaleAnimation=new ScaleAnimation(1, 8.3f, 1, 8.3f, Animation.RELATIVE_TO_SELF, .5f,Animation.RELATIVE_TO_SELF,.5f);
		scaleAnimation.setDuration(1200);
		scaleAnimation.setRepeatCount(Animation.INFINITE);
		AlphaAnimation aa=new AlphaAnimation(1, .1f);
		aa.setDuration(1200);
		aa.setRepeatCount(Animation.INFINITE);
		
		wave.addAnimation(scaleAnimation);
		wave.addAnimation(aa);
		
		return wave;
	}
	
	final void startWaves(){
		wave1.startAnimation(waveAnim1);
		// Only the first wave starts here; the other two are reached through the handler messages
		// at 400 and 800 ms.
		handler.sendEmptyMessageDelayed(WHAT_FIRST, DELAY_FIRST);
		handler.sendEmptyMessageDelayed(WHAT_SECOND, DELAY_FIRST*2);
	}

	final void stopWaves(){
		// Pending messages are removed first, so a stop within 800 ms of startWaves leaves no
		// delayed message to arrive after the animations are cleared.
		handler.removeMessages(WHAT_FIRST);
		handler.removeMessages(WHAT_SECOND);
		wave1.clearAnimation();
		wave2.clearAnimation();
		wave3.clearAnimation();
	}
	/**
	 * Type 25 carries the phone entries; they are appended, not replaced, so a second type 25
	 * reply adds the same entries again. An ErrorBean shows its message and opens the login
	 * screen.
	 */
	@Override
	public void requestData(Object object) {
		super.requestData(object);
		if (object instanceof ErrorBean) {	//返回异常,跳转登录界面
			ToastUtil.show(currentContext, ((ErrorBean)object).getMessage());
			Intent intent=new Intent(currentContext,LoginActivity.class);
			startActivity(intent);
		}else if(object instanceof ApiResponse){
			ApiResponse resp=(ApiResponse)object;
			int type=resp.getType();
			switch (type) {
			case 25:
				phones.addAll((ArrayList<PhoneBook>)resp.getInfomation());
				phoneAdapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The left header icon closes this screen.
		switch (v.getId()) {
		case R.id.head_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
