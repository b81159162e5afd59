package com.dalridor.travel.application;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the screens of one flow (the upload chain) so that the last step can close them all.
 */
public class TravelApplication {
	/**
	 * One manager per process, made when the class loads.
	 */
	private static TravelApplication appManager = new TravelApplication();
	private Stack<Activity> activityStack = new Stack<Activity>();

	public static TravelApplication getAppManager() {
		return appManager;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * A null activity is ignored. Otherwise it leaves the stack before it is finished.
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			activity.finish();
		}
	}

	/**
	 * Finishes every kept screen, then empties the stack, so none is finished twice.
	 */
	public void finishAllActivity() {
		for (Activity activity : activityStack) {
			activity.finish();
		}
		activityStack.clear();
	}
}
