package com.dalridor.travel.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

/**
 * Shares a video page to a social platform through Umeng's direct share (no share editor).
 */
public class ShareHelper {
	/**
	 * One controller serves every call, so each share overwrites the title, content, url and image
	 * left by the share before it.
	 */
	private static final UMSocialService controller = UMServiceFactory.getUMSocialService("com.umeng.share");

	/**
	 * Told how a share ended: 1 when the platform took it, 0 otherwise.
	 */
	public interface ShareCallback {
		void onComplete(int code);
	}

	/** The title is also the text of the share. */
	public static void directShare(Context context, SHARE_MEDIA platform, final ShareCallback callback, Bitmap image,
			String url, String title) {
		controller.setShareTitle(title);
		controller.setShareContent(title);
		controller.setTargetUrl(url);
		controller.setShareImage(image);
		controller.directShare(context, platform, new SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int status) {
				// Every status but 200 reports 0. The callback must not be null, or this throws
				// when the share ends.
				callback.onComplete(status == 200 ? 1 : 0);
			}
		});
	}
}
