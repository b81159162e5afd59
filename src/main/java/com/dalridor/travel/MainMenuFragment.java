package com.dalridor.travel;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dalridor.travel.application.BaseApplication;
import com.dalridor.travel.database.SharedPrefs;
import com.dalridor.travel.entity.User;
import com.dalridor.travel.ui.widget.MaxListView;
import com.dalridor.travel.ui.widget.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The no-argument constructor leaves avatarView and menuCallback null, so a fragment the system
 * recreates from it has neither.
 */
@SuppressLint("ValidFragment")
public class MainMenuFragment extends Fragment {

	private RelativeLayout fixLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout settingLayout;
	private RelativeLayout messageLayout;
	
	private TextView userName;
	private RoundImageView userPhoto;
	/**
	 * Static so setMessageShow can reach it without an instance; it holds whichever view the
	 * latest onCreateView inflated.
	 */
	private static ImageView messageDot;
	MainActivity activity = null;
	private RelativeLayout loginLayout = null;
	User user = null;
	private RelativeLayout homeLayout = null;
	private RelativeLayout videoListLayout = null;
	private RelativeLayout lookafterLayout = null;
	private RelativeLayout phoneBookLayout = null;
	private MaxListView personInfoList;
	RelativeLayout personInfoLayout;
	ImageView arrowIcon;
	/**
	 * Shared with infoAdapter by reference, so it is cleared and refilled in place rather than
	 * replaced.
	 */
	private List<Map<String, Object>> infoItems = new ArrayList<Map<String, Object>>();
	private PersonInfoAdapter infoAdapter;
	
	/**
	 * Starts false, so the first tap on loginLayout shows the info panel.
	 */
	boolean infoExpanded;
	
	private MainActivity.HomeClickCallback menuCallback;
	
	ImageView avatarView;
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	DisplayImageOptions photoOptions;
	
	public MainMenuFragment(){
		
	}
	
	public MainMenuFragment(ImageView avatarView, MainActivity.HomeClickCallback menuCallback) {
		this.avatarView = avatarView;
		this.menuCallback = menuCallback;
	}

	static final int MSG_REFRESH = 1;
	
	/**
	 * Posting a refresh here defers it until after onCreateView has returned and every view field
	 * has been set.
	 */
	private Handler handler = new MainMenuHandler(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		activity = (MainActivity) getActivity();
		// Snapshot of the logged-in user; refreshUserInfo updates it again on every refresh.
		user = BaseApplication.loginUser;
		View layout = inflater.inflate(R.layout.main_menu, null);
		userName = (TextView) layout.findViewById(R.id.user_name);
		
		userPhoto = (RoundImageView) layout.findViewById(R.id.user_photo);
		
		messageDot = (ImageView) layout.findViewById(R.id.iv_show);
		loginLayout = (RelativeLayout) layout.findViewById(R.id.login_layout);
		personInfoLayout = (RelativeLayout) layout.findViewById(R.id.rl_person_info);
		personInfoList = (MaxListView) layout.findViewById(R.id.lv_person_info);
		infoAdapter = new PersonInfoAdapter(getActivity(), infoItems);
		personInfoList.setAdapter(infoAdapter);
		arrowIcon = (ImageView) layout.findViewById(R.id.iv_arrow);
		fixLayout = (RelativeLayout) layout.findViewById(R.id.rl_fix);
		fixLayout.setOnClickListener(new ProfileClickListener(this));
		
		homeLayout = (RelativeLayout) layout.findViewById(R.id.rl_home);
		homeLayout.setOnClickListener(new WeiBoClickListener(this));
		videoListLayout = (RelativeLayout) layout.findViewById(R.id.rl_vedio_list);
		videoListLayout.setOnClickListener(new WeizhangSearchClickListener(this));
		lookafterLayout = (RelativeLayout) layout.findViewById(R.id.rl_lookafter);
		lookafterLayout.setOnClickListener(new LookafterClickListener(this));
		phoneBookLayout = (RelativeLayout) layout.findViewById(R.id.rl_phone_book);
		phoneBookLayout.setOnClickListener(new InsuranceClickListener(this));
		settingLayout = (RelativeLayout) layout.findViewById(R.id.rl_setting);
		settingLayout.setOnClickListener(new SettingClickListener(this));
		feedbackLayout = (RelativeLayout) layout.findViewById(R.id.rl_feedback);
		feedbackLayout.setOnClickListener(new FeedbackClickListener(this));
		messageLayout = (RelativeLayout) layout.findViewById(R.id.rl_message);
		messageLayout.setOnClickListener(new MessageClickListener(this));
		
		// Falls back to the default head photo for an empty URL or a failed load, and caches
		// neither in memory nor on disk, so every refresh downloads the photo again.
		photoOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.headphoto)
		.showImageOnFail(R.drawable.headphoto)
		.resetViewBeforeLoading(false)
		.imageScaleType(ImageScaleType.EXACTLY)
		.considerExifParams(true)
		.cacheInMemory(false)
		.cacheOnDisk(false)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		// Queues a refresh; onResume queues another, so one start can refresh twice.
		initMenu();
		return layout;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	public void initMenu(){
		handler.sendEmptyMessage(MSG_REFRESH);
	}
	
