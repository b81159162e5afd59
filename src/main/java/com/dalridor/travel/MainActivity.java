/*
 * Main screen. It sets up Baidu push with a custom notification style, Umeng analytics, a left
 * sliding menu, a hold-to-SOS button, and a three-tab bottom bar whose fragments are created on
 * first use and shown or hidden in one container. Pressing the SOS view starts vibration and three
 * staggered wave animations through AnimationHandler; release, cancel or the end of vibration
 * stops them. On creation it asks the server for the FFmpeg file if DeviceSupport has none, and
 * its requestData override opens the download dialog when the reply arrives. currentTab records
 * the visible tab and drives switchFragment, and exiting takes two Back presses within 2000 ms.
 */
package com.dalridor.travel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.Notification;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushSettings;
import com.dalridor.travel.accident.BaseFragment;
import com.dalridor.travel.accident.MineVideoFragment;
import com.dalridor.travel.accident.TrackFragment;
import com.dalridor.travel.accident.VideoNavigationFragment;
import com.dalridor.travel.config.AppConfig;
import com.dalridor.travel.database.SharedPrefs;
import com.dalridor.travel.dialog.DownloadDialog;
import com.dalridor.travel.bean.ApiResponse;
import com.dalridor.travel.network.ServerApi;
import com.dalridor.travel.util.AccessibilityUtil;
import com.dalridor.travel.util.FileUtil;
import com.dalridor.travel.util.ManifestUtil;
import com.dalridor.travel.ui.widget.SosView;
import com.dalridor.travel.video.VideoOriListActivity;
import com.dalridor.travel.video.recording.DeviceSupport;
import com.dalridor.travel.video.recording.VideoRecordState;
import com.dalridor.travel.widget.SlidingMenu.SlidingMenu;
import com.github.hiteshsondhi88.libffmpeg.e;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/*
 * 主界面
 */
public class MainActivity extends BaseLocationActivity implements View.OnClickListener {

    private static ImageView messageBadge;
    
	/**
	 * HomeClickListener implements this and is passed to MainMenuFragment, so the menu can change
	 * this screen's tab.
	 */
	public interface HomeClickCallback {
		public void callHomeClick();
	}
	
	/**
	 * Gap between wave starts: wave two starts 400 ms after wave one and wave three 800 ms after
	 * it.
	 */
	private static final int WAVE_INTERVAL_MS = 400;
	/**
	 * The cases of AnimationHandler.
	 */
	static final int MSG_WAVE_TWO = 2;
	static final int MSG_WAVE_THREE = 3;
	
	private static String LOG_TAG = "MainActivity";
	private TextView titleText;
	private RelativeLayout userTipLayout;
	private ImageView readButton;
	private ImageView waveOne;
	/**
	 * Package-visible so AnimationHandler and the touch and vibration listeners in this package
	 * can reach them.
	 */
	ImageView waveTwo;
	ImageView waveThree;
	SosView sosView;
	

	private AnimationSet waveAnimationOne;
	AnimationSet waveAnimationTwo;
	AnimationSet waveAnimationThree;
	
	
	Fragment menuFragment;
	private SlidingMenu slidingMenu;
	
	private RelativeLayout homeTab;
	RelativeLayout msgTab;
	private RelativeLayout personTab;
	private View homeLine;
	private View msgLine;
	private View personLine;

	private FragmentManager fragmentManager;

	private MineVideoFragment homeFragment;
	private VideoNavigationFragment msgFragment;
	private TrackFragment personFragment;

	private ImageView addButton;
	private ImageView headerImage;
	private ImageView backButton;

	/**
	 * Holds the last transaction that switchFragment began; each switch overwrites it.
	 */
	private FragmentTransaction pendingTransaction = null;
	/**
	 * Created when the reply with the FFmpeg download address arrives.
	 */
	DownloadDialog ffmpegDialog = null;
	/**
	 * Stays -1 until the first selection. setTabSelection uses it to skip reselecting a tab, and
	 * switchFragment uses it to add the first fragment.
	 */
	int currentTab = -1;

	/**
	 * Time of the last Back press that showed the exit toast. It starts at 0, so the first press
	 * always shows the toast.
	 */
	private long lastBackTime = 0;

