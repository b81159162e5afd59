/*
 * Signs a new user up in two requests. The first sends the phone number and, when the server
 * reports the code as sent, starts a 60-second countdown. The second verifies the phone and code,
 * and the user it returns is signed in through LoginActivity.signIn. The countdown state lives in
 * countdownSeconds and is driven by CountdownHandler through message 1, which onDestroy clears.
 */
package com.dalridor.travel.login;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalridor.travel.BaseActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.bean.ApiResponse;
import com.dalridor.travel.bean.ErrorResult;
import com.dalridor.travel.network.ServerApi;
import com.dalridor.travel.util.PhoneUtil;
import com.dalridor.travel.util.ToastUtil;

/**
 * 注册页面: a phone, the code the server sends to it (the button counts down 60 s), then the new
 * account is signed in as LoginActivity does.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	public static final String TAG = "RegisterActivity";
	private EditText phoneEdit;
	private EditText codeEdit;
	/**
	 * Package-visible, like the two fields below, so that the handler built with this screen can
	 * reach them.
	 */
	Button verifyCodeButton;
	int countdownSeconds;
	Handler handler = new CountdownHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		((TextView) findViewById(R.id.head_title)).setText(getString(R.string.register_title));
		ImageView leftButton = (ImageView) findViewById(R.id.head_left);
		leftButton.setImageResource(R.drawable.ic_back);
		leftButton.setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		codeEdit = (EditText) findViewById(R.id.et_verify_code);
		verifyCodeButton = (Button) findViewById(R.id.btn_get_code);
		verifyCodeButton.setOnClickListener(this);
		((Button) findViewById(R.id.btn_register)).setOnClickListener(this);
	}

	/** The label without the count it may already carry, then the new count in brackets. */
	CharSequence appendSeconds(String originText, int seconds) {
		// For example, appendSeconds("Send(60)", 59) gives "Send(59)", and appendSeconds("Send",
		// 59) also gives "Send(59)", because only a trailing bracketed number is removed.
		return originText.replaceAll("\\(\\d+\\)$", "") + "(" + seconds + ")";
	}

	@Override
	public void onClick(View v) {
		String phone = phoneEdit.getText().toString().trim();
		switch (v.getId()) {
		case R.id.head_left:
			finish();
			break;
		case R.id.btn_get_code:
			if (PhoneUtil.isValidPhoneNumber(phone)) {
				// This step sends only the phone number, and the server's reply comes back as type
				// 0.
				ServerApi.register(phone, this);
			} else {
				ToastUtil.show(this, R.string.phone_number_format_error);
			}
			break;
		case R.id.btn_register:
			String code = codeEdit.getText().toString().trim();
			// The phone is checked before the code, so only one error is shown at a time.
			if (!PhoneUtil.isValidPhoneNumber(phone)) {
				ToastUtil.show(this, R.string.phone_number_format_error);
			} else if (code.length() == 0) {
				ToastUtil.show(this, R.string.login_code_to_input);
			} else {
				// The verification reply, type 4, carries the new user.
				ServerApi.registerVertify(phone, code, this);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void requestData(Object data) {
		super.requestData(data);
		if (data instanceof ErrorResult) {
			ToastUtil.show(this, ((ErrorResult) data).message);
		} else if (data instanceof ApiResponse) {
			ApiResponse response = (ApiResponse) data;
			switch (response.getType()) {
			case 0:
				ToastUtil.show(this, response.getResultMessage());
				// regCode 1: the code was sent
				if (response.getResultCode() == 1) {
					// The count starts at 60, and message 1 is posted straight away, so the first
					// tick isn't delayed.
					countdownSeconds = 60;
					handler.sendEmptyMessage(1);
				}
				break;
			case 4:
				LoginActivity.signIn(this, response);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Removing pending message 1 means no countdown tick runs after the screen is destroyed.
		handler.removeMessages(1);
		super.onDestroy();
	}
}
