/*
 * Tests getting ffmpeg onto the device. The server's reply to ServerApi.getFFmpegFile gives a
 * download URL, DownloadDialog fetches it into the app folder, and DeviceSupport and FileUtil then
 * report ffmpeg as present. AppConfig.APP_DIR points at a temporary folder for each test and is
 * put back afterwards, so every download starts from an empty folder. One test serves a truncated
 * response from a local socket.
 */
package com.dalridor.travel.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalridor.travel.BaseActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.StubServerRule;
import com.dalridor.travel.bean.ApiResponse;
import com.dalridor.travel.network.ServerApi;
import com.dalridor.travel.util.AppConfig;
import com.dalridor.travel.util.FileUtil;
import com.dalridor.travel.video.recording.DeviceSupport;
import com.github.hiteshsondhi88.libffmpeg.e;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;


/** ffmpeg provisioning: the server's build for this device (37), its download, the checks that find it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadDialogTest {
	@Rule
	public StubServerRule rule = new StubServerRule();
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Keeps the reply a request hands back, where MainActivity reads the builds. */
	public static class ReplyActivity extends BaseActivity {
		/**
		 * Set by the request callback; offeredUrl polls it until it is non-null.
		 */
		Object reply;

		@Override
		public void requestData(Object data) {
			// super runs first so BaseActivity still handles the reply as it normally would.
			super.requestData(data);
			reply = data;
		}
	}

	private String appDir;
	private ReplyActivity activity;

	/** The app folder in a temporary one. */
	@Before
	public void setUp() {
		appDir = AppConfig.APP_DIR;
		AppConfig.APP_DIR = folder.getRoot().getPath();
		activity = Robolectric.buildActivity(ReplyActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		AppConfig.APP_DIR = appDir;
	}

	/**
	 * Asks the server for this device's build and reads the URL from the reply's information map
	 * under the key e.a. The unchecked annotation covers the cast of that map to a typed Map.
	 */
	@SuppressWarnings("unchecked")
	private String offeredUrl() throws Exception {
		ServerApi.getFFmpegFile(activity);
		StubServerRule.await(() -> activity.reply != null);
		return (String) ((Map<String, Object>) ((ApiResponse) activity.reply).getInfomation()).get(e.a);
	}

	/**
	 * Shows the dialog, confirms it and waits for it to close, which it does both on success and
	 * on failure.
	 */
	private DownloadDialog download(String url) throws Exception {
		final DownloadDialog dialog = new DownloadDialog(activity, url);
		dialog.show();
		dialog.findViewById(R.id.tv_confirm).performClick();
		StubServerRule.await(() -> !dialog.isShowing());
		return dialog;
	}

	@Test
	public void withoutFFmpegTheDeviceIsNotSupportedAndItsBuildIsOffered() throws Exception {
		// Before any download there is no binary, and every check reports it missing.
		assertFalse(DeviceSupport.isSupportDevice());
		assertNull(DeviceSupport.getFFmpeg());
		assertFalse(FileUtil.ffmpegExist());
		assertNotNull(offeredUrl());
	}

	@Test
	public void downloadsTheBuildWhereTheChecksFindIt() throws Exception {
		download(offeredUrl());
		assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
		// The same e.a value that keyed the reply also names the folder the download lands in.
		File ffmpeg = new File(folder.getRoot(), e.a + "/ffmpeg");
		assertTrue(ffmpeg.canExecute());
		assertEquals(ffmpeg, DeviceSupport.getFFmpeg());
		assertTrue(FileUtil.ffmpegExist());
		assertTrue(DeviceSupport.isSupportDevice());
		// Running -version with exit code 0 shows the downloaded file is a working binary.
		assertEquals(0, new ProcessBuilder(ffmpeg.getPath(), "-version").start().waitFor());
	}

	@Test
	public void aDownloadCutShortLeavesNoFile() throws Exception {
		// Port 0 lets the system choose a free port.
		final ServerSocket server = new ServerSocket(0);
		new Thread(() -> {
			try (Socket socket = server.accept()) {
				OutputStream out = socket.getOutputStream();
				// The header promises 100000 bytes but only 8192 are sent, and the socket then
				// closes after five seconds, so the download ends short.
				out.write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				out.write(new byte[8192]);
				out.flush();
				Thread.sleep(5000);
			} catch (Exception ignored) {
			}
		}).start();
		download("http://127.0.0.1:" + server.getLocalPort() + "/ffmpeg");
		server.close();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Download error"));
		// No partial file is kept, so the device still counts as unsupported.
		assertFalse(new File(folder.getRoot(), e.a + "/ffmpeg").exists());
		assertFalse(DeviceSupport.isSupportDevice());
	}
}