	/**
	 * Bound to this activity; it starts waves two and three when their delayed messages arrive.
	 */
	private Handler animationHandler = new AnimationHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate and setContentView, so the window is translucent from the
		// start.
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		super.onCreate(savedInstanceState);
		final Resources resource = this.getResources();
		final String pkgName = this.getPackageName();
		
		setContentView(R.layout.activity_main);
		
		// Push: 以apikey的方式登录
		PushManager.startWork(getApplicationContext(),
				0,
				ManifestUtil.getMetaValue(getApplicationContext(), "api_key"));
		PushSettings.enableDebugMode(getApplicationContext(), true);
		
		// Push: 设置自定义的通知样式
		CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
				resource.getIdentifier(
						"notification_custom_builder", "layout", pkgName),
				resource.getIdentifier("notification_icon", "id", pkgName),
				resource.getIdentifier("notification_title", "id", pkgName),
				resource.getIdentifier("notification_text", "id", pkgName));
		// Notifications cancel themselves when tapped and vibrate by default.
		cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
		cBuilder.setNotificationDefaults(Notification.DEFAULT_VIBRATE);
		cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);
		cBuilder.setLayoutDrawable(resource
				.getIdentifier("simple_notification_icon", "drawable", pkgName));
		
		String path = Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6").toString();
		cBuilder.setNotificationSound(path);
		
		// 推送高级设置，通知栏样式设置为下面的ID
		PushManager.setNotificationBuilder(this, 1, cBuilder);
		
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);
		
		AccessibilityUtil.isServiceWork(getApplicationContext(), "com.dalridor.travel.service.MService");
		
		initViews();
		checkFFmpeg();
		
	}
	
	/**
	 * 是否显示提示面板
	 */
	private void showWechatReadTip(){
		// The tip appears when the saved auto-read setting and the current accessibility state
		// differ in either direction. The check runs on every resume, so the tip returns after
		// settings if the two still differ.
		boolean wechatEnable=AppConfig.getConfig(currentContext).isAutoReadWechat();
		if(wechatEnable!=AccessibilityUtil.isAccessibilitySettingsOn(currentContext)){
			final AlertDialog dialog=new AlertDialog.Builder(this).create();
			// The dialog is shown before its content is replaced, so the custom layout goes in
			// after AlertDialog builds its own view. The text and buttons are then found through
			// the dialog's window.
			dialog.show();
			dialog.setContentView(R.layout.dialog_tips);
			dialog.setCanceledOnTouchOutside(false);
			TextView text=(TextView)dialog.getWindow().findViewById(R.id.tv_title);
			text.setText("您的微信朗读功能已被系统关闭\n是否前去开启？");
			TextView confirm=(TextView)dialog.getWindow().findViewById(R.id.tv_confirm);
			confirm.setOnClickListener(new AccessibilitySettingsClickListener(this, dialog));
			TextView cancle=(TextView)dialog.getWindow().findViewById(R.id.tv_cancle);
			cancle.setOnClickListener(new DismissClickListener(this, dialog));
			
		}
	}
	
	
	/**
	 * Asks for the FFmpeg file only when DeviceSupport has none; the reply arrives as type 37 in
	 * requestData.
	 */
	public void checkFFmpeg(){
		if(DeviceSupport.getFFmpeg()==null){
			ServerApi.getFFmpegFile(this);
		}
	}
	
	/**
	 * Without super, no view or fragment state is saved. A recreated activity builds new tab
	 * fragments in initViews instead of restoring old ones.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 不调用父类实现，不保存界面状态
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.txt_title);
		titleText.setText(R.string.title_home);
		
		addButton = (ImageView) findViewById(R.id.iv_add);
		addButton.setImageResource(R.drawable.title_video);
		// The video button stays invisible; its listener opens the original video list if it is
		// ever shown.
		addButton.setVisibility(View.INVISIBLE);
		backButton = (ImageView) findViewById(R.id.btn_back);
		addButton.setOnClickListener(this);
		messageBadge = (ImageView)findViewById(R.id.iv_show);
		userTipLayout=(RelativeLayout)findViewById(R.id.rl_user_tip);
		readButton=(ImageView)findViewById(R.id.iv_read);
		// The first-use tip stays until its read button is tapped; onClick then stores the flag.
		if(!AppConfig.getConfig(this).isMainUserTiped()){
			userTipLayout.setVisibility(View.VISIBLE);
			userTipLayout.setBackgroundResource(R.drawable.bg_main_tip);
			readButton.setOnClickListener(this);
		}
		waveOne=(ImageView)findViewById(R.id.wave1);
		waveTwo=(ImageView)findViewById(R.id.wave2);
		waveThree=(ImageView)findViewById(R.id.wave3);
		waveAnimationOne=createWaveAnimation();
		waveAnimationTwo=createWaveAnimation();
		waveAnimationThree=createWaveAnimation();
		
		sosView=(SosView)findViewById(R.id.iv_sos);
		sosView.setVibratorListener(new SosVibratorListener(this));
		sosView.setOnTouchListener(new SosTouchListener(this));
		
		homeTab = (RelativeLayout) findViewById(R.id.btn_main_home);
		msgTab = (RelativeLayout) findViewById(R.id.btn_main_msg);
		personTab = (RelativeLayout) findViewById(R.id.btn_main_person);
		homeLine = (View) findViewById(R.id.v_line_1);
		msgLine = (View) findViewById(R.id.v_line_2);
		personLine = (View) findViewById(R.id.v_line_3);
		homeTab.setOnClickListener(this);
		msgTab.setOnClickListener(this);
		personTab.setOnClickListener(this);
		
		
		fragmentManager=getFragmentManager();
		// Because currentTab is still -1, this first selection adds the video navigation fragment
		// to the container.
		setTabSelection(1);
		//初始化抽屉菜单
		initSlidingMenu();
		backButton.setOnClickListener(new MenuToggleClickListener(this));
		
	}

	private void initSlidingMenu() {
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(SlidingMenu.LEFT);
		// 设置触摸屏幕的模式
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		// 设置侧边栏宽度
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		// The menu fragment gets the back button and a HomeClickListener, so it can switch this
		// screen's tab.
		menuFragment=new MainMenuFragment(backButton,new HomeClickListener(this));
		// 为侧边栏设置布局
		slidingMenu.setMenu(R.layout.sliding_menu_menu);
		
		// The menu layout set above must contain R.id.menu_frame for this replace to find its
		// container.
		getFragmentManager().beginTransaction().replace(R.id.menu_frame, menuFragment).commit();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back down is consumed in every case, so it never reaches the default handling; all other
		// events go to the default dispatch.
		boolean result = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Back is ignored while processing; otherwise two presses within 2000 ms are needed to
			// exit.
			if(VideoRecordState.isProcessing){
				Toast.makeText(this, "正在处理视频，请稍后退出", Toast.LENGTH_SHORT).show();
			} else if (System.currentTimeMillis() - lastBackTime > 2000) {
				// 返回键
				Toast.makeText(getApplicationContext(),
						R.string.exit_app, Toast.LENGTH_SHORT).show();
				// Records the press. Example: presses at 4000 and 5000 finish on the second one; a
				// press at 7000 instead would only show the toast again.
				lastBackTime = System.currentTimeMillis();
			} else {
				finish();
			}

		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		// Tab buttons map to indexes 0, 1 and 2. iv_read hides the first-use tip for good, and
		// iv_add opens the video list.
		switch (v.getId()) {
		
		case R.id.btn_main_home: {
			setTabSelection(0);
			break;
		}
		case R.id.btn_main_msg: {
			setTabSelection(1);
			break;
		}
		case R.id.btn_main_person: {
			setTabSelection(2);
			break;
		}
		case R.id.iv_read:
			userTipLayout.setVisibility(View.GONE);
			AppConfig.getConfig(this).setMainUserTiped(true);
			break;
		case R.id.iv_add:
			startActivity(new Intent(currentContext,VideoOriListActivity.class));
			break;
		default: {
		}
		}
	}
	
	/**
	 * Makes all three tabs clickable again; setTabSelection then disables the chosen one so it
	 * can't be clicked twice.
	 */
	public void setBottomClickTrue() {
		homeTab.setClickable(true);
		msgTab.setClickable(true);
		personTab.setClickable(true);
	}

	

	/**
	 * Callers pass 0, 1 or 2; onNewIntent keeps its value within that range.
	 */
	public void setTabSelection(int index) {
		// 每次选中之前先清楚掉上次的选中状态
		if (index == currentTab && currentTab != -1)
			return;
		// All three lines go back to blue, then the chosen one turns yellow.
		resetTabLines();
		// 隐藏键盘
		View view = getWindow().peekDecorView();
		// peekDecorView returns null until the window's decor exists, so the keyboard is hidden
		// only when there is a window token to use.
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE); // 强制隐藏键盘
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		switch (index) {
		case 0: {
			
			if (homeFragment == null) {
				// Each fragment is created on first selection and kept, so a tab keeps its state
				// between switches.
				homeFragment = new MineVideoFragment();
			}
			homeLine.setBackgroundColor(getResources().getColor(
					R.color.solid_yellow));
			setBottomClickTrue();
			homeTab.setClickable(false);
    
			break;
		}
		case 1: {
			if (msgFragment == null) {
				msgFragment = new VideoNavigationFragment();
			}
			msgLine.setBackgroundColor(getResources().getColor(
					R.color.solid_yellow));
			setBottomClickTrue();
			msgTab.setClickable(false);
			
			break;
		}
		case 2: {
			if (personFragment == null) {
				// TrackFragment takes this activity in its constructor.
				personFragment = new TrackFragment(this);
			}
			personLine.setBackgroundColor(getResources().getColor(
					R.color.solid_yellow));
			setBottomClickTrue();
			personTab.setClickable(false);
			break;
		}
		}
		// switchFragment needs the old currentTab, so currentTab must change only after this call.
		switchFragment(currentTab, index);
		currentTab = index;
	}

	
	/**
	 * Hides each of the three fragments that exists in the given transaction; it does not commit.
	 */
	public void hideFragment(FragmentTransaction transaction) {
		
		if (homeFragment != null) {
			transaction.hide(homeFragment);
		}
		
		if (personFragment != null) {
			transaction.hide(personFragment);
		}
		if (msgFragment != null) {
			transaction.hide(msgFragment);
		}
	}

	/**
	 * Maps 0, 1 and 2 to the home, navigation and track fragments, and any other index to the
	 * navigation fragment. It returns null for a tab that was never selected.
	 */
	private Fragment getFragmentByIndex(int i) {
		BaseFragment f = null;
		switch (i) {
		case 0:
			f = homeFragment;
			break;
		case 1:
			f = msgFragment;
			break;
		case 2:
			f = personFragment;
			break;
		default:
			f = msgFragment;
			break;
		}
		return f;
	}

	/**
	 * All tabs share one container. The first fragment is added; a target that isn't added yet is
	 * added while the source is hidden; an added target is shown while the source is hidden.
	 * Fragments are never removed, so hidden tabs keep their views.
	 */
	private void switchFragment(int fromIndex, int toIndex) {
		if (fromIndex == toIndex)
			return;
		pendingTransaction = fragmentManager.beginTransaction();
		if (fromIndex == -1) {// 初始化Fragment
			Fragment fragment = getFragmentByIndex(toIndex);
			pendingTransaction.add(R.id.layout_main_replace, fragment).commit();
		} else {
			Fragment from = getFragmentByIndex(fromIndex);
			Fragment to = getFragmentByIndex(toIndex);
			// from is null only when that tab's fragment was never created.
			if (from == null) {
				pendingTransaction.add(R.id.layout_main_replace, to).commit();
			} else if (!to.isAdded()) {
				pendingTransaction.add(R.id.layout_main_replace, to)
						.hide(from).commit();
			} else {
				pendingTransaction.show(to);
				pendingTransaction.hide(from);
				pendingTransaction.commit();

			}
		}
	}

	private void doNothing() {
	}
	
	private void resetTabLines() {
		homeLine.setBackgroundColor(getResources().getColor(R.color.blue));
		msgLine.setBackgroundColor(getResources().getColor(R.color.blue));
		personLine.setBackgroundColor(getResources().getColor(R.color.blue));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟接入代码
		MobclickAgent.onResume(this);
		// Runs on every resume, so the tip reflects accessibility changes made in system settings.
		showWechatReadTip();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 友盟接入代码
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the static reference, so the destroyed activity's badge view is no longer held.
		messageBadge = null;
		Log.i(LOG_TAG, "onDestroy");
	}

	//关于菜单动作
	public void hideMenu(){
		if(slidingMenu.isMenuShowing()){
			slidingMenu.showContent();
		}
	}
	public void showMenu(){
		if(!slidingMenu.isMenuShowing()){
			slidingMenu.showMenu();
		}
	}
	public boolean isMenuShowing(){
		return slidingMenu.isMenuShowing();
	}
	public SlidingMenu getSlidingMenu(){
		return slidingMenu;
	}

    /**
     * Static so other screens can refresh the badge; the field holds the live screen's view and is
     * null while there is none.
     */
    public static void setMessageShow(){
    	
    	// Reads the exist_unread_msg flag, false by default; the badge is visible only when the
    	// flag is true.
    	boolean unread = SharedPrefs.getBoolean("exist_unread_msg", false);
    	
        if(messageBadge!=null){
	    	if(unread){
	    		messageBadge.setVisibility(View.VISIBLE);
	    	}else{
	    		messageBadge.setVisibility(View.INVISIBLE);
	    	}
        }
    }
     
     
	@Override
	public void requestData(Object data) {
		// The shared handling in BaseActivity runs first; type 37 is then the FFmpeg reply that
		// checkFFmpeg requested.
		super.requestData(data);
		if (data instanceof ApiResponse) {
			ApiResponse response = (ApiResponse) data;
			switch (response.getType()) {
				case 37:
					Map<String,Object> map=(Map<String,Object>)response.getInfomation();
					// If the payload has the key e.a, the download dialog opens only when FFmpeg
					// is not yet on disk. Without that key the recording feature is reported as
					// unavailable.
					if(map.containsKey(e.a)){
						if(!FileUtil.ffmpegExist()){
						ffmpegDialog = new DownloadDialog(this, map.get(e.a).toString());
						ffmpegDialog.show();
						}
					}else{
						Toast.makeText(this, "您的机器车拍功能暂时不可使用",
								Toast.LENGTH_SHORT).show();
					}
					break;
				default:
					break;
			}
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// The option extra picks a tab when the activity is relaunched. Only 0 to 2 are applied; a
		// missing extra becomes -1 and is ignored.
		int option=intent.getIntExtra("option", -1);
		if(option>=0&&option<3){
			setTabSelection(option);
		}
		super.onNewIntent(intent);
	}
	
	/**
	 * Starts wave one now and queues waves two and three for 400 and 800 ms later, so the three
	 * rings expand out of phase.
	 */
	final void startWaveAnimation(){
		waveOne.startAnimation(waveAnimationOne);
		animationHandler.sendEmptyMessageDelayed(MSG_WAVE_TWO, WAVE_INTERVAL_MS);
		animationHandler.sendEmptyMessageDelayed(MSG_WAVE_THREE, 2*WAVE_INTERVAL_MS);
	}
	
	final void stopWaveAnimation(){
		// Queued messages are removed first, so a pending wave can't start after the button is
		// released.
		animationHandler.removeMessages(MSG_WAVE_TWO);
		animationHandler.removeMessages(MSG_WAVE_THREE);
		waveOne.clearAnimation();
		waveTwo.clearAnimation();
		waveThree.clearAnimation();
		waveAnimationOne.cancel();
		waveAnimationTwo.cancel();
		waveAnimationThree.cancel();
	}
	
	/**
	 * Each set grows the view 8.3 times about its center while fading from full to 0.1 opacity
	 * over 1200 ms, repeating forever. The true argument shares one interpolator, keeping scale
	 * and fade in step.
	 */
	private AnimationSet createWaveAnimation() {
		AnimationSet set = new AnimationSet(true);

	    Animation scale = new ScaleAnimation(1.0f, 8.3f, 1.0f, 8.3f,
	            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
	            0.5f);
	    scale.setDuration(1200);
	    scale.setRepeatCount(Animation.INFINITE);
	    
	    
	    Animation alpha = new AlphaAnimation(1.0f,0.1f);
	    alpha.setDuration(1200);
	    alpha.setRepeatCount(Animation.INFINITE);
	    
	    
	    set.addAnimation(scale);
	    set.addAnimation(alpha);

	    return set;
	}
     
}
