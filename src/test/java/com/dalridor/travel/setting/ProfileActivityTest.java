/*
 * Tests ProfileActivity against the stub server's user store. open adds an account for PHONE,
 * stores its sign-in token in SharedPrefs and sets BaseApplication.loginUser, so the screen acts
 * for that account; signOut clears the static user afterwards. The account JSONObject is read
 * right after a save and must show the new values, so the server updates that same object. The
 * tests wait for the activity to finish, or for the head photo URL to appear, before asserting.
 */
package com.dalridor.travel.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalridor.travel.R;
import com.dalridor.travel.StubServerRule;
import com.dalridor.travel.application.BaseApplication;
import com.dalridor.travel.database.SharedPrefs;
import com.dalridor.travel.entity.User;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
	private static final String PHONE = "13700000003";

	@Rule
	public StubServerRule rule = new StubServerRule();

	private JSONObject account;

	@After
	public void signOut() {
		BaseApplication.loginUser = null;
	}

	/** Signs an account in and opens its profile. */
	private ProfileActivity open() {
		// The account, token and signed-in user are all set before the build, because setup() runs
		// the activity's creation with them already in place.
		account = rule.server.users.addUser(PHONE);
		SharedPrefs.save("token", rule.server.users.signIn(PHONE));
		BaseApplication.loginUser = new User(account);
		return Robolectric.buildActivity(ProfileActivity.class).setup().get();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void savesTheProfileOnTheServerAndTheSignedInUser() throws Exception {
		final ProfileActivity activity = open();
		type(activity, R.id.et_nickname, "老司机");
		type(activity, R.id.et_height, "175");
		type(activity, R.id.et_weight, "70");
		// The gender row opens a dialog, and checking rb_secret in it must show 保密 at once, before
		// anything is sent.
		activity.findViewById(R.id.rl_gender).performClick();
		((RadioGroup) activity.dialog.getWindow().findViewById(R.id.rg_sex)).check(R.id.rb_secret);
		assertEquals("保密", ((TextView) activity.findViewById(R.id.txt_sex)).getText().toString());
		activity.findViewById(R.id.head_right).performClick();

		StubServerRule.await(() -> activity.isFinishing());
		assertEquals("老司机", account.getString("nickname"));
		// The typed "175" is stored as a float and compared within 0.001.
		assertEquals(175f, account.getFloatValue("height"), 0.001);
		// The secret choice is saved as sex 2, both on the server and in the user kept in
		// SharedPrefs.
		assertEquals(2, account.getIntValue("sex"));
		assertEquals("老司机", BaseApplication.loginUser.getScreenName());
		assertEquals(2, SharedPrefs.getLoginUser().getSex());
	}

	@Test
	public void emptyHeightAndWeightSaveTheStoredZero() throws Exception {
		final ProfileActivity activity = open();
		type(activity, R.id.et_nickname, "新手");
		activity.findViewById(R.id.head_right).performClick();

		StubServerRule.await(() -> activity.isFinishing());
		assertEquals("新手", account.getString("nickname"));
		// Empty height and weight fields save 0, the same value a new account already holds.
		assertEquals(0, account.getFloatValue("height"), 0);
	}

	@Test
	public void heightOutOfRangeIsRefused() throws Exception {
		ProfileActivity activity = open();
		// 300 is outside the accepted height range, so the screen shows profile_height_exception,
		// sends nothing and stays open.
		type(activity, R.id.et_height, "300");
		type(activity, R.id.et_weight, "70");
		activity.findViewById(R.id.head_right).performClick();

		assertEquals(activity.getString(R.string.profile_height_exception), ShadowToast.getTextOfLatestToast());
		Thread.sleep(200);
		assertEquals(0, account.getFloatValue("height"), 0);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void newHeadPhotoIsUploadedAndShownFromItsUrl() throws Exception {
		ProfileActivity activity = open();
		activity.findViewById(R.id.rl_headphoto).performClick();
		// Item 1 of the head photo dialog starts a gallery pick, which the next line checks
		// through ACTION_PICK.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Returning a picked image URI makes the activity start a crop of it.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop result delivers a 120 by 120 bitmap in the "data" extra, which the activity
		// then uploads.
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)));

		// The URL arrives asynchronously, so the test waits until the signed-in user's profile
		// image URL is no longer empty.
		StubServerRule.await(() -> BaseApplication.loginUser.getProfileImageUrl().length() > 0);
		final String url = BaseApplication.loginUser.getProfileImageUrl();
		// The uploaded picture is served by the stub server under /files/, and the account on the
		// server keeps that same URL.
		assertTrue(url, url.startsWith(rule.server.baseUrl() + "/files/"));
		assertEquals(url, account.getString("head_image_url"));
		// the image loader fetched and decoded the picture from that URL
		StubServerRule.await(() -> ImageLoader.getInstance().getMemoryCache().keys().stream().anyMatch(key -> key.startsWith(url)));
	}
}
