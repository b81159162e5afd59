/*
 * Drives the upload editor against the stub server. open() signs in, registers the clip's file,
 * duration and two frames with the shadow media retriever, and launches the activity. It then
 * waits until the server's event reasons, video classes and tip have loaded. The tests click a
 * class, a reason and a seek position through the real views and commit. They then check what
 * reached the server's video, car-image and report lists, and what was written back to the stored
 * clip.
 */
package com.dalridor.travel.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalridor.travel.R;
import com.dalridor.travel.StubServerRule;
import com.dalridor.travel.application.BaseApplication;
import com.dalridor.travel.entity.EventVideoEntity;
import com.lpr.LPR;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import se.emilsjolander.sprinkles.Query;
import stubserver.CarvedioApi;

/** The upload editor: a frame of the clip, its plate, the clip (50), the car image (52), the report (51). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadEditActivityTest {
	@Rule
	public StubServerRule rule = new StubServerRule();
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private CarvedioApi api;

	/**
	 * The signed-in user is static and LPR is a singleton, so both outlive the activity; clearing
	 * them keeps one test's login or plate result out of the next test.
	 */
	@After
	public void reset() {
		BaseApplication.loginUser = null;
		LPR.getInstance().setDetectResult(null);
	}

	/** Signs in and opens the editor on a stored 5 s clip whose frames at 1% and 40% are known. */
	private UploadEditActivity open(EventVideoEntity clip) throws Exception {
		api = rule.server.carvedio;
		rule.signIn("13700000007");
		clip.time = 1000000L;
		clip.city = "北京";
		clip.street = "长安街";
		// The clip file gets a few real bytes so the uploaded copy can be compared byte for byte
		// later.
		clip.savedPath = folder.newFile("clip.mp4").getPath();
		Files.write(Paths.get(clip.savedPath), "clip".getBytes());
		DataSource source = DataSource.toDataSource(clip.savedPath);
		// Duration is 5000 ms and frames are keyed in microseconds: 1% is 50 ms, stored at 50000,
		// and 40% is 2000 ms, stored at 2000000; the two bitmaps differ in size.
		ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
		ShadowMediaMetadataRetriever.addFrame(source, 50000, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
		ShadowMediaMetadataRetriever.addFrame(source, 2000000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
		// Saved so the clip has a database row; the first test reads that row back to check its
		// upload status, progress and share URL.
		clip.save();
		final UploadEditActivity activity = Robolectric
				.buildActivity(UploadEditActivity.class, new Intent().putExtra("video", clip)).setup().get();
		final TextView tip = activity.findViewById(R.id.tv_upload_tip);
		// Loading is asynchronous, so the test waits until the row counts match the server's type
		// lists and the tip is non-empty; with no types on the server both counts are 0, which
		// still matches.
		StubServerRule.await(() -> reasons(activity).getCount() == api.eventTypes.size()
				&& classes(activity).getCount() == api.videoTypes.size() && tip.getText().length() > 0);
		return activity;
	}

	private static ListView reasons(UploadEditActivity activity) {
		return activity.findViewById(R.id.mlv_event_reason);
	}

	private static GridView classes(UploadEditActivity activity) {
		return activity.findViewById(R.id.mgv_event_class);
	}

	/** Picks the frame at percent of the clip, as releasing the seek bar does. */
	private static void pickFrame(UploadEditActivity activity, int percent) {
		SeekBar seekBar = activity.findViewById(R.id.skbProgress);
		seekBar.setProgress(percent);
		// setProgress does not fire the stop-tracking callback, so the listener is called by hand,
		// as a finger release would call it.
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
	}

	private static byte[] download(String url) throws Exception {
		return new URL(url).openStream().readAllBytes();
	}

	@Test
	public void uploadsTheClipThenTheCarImageAndTheReport() throws Exception {
		JSONObject parking = rule.server.carvedio.addEventType("违章停车");
		rule.server.carvedio.addEventType("闯红灯");
		rule.server.carvedio.addVideoType("随手拍");
		rule.server.carvedio.addVideoType("违章举报");
		rule.server.carvedio.officialWeibos.add("北京交警");
		rule.server.carvedio.officialWeibos.add("朝阳交警");
		EventVideoEntity clip = new EventVideoEntity();
		clip.uploadWZReason = 1; // the reason chosen when it was last edited
		// The recognizer returns two candidate plates separated by a comma; the plate field is
		// later expected to hold only the first one.
		LPR.getInstance().setDetectResult("京B54321,京B54327");
		final UploadEditActivity activity = open(clip);
		assertEquals("举报将同时发给@北京交警@朝阳交警", ((TextView) activity.findViewById(R.id.tv_upload_tip)).getText().toString());

		// Position 1 is the second video type added above; choosing it shows the screenshot area,
		// and it is later recorded as the video's type.
		classes(activity).performItemClick(null, 1, 1);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_screen_shot).getVisibility());
		// Reason 0 replaces the stored reason 1, so the report carries the id of the first event
		// type added.
		reasons(activity).performItemClick(null, 0, 0);
		pickFrame(activity, 40);
		final EditText plate = activity.findViewById(R.id.et_car_num);
		// The plate is filled asynchronously after the frame pick, so the test waits for it
		// instead of reading it at once.
		StubServerRule.await(() -> "京B54321".equals(plate.getText().toString()));
		activity.findViewById(R.id.tv_commit).performClick();
		StubServerRule.await(() -> activity.isFinishing());
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

		// The checks follow the upload chain: first the clip bytes, then a car image equal to the
		// screenshot saved beside the clip, then a report that points at both by vid and cid.
		JSONObject video = api.videos.get(0);
		assertArrayEquals("clip".getBytes(), download(video.getString("SD_uri")));
		assertEquals("违章举报", video.getString("vedio_type"));
		byte[] shot = Files.readAllBytes(Paths.get(clip.savedPath + "_shotpic.jpg"));
		assertArrayEquals(shot, download(api.carNumberImages.get(0).getString("url")));
		JSONObject report = api.reports.get(0);
		assertEquals(video.getString("vid"), report.getString("vid"));
		assertEquals(api.carNumberImages.get(0).getString("cid"), report.getString("cid"));
		assertEquals("京B54321", report.getString("car_number"));
		assertEquals(parking.getString("tid"), report.getString("event_id"));
		assertTrue(report.getString("content").endsWith("@北京交警@朝阳交警"));
		assertArrayEquals(shot, download(report.getString("picture")));
		EventVideoEntity saved = Query.many(EventVideoEntity.class, "select * from EventVideoEntity").get().asList().get(0);
		assertEquals(2, saved.uploadStatus);
		assertEquals(40, saved.cProgress);
		assertEquals("http://api.travel.example/carvedio/share/?vid=" + video.getString("vid"), saved.shareURL);
	}

	@Test
	public void aViolationReportWithoutAPlateIsRefused() throws Exception {
		rule.server.carvedio.addEventType("违章停车");
		rule.server.carvedio.addVideoType("违章举报");
		final UploadEditActivity activity = open(new EventVideoEntity());
		// Index 0 is the only video type; once a frame is picked, the plate shows its hint and
		// stays empty because no recognizer result is set.
		classes(activity).performItemClick(null, 0, 0);
		pickFrame(activity, 40);
		final EditText plate = activity.findViewById(R.id.et_car_num);
		StubServerRule.await(() -> "请输入违章车牌".equals(String.valueOf(plate.getHint())));
		assertEquals("", plate.getText().toString());

		activity.findViewById(R.id.iv_shot_pic).performClick();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		activity.findViewById(R.id.tv_commit).performClick();
		assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
		// Idling the main looper runs any posted work, so an empty video list means nothing was
		// sent, not that a send is still pending.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(api.videos.isEmpty());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void commitUploadsNothingBeforeThereIsAClassList() throws Exception {
		// open() still returns, because zero loaded classes match the server's zero types.
		final UploadEditActivity activity = open(new EventVideoEntity()); // the server has no classes
		activity.findViewById(R.id.tv_commit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(api.videos.isEmpty());
		assertFalse(activity.isFinishing());
	}
}
