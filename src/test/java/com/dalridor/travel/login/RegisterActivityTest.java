/*
 * Covers registration by phone code against the stub server: the login screen's register link, the
 * code button's countdown, and a right and a wrong code. openAndSendCode types the phone, asks for
 * a code and returns once the sent toast shows, so the server then holds the code the test reads
 * back.
 */
package com.dalridor.travel.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.dalridor.travel.R;
import com.dalridor.travel.StubServerRule;
import com.dalridor.travel.application.BaseApplication;
import com.dalridor.travel.database.SharedPrefs;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
	private static final String PHONE = "13900000002";

	@Rule
	public StubServerRule rule = new StubServerRule();

	@After
	public void signOut() {
		// loginUser is static, and clearing it keeps a registration from leaking into the next
		// test.
		BaseApplication.loginUser = null;
	}

	private RegisterActivity openAndSendCode() throws Exception {
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.et_phone)).setText(PHONE);
		activity.findViewById(R.id.btn_get_code).performClick();
		StubServerRule.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		return activity;
	}

	@Test
	public void registersWithTheSentCodeAndSignsIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tv_register).performClick();
		// The register link only queues an intent for RegisterActivity. The test then opens its
		// own instance, since nothing runs the queued intent.
		assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

		final RegisterActivity activity = openAndSendCode();
		Button codeButton = (Button) activity.findViewById(R.id.btn_get_code);
		// The countdown reads 59 right after sending. One second of main-looper time brings it to
		// 58 with the button disabled. Sixty more seconds run it past zero, so it shows the resend
		// label and is enabled again.
		assertEquals("获取验证码(59)", codeButton.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("获取验证码(58)", codeButton.getText().toString());
		assertFalse(codeButton.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals(activity.getString(R.string.btn_send_verify_code_again), codeButton.getText().toString());
		assertTrue(codeButton.isEnabled());

		((EditText) activity.findViewById(R.id.et_verify_code)).setText(rule.server.users.code(PHONE));
		activity.findViewById(R.id.btn_register).performClick();
		StubServerRule.await(() -> activity.isFinishing());
		// Registering also signs the user in: the in-memory user, the saved user and auto-login
		// all reflect the new phone.
		assertEquals(PHONE, BaseApplication.loginUser.getPhone());
		assertEquals(PHONE, SharedPrefs.getLoginUser().getPhone());
		assertTrue(SharedPrefs.getAutoLoginStatus());
	}

	@Test
	public void codeThatDoesNotMatchIsRefused() throws Exception {
		final RegisterActivity activity = openAndSendCode();
		// Chooses a code that differs from the one sent: "000000", unless that is the real code,
		// in which case "111111".
		String wrong = rule.server.users.code(PHONE).equals("000000") ? "111111" : "000000";
		((EditText) activity.findViewById(R.id.et_verify_code)).setText(wrong);
		activity.findViewById(R.id.btn_register).performClick();

		StubServerRule.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
		assertNull(BaseApplication.loginUser);
	}
}