	/**
	 * Static so MessageClickListener and MainMenuHandler can call it without an instance.
	 * MainActivity is told first, even when this fragment has no view yet.
	 */
	public static void setMessageShow(){
		boolean unread =  SharedPrefs.getBoolean("exist_unread_msg", false);
		MainActivity.setMessageShow();
		if(messageDot == null){
			return;
		}
		if(unread){
			messageDot.setVisibility(View.VISIBLE);
		}else{
			messageDot.setVisibility(View.INVISIBLE);
		}
	}
	
	public void setNameText(String userNmae){
		userName.setText(userNmae);
	}
	
	public void downSetPhoto(String url){
		imageLoader.displayImage(url, userPhoto, photoOptions, null);
	}
	
	
	
	public void setUserPhoto(int resId){
		userPhoto.setImageResource(resId);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		handler.sendEmptyMessage(MSG_REFRESH);
	}
	
	/**
	 * Rebuilds the header from BaseApplication.loginUser. Runs only from the handler, after the
	 * views exist.
	 */
	final void refreshUserInfo() {
		if (BaseApplication.loginUser == null) {
			// getResources needs the fragment attached; when it is detached the old name text is
			// left in place.
			if(isAdded()){
				setNameText(getResources().getString(R.string.login_btn_login));
			}
			// Hides the info panel on logout, folded, so the next sign-in's first tap opens it.
			personInfoLayout.setVisibility(View.INVISIBLE);
			infoExpanded = false;
			arrowIcon.setImageResource(R.drawable.icon_arrow_right);
			setUserPhoto(R.drawable.headphoto);
			user = BaseApplication.loginUser;
			userName.setCompoundDrawables(null, null, null, null);
			// A fresh listener is set on each refresh, so the click action always matches the
			// current login state.
			loginLayout.setOnClickListener(new LoginClickListener(this));
		} else {
			user = BaseApplication.loginUser;
			setNameText(user.getScreenName());
			downSetPhoto(user.getProfileImageUrl());
			loginLayout.setOnClickListener(new InfoToggleClickListener(this));
			if(isAdded()){
				// Rows are rebuilt only while attached; the notify below runs either way.
				infoItems.clear();
				Map<String, Object> phoneMap = new HashMap<String, Object>();
				phoneMap.put("name", getResources().getString(R.string.title_activity_phone));
				phoneMap.put("value", user.getPhone());
				infoItems.add(phoneMap);
				Map<String, Object> GenderMap = new HashMap<String, Object>();
				GenderMap.put("name", getResources().getString(R.string.title_activity_gender));
				// A sex of 0 shows female; any other value shows male.
				GenderMap.put("value", user.getSex()==0 ? getResources().getString(R.string.main_menu_female):getResources().getString(R.string.main_menu_male));
				infoItems.add(GenderMap);
				Map<String, Object> BirthdayMap = new HashMap<String, Object>();
				BirthdayMap.put("name", getResources().getString(R.string.profile_birthday));
				BirthdayMap.put("value", user.getBirthday());
				infoItems.add(BirthdayMap);
				Map<String, Object> HeightMap = new HashMap<String, Object>();
				HeightMap.put("name", getResources().getString(R.string.profile_height));
				HeightMap.put("value", user.getHeight());
				infoItems.add(HeightMap);
				Map<String, Object> WeightMap = new HashMap<String, Object>();
				WeightMap.put("name", getResources().getString(R.string.profile_weight));
				WeightMap.put("value", user.getWeight());
				infoItems.add(WeightMap);
			}
			
			infoAdapter.notifyDataSetChanged();
		}
	}
}
