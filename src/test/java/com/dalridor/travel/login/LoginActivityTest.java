/*
 * Exercises phone-code sign-in, third-party sign-in and the session handling around them against
 * the stub server. Most tests open LoginActivity with a phone number typed in, press buttons, and
 * wait for a toast or for the activity to finish. The stub's users record supplies the code it
 * sent. The signed-in user is kept in the static BaseApplication.loginUser, so every test clears
 * it afterwards.
 */
package com.dalridor.travel.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dalridor.travel.R;
import com.dalridor.travel.StubServerRule;
import com.dalridor.travel.application.BaseApplication;
import com.dalridor.travel.database.SharedPrefs;
import com.dalridor.travel.entity.User;
import com.dalridor.travel.network.ServerApi;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private static final String PHONE = "13800000001";

	@Rule
	public StubServerRule rule = new StubServerRule();

	@After
	public void signOut() {
		// loginUser is static and would otherwise carry one test's signed-in user into the next.
		BaseApplication.loginUser = null;
	}

	private LoginActivity openWithPhone(String phone) {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
		return activity;
	}

	@Test
	public void signsInWithTheCodeTheServerSent() throws Exception {
		rule.server.users.addUser(PHONE);
		final LoginActivity activity = openWithPhone(PHONE);
		activity.findViewById(R.id.btn_get_code).performClick();
		// The code is read from the server only once the sent-code toast shows, after the request
		// has reached it.
		StubServerRule.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));

		((EditText) activity.findViewById(R.id.et_verify_code)).setText(rule.server.users.code(PHONE));
		activity.findViewById(R.id.btn_login).performClick();
		StubServerRule.await(() -> activity.isFinishing());

		// A finished activity alone doesn't prove sign-in, so both the in-memory user and the
		// saved one are checked, along with auto-login being on.
		assertEquals(PHONE, BaseApplication.loginUser.getPhone());
		assertEquals(PHONE, SharedPrefs.getLoginUser().getPhone());
		assertTrue(SharedPrefs.getAutoLoginStatus());
	}

	@Test
	public void wrongCodeIsRefusedWithTheServersMessage() throws Exception {
		rule.server.users.addUser(PHONE);
		final LoginActivity activity = openWithPhone(PHONE);
		activity.findViewById(R.id.btn_get_code).performClick();
		StubServerRule.await(() -> rule.server.users.code(PHONE) != null);
		// Picks a code sure to differ from the real one: if the server sent "000000" the test
		// types "111111", otherwise it types "000000".
		String wrong = rule.server.users.code(PHONE).equals("000000") ? "111111" : "000000";
		((EditText) activity.findViewById(R.id.et_verify_code)).setText(wrong);
		activity.findViewById(R.id.btn_login).performClick();

		StubServerRule.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
		assertNull(BaseApplication.loginUser);
	}

	@Test
	public void aReplyWithoutAResultIsShownAsAFailure() throws Exception {
		// The route is replaced by a reply with a status and message but no result. The screen
		// reports this as a parse failure instead of showing the server's message.
		rule.server.route("/user/loginVerify", request -> JSONObject.parseObject("{\"statusCode\":500,\"message\":\"服务器忙\"}"));
		final LoginActivity activity = openWithPhone(PHONE);
		((EditText) activity.findViewById(R.id.et_verify_code)).setText("123456");
		activity.findViewById(R.id.btn_login).performClick();

		StubServerRule.await(() -> "数据解析失败".equals(ShadowToast.getTextOfLatestToast()));
		// The loading dialog must be dismissed on this error path too.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void withoutANetworkTheLoadingDialogCloses() {
		LoginActivity activity = openWithPhone(PHONE);
		// With no active network the check fails before any request is made, so the toast and the
		// closed dialog are asserted without waiting.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		activity.findViewById(R.id.btn_get_code).performClick();

		assertEquals("请先连接网络再进行操作", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void invalidPhoneSendsNoRequest() throws Exception {
		LoginActivity activity = openWithPhone("12345");
		activity.findViewById(R.id.btn_get_code).performClick();

		assertEquals(activity.getString(R.string.phone_number_format_error), ShadowToast.getTextOfLatestToast());
		Thread.sleep(200);
		// After the pause, no code stored for "12345" shows that the server never got a send
		// request.
		assertNull(rule.server.users.code("12345"));
	}

	@Test
	public void expiredSessionOpensLoginAndStopsAutoLogin() throws Exception {
		SharedPrefs.setAutoLoginStatus(true);
		// Auto-login is switched on first, so the test can see the 403 handling turn it off.
		final LoginActivity activity = openWithPhone(PHONE);
		// a profile change with no valid token is answered 403
		ServerApi.updateUserInfo(new User(rule.server.users.addUser(PHONE)), activity);

		StubServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		// The expired session leads back to LoginActivity itself, started from the current
		// instance.
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(SharedPrefs.getAutoLoginStatus());
	}

	@Test
	public void signsInWithAThirdPartyAccount() throws Exception {
		Bundle authorization = new Bundle();
		authorization.putString("uid", "wx-auth");
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("openid", "wx-openid-1");
		info.put("sex", 1);
		info.put("nickname", "路人甲");
		info.put("headimgurl", "http://img.example/a.png");
		// The account given to UMSocialService is what the WeChat login receives. Its nickname
		// becomes the screen name, and its sex value 1 is kept as it is.
		UMSocialService.addAccount(SHARE_MEDIA.WEIXIN, authorization, info);
		// No phone number is needed for the WeChat path.
		final LoginActivity activity = openWithPhone("");
		activity.findViewById(R.id.iv_login_wechat).performClick();

		StubServerRule.await(() -> activity.isFinishing());
		assertEquals("路人甲", BaseApplication.loginUser.getScreenName());
		assertEquals(1, BaseApplication.loginUser.getSex());
	}

	@Test
	public void serverRefusesABadSign() throws Exception {
		// Posts straight to the stub's login route, outside the app, with a made-up sign. Passing
		// the reply as the assertion message shows the body if the check fails.
		HttpURLConnection connection = (HttpURLConnection) new URL(rule.server.baseUrl() + "/user/login").openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/json");
		OutputStream out = connection.getOutputStream();
		out.write("{\"login_type\":0,\"cellphone\":\"13800000001\",\"sign\":\"0123\"}".getBytes(StandardCharsets.UTF_8));
		out.close();
		String reply = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(reply, reply.contains("\"statusCode\":400"));
	}
}
