/*
 * Stand-in for Umeng social (com.umeng.socialize), a cloud sign-in service that can't be reached
 * here. It signs in only to accounts the run has put on this device with addAccount; for any other
 * platform the sign-in fails.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;
import com.umeng.socialize.exception.SocializeException;

import java.util.HashMap;
import java.util.Map;

public class UMSocialService {
	private static HashMap<SHARE_MEDIA, Bundle> authorizations = new HashMap<SHARE_MEDIA, Bundle>();
	private static HashMap<SHARE_MEDIA, Map<String, Object>> accounts = new HashMap<SHARE_MEDIA, Map<String, Object>>();

	/** Puts an account of platform on this device: its authorization (uid) and its user data. */
	public static void addAccount(SHARE_MEDIA platform, Bundle authorization, Map<String, Object> info) {
		authorizations.put(platform, authorization);
		accounts.put(platform, info);
	}

	public void doOauthVerify(Context context, SHARE_MEDIA platform, UMAuthListener listener) {
		listener.onStart(platform);
		Bundle authorization = authorizations.get(platform);
		if (authorization == null) {
			listener.onError(new SocializeException("no " + platform + " account on this device"), platform);
		} else {
			listener.onComplete(authorization, platform);
		}
	}

	public void getPlatformInfo(Context context, SHARE_MEDIA platform, UMDataListener listener) {
		listener.onStart();
		Map<String, Object> info = accounts.get(platform);
		listener.onComplete(info == null ? 404 : 200, info);
	}
}
