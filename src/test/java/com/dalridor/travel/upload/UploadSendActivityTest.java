/*
 * Tests the send confirmation screen on its own. A video the stub server already holds for the
 * signed-in user is passed in along with its event, plate, screenshot path and report text.
 * Committing is expected to post the car image and then a report that refers to it.
 */
package com.dalridor.travel.upload;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalridor.travel.R;
import com.dalridor.travel.StubServerRule;
import com.dalridor.travel.application.BaseApplication;
import com.dalridor.travel.entity.EventVideoEntity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The send confirmation: the car image (52), then the report (51) with the event given to it. */
@RunWith(RobolectricTestRunner.class)
public class UploadSendActivityTest {
	@Rule
	public StubServerRule rule = new StubServerRule();
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void signOut() {
		BaseApplication.loginUser = null;
	}

	@Test
	public void sendsTheCarImageThenTheReportOfTheEventGiven() throws Exception {
		JSONObject account = rule.signIn("13700000008");
		JSONObject uploaded = new JSONObject();
		// vid 7 matches clip.uploadVId, and user_id is the signed-in account's id, which ties this
		// server video to the current user.
		uploaded.put("vid", 7);
		uploaded.put("user_id", Integer.parseInt(account.getString("id")));
		rule.server.carvedio.videos.add(uploaded);
		EventVideoEntity clip = new EventVideoEntity();
		clip.uploadVId = "7";
		clip.uploadCartnumber = "京D22222";
		// The screenshot is an empty temporary file; uploading it yields the cid and url that the
		// report is checked against.
		clip.uploadCarShotPic = folder.newFile("shot.jpg").getPath();
		Intent intent = new Intent().putExtra("video", clip).putExtra("eventid", "3").putExtra("eventname", "违章停车")
				.putExtra("content", "车牌京D22222违章停车");
		final UploadSendActivity activity = Robolectric.buildActivity(UploadSendActivity.class, intent).setup().get();
		assertEquals("车牌京D22222违章停车", ((TextView) activity.findViewById(R.id.tv_report_content)).getText().toString());

		activity.findViewById(R.id.tv_commit).performClick();
		StubServerRule.await(() -> activity.isFinishing());
		assertEquals("举报已提交", ShadowToast.getTextOfLatestToast());
		// The report's event id, type and content come from the intent extras unchanged, and its
		// cid and image_uri come from the first car image the server recorded.
		JSONObject report = rule.server.carvedio.reports.get(0);
		assertEquals("3", report.getString("event_id"));
		assertEquals("违章停车", report.getString("event_type"));
		assertEquals("车牌京D22222违章停车", report.getString("content"));
		assertEquals(rule.server.carvedio.carNumberImages.get(0).getString("cid"), report.getString("cid"));
		assertEquals(rule.server.carvedio.carNumberImages.get(0).getString("url"), report.getString("image_uri"));
	}
}
