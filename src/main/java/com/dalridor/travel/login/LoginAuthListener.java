/*
 * Carries third-party sign-in on after the social SDK's authorization step. The uid is written to
 * the shared activity before the profile request starts, and SocialLoginListener receives both
 * this listener and the authorization bundle. An error or a cancel ends the flow with a toast.
 */
package com.dalridor.travel.login;

import android.os.Bundle;

import com.dalridor.travel.R;
import com.dalridor.travel.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

/**
 * 第三方平台授权的回调：授权成功后取该平台的用户信息，交给 SocialLoginListener 登录。
 */
class LoginAuthListener implements SocializeListeners.UMAuthListener {
	final LoginActivity activity;

	LoginAuthListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(SHARE_MEDIA platform) {
	}

	@Override
	public void onComplete(Bundle value, SHARE_MEDIA platform) {
		// Written before the profile request starts, so the uid is on the activity by the time
		// that request is made.
		activity.uid = value.getString("uid");
		activity.mController.getPlatformInfo(activity, platform, new SocialLoginListener(this, value));
	}

	@Override
	public void onError(SocializeException e, SHARE_MEDIA platform) {
		// The message is the localized prefix with the SDK's error text appended.
		ToastUtil.show(activity, activity.getString(R.string.login_auth_failed) + e.getMessage());
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
		ToastUtil.show(activity, R.string.login_auth_cancel);
	}
}
