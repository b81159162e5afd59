/*
 * Runs sign-in in two ways that end in the same place. Phone login checks the number locally, asks
 * ServerApi for an SMS code, and then sends the phone and code together. Third-party login records
 * the type, lets the social SDK authorize, and LoginAuthListener carries the flow on from there.
 * Server replies come back through requestData, which dispatches on the response type, and sign-in
 * replies go to signIn, which RegisterActivity also calls.
 */
package com.dalridor.travel.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalridor.travel.BaseActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.application.BaseApplication;
import com.dalridor.travel.bean.ApiResponse;
import com.dalridor.travel.bean.ErrorResult;
import com.dalridor.travel.database.SharedPrefs;
import com.dalridor.travel.entity.User;
import com.dalridor.travel.network.ServerApi;
import com.dalridor.travel.util.PhoneUtil;
import com.dalridor.travel.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 登录页面: a phone and its SMS code, or a third-party account (1 QQ, 2 Weibo, 3 WeChat).
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	public static final String TAG = "LoginActivity";
	private EditText phoneEdit;
	private EditText codeEdit;
	/**
	 * Package-visible so that LoginAuthListener can fetch the platform profile with this same
	 * controller.
	 */
	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");

	/**
	 * Package-visible fields filled in during the third-party flow: loginType by loginBy3rd before
	 * authorization, and uid by LoginAuthListener once authorization completes.
	 */
	int loginType;
	String uid;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		context = this;
		((TextView) findViewById(R.id.head_title)).setText(getString(R.string.login_title));
		ImageView leftButton = (ImageView) findViewById(R.id.head_left);
		leftButton.setImageResource(R.drawable.ic_back);
		leftButton.setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		codeEdit = (EditText) findViewById(R.id.et_verify_code);
		((Button) findViewById(R.id.btn_get_code)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_login)).setOnClickListener(this);
		findViewById(R.id.iv_login_qq).setOnClickListener(this);
		findViewById(R.id.iv_login_sina).setOnClickListener(this);
		findViewById(R.id.iv_login_wechat).setOnClickListener(this);
		findViewById(R.id.tv_register).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Read on every click, but used only by the two phone buttons.
		String phone = phoneEdit.getText().toString().trim();
		switch (v.getId()) {
		case R.id.head_left:
			finish();
			break;
		case R.id.btn_get_code:
			if (PhoneUtil.isValidPhoneNumber(phone)) {
				ServerApi.getVerifyCodeOnLogin(phone, this);
			} else {
				ToastUtil.show(this, R.string.phone_number_format_error);
			}
			break;
		case R.id.btn_login:
			String code = codeEdit.getText().toString().trim();
			// The phone is checked first, so a bad number with an empty code shows only the phone
			// error.
			if (!PhoneUtil.isValidPhoneNumber(phone)) {
				ToastUtil.show(this, R.string.phone_number_format_error);
			} else if (code.length() == 0) {
				ToastUtil.show(this, R.string.login_code_to_input);
			} else {
				ServerApi.loginByVerifyCode(phone, code, this);
			}
			break;
		case R.id.iv_login_qq:
			loginBy3rd(1, SHARE_MEDIA.QQ);
			break;
		case R.id.iv_login_sina:
			loginBy3rd(2, SHARE_MEDIA.SINA);
			break;
		case R.id.iv_login_wechat:
			loginBy3rd(3, SHARE_MEDIA.WEIXIN);
			break;
		case R.id.tv_register:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		default:
			break;
		}
	}

	private void loginBy3rd(int type, SHARE_MEDIA platform) {
		loginType = type;
		// Authorization runs asynchronously, and the result reaches LoginAuthListener, which holds
		// a reference to this screen.
		mController.doOauthVerify(this, platform, new LoginAuthListener(this));
	}

	/** Keeps the user a sign-in or registration reply carries, for this run and the next ones, and closes the screen. */
	static void signIn(Activity activity, ApiResponse response) {
		// The response's information must be a User here: requestData sends types 5 and 10 to this
		// method, and RegisterActivity sends type 4.
		BaseApplication.loginUser = (User) response.getInfomation();
		SharedPrefs.saveLoginUser(BaseApplication.loginUser);
		// With auto-login on, BaseApplication reloads this stored user at the next start.
		SharedPrefs.setAutoLoginStatus(true);
		ToastUtil.show(activity, response.getResultMessage());
		activity.finish();
	}

	@Override
	public void requestData(Object data) {
		super.requestData(data);
		if (data instanceof ErrorResult) {
			// A failure from any request is shown as a toast with its message.
			ToastUtil.show(this, ((ErrorResult) data).message);
		} else if (data instanceof ApiResponse) {
			ApiResponse response = (ApiResponse) data;
			switch (response.getType()) {
			// Type 1 only shows the server's message; unlike RegisterActivity, this screen starts
			// no countdown.
			case 1:
				ToastUtil.show(this, response.getResultMessage());
				break;
			// Types 5 and 10 both carry a signed-in user and take the same path.
			case 5:
			case 10:
				signIn(this, response);
				break;
			default:
				break;
			}
		}
	}
}
