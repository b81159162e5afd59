/*
 * Drives a car report from the player screen against the stub server. A signed-in user taps the
 * header's right text, and the server recognises a plate for the frame's exact bytes. The event
 * screen is then built from the intent the player started, and the test waits for its types to
 * load. The tests pick a type and upload, then check the server's stored event, the toast, the
 * next screen and the clip row's shared flag. Signed out, the same tap opens sign-in, and the
 * simple player's tap opens the upload editor instead.
 */
package com.dalridor.travel.video.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dalridor.travel.R;
import com.dalridor.travel.StubServerRule;
import com.dalridor.travel.application.BaseApplication;
import com.dalridor.travel.entity.EventVideoEntity;
import com.dalridor.travel.login.LoginActivity;
import com.dalridor.travel.upload.UploadEditActivity;
import com.dalridor.travel.video.VedioListActivity;
import com.dalridor.travel.video.business.UploadEventActivity;
import com.dalridor.travel.video.recording.DeviceSupport;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import se.emilsjolander.sprinkles.Query;

/** Reporting a car from the player: a frame of the clip, its upload (40), the plate, the event (34, 35). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerReportTest {
	/**
	 * Tests register event types and plates on this rule's server and read the uploaded events
	 * back from it.
	 */
	@Rule
	public StubServerRule rule = new StubServerRule();
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private EventVideoEntity clip;

	/**
	 * loginUser is static, so without this a sign-in would carry into the next test.
	 */
	@After
	public void signOut() {
		BaseApplication.loginUser = null;
	}

	/** The player on a stored clip, its picture on screen. */
	private <T extends Activity> T open(Class<T> player) throws Exception {
		clip = new EventVideoEntity();
		clip.time = 1000000L;
		clip.city = "北京";
		clip.street = "长安街";
		clip.savedPath = folder.newFile("clip.mp4").getPath();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.savedPath), new ShadowMediaPlayer.MediaInfo(5000, 0));
		// The clip is stored before the screen opens and kept in the field for later checks.
		clip.save();
		T activity = Robolectric.buildActivity(player, new Intent().putExtra("video", clip)).setup().get();
		// Only PlayerActivity's video view is given a surface texture, so that its picture can be
		// saved as a frame.
		if (activity instanceof PlayerActivity) {
			((PlayerActivity) activity).videoView.setSurfaceTexture(new SurfaceTexture(0));
		}
		return activity;
	}

	private static Intent awaitStarted(Activity activity) throws Exception {
		// A one-element array holds the result because the lambda may only capture effectively
		// final locals.
		final Intent[] started = new Intent[1];
		// Waits until some activity has been started and returns the first one found.
		StubServerRule.await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	/** Takes the frame on screen and answers the event screen it leads to, its types loaded. */
	private UploadEventActivity reportFrame(PlayerActivity activity, String plate) throws Exception {
		// With no plate, nothing is registered for the frame, and the plate field is left empty
		// for typing.
		if (plate != null) {
			// the picture on the player's screen shows plate
			File frame = folder.newFile("frame.jpg");
			DeviceSupport.saveThumb(activity.videoView, frame.getPath());
			// The plate is tied to these exact bytes, so the report must send the same frame the
			// player shows.
			rule.server.carvedio.addPlate(Files.readAllBytes(frame.toPath()), plate);
		}
		activity.findViewById(R.id.head_right_text).performClick();
		Intent started = awaitStarted(activity);
		assertEquals(UploadEventActivity.class.getName(), started.getComponent().getClassName());
		final UploadEventActivity report = Robolectric.buildActivity(UploadEventActivity.class, started).setup().get();
		final ListView types = report.findViewById(R.id.mlv_event_class);
		// Waits until the type list holds every type registered on the server.
		StubServerRule.await(() -> types.getCount() == rule.server.carvedio.eventTypes.size());
		return report;
	}

	@Test
	public void reportsTheCarInTheFrameWithItsTypeAndRecognisedPlate() throws Exception {
		rule.server.carvedio.addEventType("违章停车");
		JSONObject dangerous = rule.server.carvedio.addEventType("危险驾驶");
		rule.signIn("13700000006");
		PlayerActivity activity = open(PlayerActivity.class);
		final UploadEventActivity report = reportFrame(activity, "京A12345");
		assertEquals("京A12345", ((EditText) report.findViewById(R.id.et_car_num)).getText().toString());

		((ListView) report.findViewById(R.id.mlv_event_class)).performItemClick(null, 1, 1);
		report.findViewById(R.id.rl_upload).performClick();
		assertEquals(VedioListActivity.class.getName(), awaitStarted(report).getComponent().getClassName());
		assertEquals("事件上报成功", ShadowToast.getTextOfLatestToast());

		JSONObject event = rule.server.carvedio.events.get(0);
		assertEquals("京A12345", event.getString("carNumber"));
		assertEquals(dangerous.getString("tid"), event.getString("tid"));
		// The uploaded image's bytes must equal the thumbnail the player saved.
		assertArrayEquals(Files.readAllBytes(new File(activity.thumbnailPath).toPath()),
				new URL(event.getString("imageUrl")).openStream().readAllBytes());
		// A reported clip is marked as shared in its row.
		assertTrue(Query.many(EventVideoEntity.class, "select * from EventVideoEntity").get().asList().get(0).isShared);
	}

	@Test
	public void anUnrecognisedPlateIsTypedByHand() throws Exception {
		rule.server.carvedio.addEventType("违章停车");
		rule.signIn("13700000006");
		UploadEventActivity report = reportFrame(open(PlayerActivity.class), null);
		EditText plate = report.findViewById(R.id.et_car_num);
		assertEquals("", plate.getText().toString());

		((ListView) report.findViewById(R.id.mlv_event_class)).performItemClick(null, 0, 0);
		report.findViewById(R.id.rl_upload).performClick();
		// Uploading with an empty plate is refused with this toast; after a plate is typed, the
		// same click sends the event.
		assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
		plate.setText("京C11111");
		report.findViewById(R.id.rl_upload).performClick();
		StubServerRule.await(() -> rule.server.carvedio.events.size() == 1);
		assertEquals("京C11111", rule.server.carvedio.events.get(0).getString("carNumber"));
	}

	@Test
	public void signedOutTheReportOpensSignIn() throws Exception {
		PlayerActivity activity = open(PlayerActivity.class);
		activity.findViewById(R.id.head_right_text).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Signed out, no frame reaches the server.
		assertTrue(rule.server.carvedio.carshots.isEmpty());
	}

	@Test
	public void theSimplePlayersUploadOpensTheEditor() throws Exception {
		VideoPlayerActivity activity = open(VideoPlayerActivity.class);
		activity.findViewById(R.id.head_right_text).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(UploadEditActivity.class.getName(), started.getComponent().getClassName());
		// The editor receives the same clip, matched by id.
		assertEquals(clip.id, ((EventVideoEntity) started.getSerializableExtra("video")).id);
	}
}
