/*
 * Stand-in backend, /safe/ endpoints: the ffmpeg build the app downloads (action 37). This machine's
 * own ffmpeg (/usr/bin/ffmpeg, Debian's ffmpeg package) is offered under this machine's ABI name.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class SafeApi {
	/** This machine's ABI among the app's build names ("x86" for any x86), null when none fits. */
	public static final String ABI = abi(System.getProperty("os.arch"));
	static final File FFMPEG = new File("/usr/bin/ffmpeg");
	private final StubServer server;
	private String ffmpegUrl;

	SafeApi(StubServer server) {
		this.server = server;
		server.route("/safe/getffmpegfile", this::getFFmpegFile);
	}

	/** Action 37: {ffmpeg: {ABI: URL}}, empty when this machine has no ffmpeg for the app. */
	JSONObject getFFmpegFile(StubServer.Request request) throws IOException {
		JSONObject builds = new JSONObject();
		if (ABI != null && FFMPEG.isFile()) {
			builds.put(ABI, ffmpegUrl());
		}
		JSONObject result = new JSONObject();
		result.put("ffmpeg", builds);
		return StubServer.ok("获取成功", result);
	}

	private synchronized String ffmpegUrl() throws IOException {
		if (ffmpegUrl == null) {
			ffmpegUrl = server.store(new StubServer.UploadedFile("ffmpeg", Files.readAllBytes(FFMPEG.toPath())));
		}
		return ffmpegUrl;
	}

	static String abi(String arch) {
		switch (arch) {
		case "aarch64":
		case "arm64":
			return "arm64-v8a";
		case "arm":
			return "armeabi-v7a";
		case "x86":
		case "i386":
		case "i686":
		case "amd64":
		case "x86_64":
			return "x86";
		default:
			return null;
		}
	}
}
