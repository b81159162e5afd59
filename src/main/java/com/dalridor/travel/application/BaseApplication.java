/*
 * Sets up the app's process-wide services once at start and holds the state that screens share
 * through static fields: the user, the location fix, the route file and the two recording flags.
 * onCreate must run before anything reads SharedPrefs, because it is what gives them their
 * context. It then loads the stored user only when auto-login is set, so loginUser stays null
 * otherwise.
 */
package com.dalridor.travel.application;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import com.baidu.location.BDLocation;
import com.dalridor.travel.database.SharedPrefs;
import com.dalridor.travel.entity.EventVideoEntity;
import com.dalridor.travel.entity.User;
import com.dalridor.travel.entity.VideoEntity;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechUtility;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;

import se.emilsjolander.sprinkles.Sprinkles;

/**
 * The app's Application: holds the signed-in user, the last location fix and the registry of live
 * screens, and restores the stored user at start when auto-login is on.
 */
public class BaseApplication extends Application {
	/**
	 * Set in onCreate and null before it runs, so getInstance is only useful once the application
	 * has been created.
	 */
	private static BaseApplication instance;
	/**
	 * Keyed by name, so registering a second screen under a name already in use replaces the first
	 * one in the map; an entry stays until removeActivity is called with that name.
	 */
	private static HashMap<String, Activity> activities = new HashMap<String, Activity>();

	public static User loginUser;
	public static BDLocation location;
	public static String routeFile;
	public static boolean isRecordingRoute;
	public static boolean isBackgroundRecording;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Must come before the auto-login check below, which reads these preferences.
		SharedPrefs.init(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		Sprinkles.init(this, EventVideoEntity.class, VideoEntity.class);
		// the speech engines (wake-up, synthesizer) need it once, before they are made
		SpeechUtility.createUtility(this, SpeechConstant.APPID + "=" + "YOUR_IFLYTEK_APPID");
		if (SharedPrefs.getAutoLoginStatus()) {
			loginUser = SharedPrefs.getLoginUser();
		}
	}

	public static BaseApplication getInstance() {
		return instance;
	}

	public static void setActivity(String name, Activity activity) {
		activities.put(name, activity);
	}

	public void removeActivity(String name) {
		activities.remove(name);
	}

	/**
	 * Clears the user both in memory and in storage but leaves the auto-login flag as it is;
	 * getLoginUser then finds no key and returns null, so the next start also begins signed out.
	 */
	public void cleanLoginUserInfo() {
		loginUser = null;
		SharedPrefs.saveLoginUser(null);
	}

	/**
	 * Returns an empty string if the package manager can't find this app's own package.
	 */
	public String getVersionName() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
