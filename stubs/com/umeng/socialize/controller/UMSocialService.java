/*
 * Stand-in for Umeng social (com.umeng.socialize), a cloud sign-in and share service that can't be
 * reached here. It signs in only to accounts the run has put on this device with addAccount; for any
 * other platform the sign-in fails. A share is handed on as it was given (platform, title, text, URL,
 * image) to the list shares(); it completes only when the run says how the platform answered
 * (completeShares).
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;
import com.umeng.socialize.exception.SocializeException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {
	private static HashMap<SHARE_MEDIA, Bundle> authorizations = new HashMap<SHARE_MEDIA, Bundle>();
	private static HashMap<SHARE_MEDIA, Map<String, Object>> accounts = new HashMap<SHARE_MEDIA, Map<String, Object>>();
	private static List<Share> shares = new ArrayList<Share>();
	private static List<Share> pending = new ArrayList<Share>();
	private String title;
	private String text;
	private String targetUrl;
	private Bitmap image;

	/** A share handed to a platform, with what it was given. */
	public static class Share {
		public final SHARE_MEDIA platform;
		public final String title;
		public final String text;
		public final String url;
		public final Bitmap image;
		final SnsPostListener listener;

		Share(SHARE_MEDIA platform, String title, String text, String url, Bitmap image, SnsPostListener listener) {
			this.platform = platform;
			this.title = title;
			this.text = text;
			this.url = url;
			this.image = image;
			this.listener = listener;
		}
	}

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

	public void setShareTitle(String title) {
		this.title = title;
	}

	public void setShareContent(String text) {
		this.text = text;
	}

	public void setTargetUrl(String url) {
		this.targetUrl = url;
	}

	public void setShareImage(Bitmap image) {
		this.image = image;
	}

	/** Hands the content set before on to platform; listener hears when the run completes it. */
	public void directShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
		Share share = new Share(platform, title, text, targetUrl, image, listener);
		shares.add(share);
		pending.add(share);
		listener.onStart();
	}

	/** Every share handed on in this run, oldest first. */
	public static List<Share> shares() {
		return shares;
	}

	/** The platforms answer the shares still open with status (200: taken). */
	public static void completeShares(int status) {
		List<Share> open = new ArrayList<Share>(pending);
		pending.clear();
		for (Share share : open) {
			share.listener.onComplete(share.platform, status);
		}
	}
}
