/*
 * Stand-in backend, event and video endpoints: event types (action 34) and event reports (35), car
 * shots (40), video uploads (50), violation reports (51) with their car number images (52), the
 * traffic police's official weibo names (53), video categories (54), the signed-in user's uploaded
 * videos (55) and their deletion (56), plate recognition of an uploaded picture (/recognition) and
 * an uploaded video's share page (/carvedio/share/?vid=N). Types, categories, weibo names and the
 * plates pictures show are what the run adds; uploads are stored and served back by URL. An
 * uploaded video's thumbnail (slt) is its first frame, made by this machine's ffmpeg (/usr/bin/ffmpeg).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class CarvedioApi {
	private final StubServer server;
	private final AtomicInteger nextId = new AtomicInteger(1);
	/** Event types (34) and video categories (54): tid, name. */
	public final List<JSONObject> eventTypes = new CopyOnWriteArrayList<JSONObject>();
	public final List<JSONObject> videoTypes = new CopyOnWriteArrayList<JSONObject>();
	/** The traffic police's official weibo names (53). */
	public final List<String> officialWeibos = new CopyOnWriteArrayList<String>();
	/** What was received, oldest first: events (35), car shots (40), videos (50), reports (51), car number images (52). */
	public final List<JSONObject> events = new CopyOnWriteArrayList<JSONObject>();
	public final List<JSONObject> carshots = new CopyOnWriteArrayList<JSONObject>();
	public final List<JSONObject> videos = new CopyOnWriteArrayList<JSONObject>();
	public final List<JSONObject> reports = new CopyOnWriteArrayList<JSONObject>();
	public final List<JSONObject> carNumberImages = new CopyOnWriteArrayList<JSONObject>();
	/** Uploaded pictures by URL, and the plate a picture (by its bytes) shows. */
	private final Map<String, byte[]> pictures = new ConcurrentHashMap<String, byte[]>();
	private final Map<String, String> plates = new ConcurrentHashMap<String, String>();

	CarvedioApi(StubServer server) {
		this.server = server;
		server.route("/carshot/getEventType", request -> list("event_type_list", eventTypes));
		server.route("/carshot/get_video_type", request -> list("tag_type_list", videoTypes));
		server.route("/carvedio/get_official_weibo", this::officialWeibo);
		server.route("/carshot/setEvent", this::setEvent);
		server.route("/carshot/uploadCarshot", this::uploadCarshot);
		server.route("/carvedio/vedio_upload", this::uploadVideo);
		server.route("/carvedio/vedio_carnumber_image", this::uploadCarNumberImage);
		server.route("/carvedio/vedio_report", this::report);
		server.route("/carvedio/get_my_vedio_list", this::myVideos);
		server.route("/carvedio/vedio_delete", this::deleteVideo);
		server.route("/recognition", this::recognise);
		server.page("/carvedio/share/", this::sharePage);
	}

	public JSONObject addEventType(String name) {
		return add(eventTypes, name);
	}

	public JSONObject addVideoType(String name) {
		return add(videoTypes, name);
	}

	/** Registers that the picture holding these bytes shows plate. */
	public void addPlate(byte[] picture, String plate) {
		plates.put(Base64.getEncoder().encodeToString(picture), plate);
	}

	private JSONObject add(List<JSONObject> list, String name) {
		JSONObject item = new JSONObject();
		item.put("tid", String.valueOf(nextId.getAndIncrement()));
		item.put("name", name);
		list.add(item);
		return item;
	}

	private static JSONObject find(List<JSONObject> list, String key, String value) {
		for (JSONObject item : list) {
			if (value != null && value.equals(item.getString(key))) {
				return item;
			}
		}
		return null;
	}

	private static JSONObject list(String key, List<JSONObject> items) {
		JSONObject result = new JSONObject();
		result.put(key, new JSONArray(items));
		return StubServer.ok("获取成功", result);
	}

	/** Action 53: the names joined by commas, "0" when there are none. */
	JSONObject officialWeibo(StubServer.Request request) {
		JSONObject result = new JSONObject();
		result.put("name", officialWeibos.isEmpty() ? "0" : String.join(",", officialWeibos));
		return StubServer.ok("获取成功", result);
	}

	/** Action 35: an event of a known type at the plate and picture given. */
	JSONObject setEvent(StubServer.Request request) {
		JSONObject user = request.user();
		if (user == null) {
			return StubServer.notSignedIn();
		}
		JSONObject type = find(eventTypes, "tid", request.param("tid"));
		if (type == null) {
			return StubServer.reply(400, "事件类型不存在", null);
		}
		JSONObject event = new JSONObject(new LinkedHashMap<String, Object>(request.params));
		event.remove("sign");
		event.put("event_type", type.getString("name"));
		event.put("userid", user.getString("id"));
		events.add(event);
		JSONObject result = new JSONObject();
		result.put("resCode", "1");
		result.put("resDesc", "事件上报成功");
		return StubServer.ok("上报成功", result);
	}

	/** Stores the file part of request; null when there is none. */
	private String store(StubServer.Request request, List<JSONObject> into) throws Exception {
		StubServer.UploadedFile file = request.files.get("file");
		if (file == null) {
			return null;
		}
		String url = server.store(file);
		JSONObject upload = new JSONObject();
		upload.put("url", url);
		upload.put("userid", request.user().getString("id"));
		into.add(upload);
		pictures.put(url, file.data);
		return url;
	}

	/** Action 40: keeps the car shot and answers its URL. */
	JSONObject uploadCarshot(StubServer.Request request) throws Exception {
		if (request.user() == null) {
			return StubServer.notSignedIn();
		}
		String url = store(request, carshots);
		if (url == null) {
			return StubServer.reply(400, "请选择图片", null);
		}
		JSONObject result = new JSONObject();
		result.put("carshot_image", url);
		return StubServer.ok("上传成功", result);
	}

	/** Action 52: keeps the car number image and answers its id and URL. */
	JSONObject uploadCarNumberImage(StubServer.Request request) throws Exception {
		if (request.user() == null) {
			return StubServer.notSignedIn();
		}
		String url = store(request, carNumberImages);
		if (url == null) {
			return StubServer.reply(400, "请选择图片", null);
		}
		JSONObject image = carNumberImages.get(carNumberImages.size() - 1);
		image.put("cid", String.valueOf(nextId.getAndIncrement()));
		JSONObject result = new JSONObject();
		result.put("cid", image.getString("cid"));
		result.put("carnum_image_uri", url);
		return StubServer.ok("上传成功", result);
	}

	/** Action 50: keeps the clip and answers its vid and URL. */
	JSONObject uploadVideo(StubServer.Request request) throws Exception {
		JSONObject user = request.user();
		if (user == null) {
			return StubServer.notSignedIn();
		}
		StubServer.UploadedFile file = request.files.get("file");
		if (file == null) {
			return StubServer.reply(400, "请选择视频", null);
		}
		JSONObject video = addVideo(user, file.fileName, file.data, request.params);
		JSONObject result = new JSONObject();
		result.put("vid", video.get("vid"));
		result.put("SD_uri", video.get("SD_uri"));
		result.put("HD_uri", video.get("HD_uri"));
		return StubServer.ok("上传成功", result);
	}

	/**
	 * Keeps a clip user uploaded with what they said of it (address, lat, lng, car_number, vedio_type,
	 * ext_content, crawl_datetime), in the shape the uploaded list (55) answers.
	 */
	public JSONObject addVideo(JSONObject user, String fileName, byte[] data, Map<String, Object> said)
			throws IOException {
		String url = server.store(new StubServer.UploadedFile(fileName, data));
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		JSONObject video = new JSONObject();
		video.put("vid", nextId.getAndIncrement());
		video.put("user_id", Integer.parseInt(user.getString("id")));
		video.put("carvedio_name", fileName);
		video.put("SD_uri", url);
		video.put("HD_uri", url);
		video.put("slt", thumbnail(fileName, data));
		for (String key : new String[] { "address", "car_number", "vedio_type", "ext_content", "crawl_datetime" }) {
			video.put(key, said.get(key));
		}
		video.put("lat", Double.parseDouble(String.valueOf(said.get("lat"))));
		video.put("lng", Double.parseDouble(String.valueOf(said.get("lng"))));
		video.put("tags", new JSONArray(Collections.<Object>singletonList(said.get("vedio_type"))));
		video.put("createdate", new JSONArray(Collections.<Object>singletonList(now)));
		video.put("lastmodify", new JSONArray(Collections.<Object>singletonList(now)));
		videos.add(video);
		return video;
	}

	/** The clip's first frame as a stored jpg, by its URL; null when ffmpeg can't make one. */
	private String thumbnail(String fileName, byte[] data) throws IOException {
		if (!SafeApi.FFMPEG.canExecute()) {
			return null;
		}
		File clip = Files.createTempFile("clip", null).toFile();
		File picture = new File(clip.getPath() + ".jpg");
		try {
			Files.write(clip.toPath(), data);
			Process ffmpeg = new ProcessBuilder(SafeApi.FFMPEG.getPath(), "-y", "-loglevel", "error", "-i",
					clip.getPath(), "-frames:v", "1", picture.getPath()).redirectErrorStream(true)
					.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			if (ffmpeg.waitFor() != 0 || !picture.isFile()) {
				return null;
			}
			return server.store(new StubServer.UploadedFile(fileName + ".jpg", Files.readAllBytes(picture.toPath())));
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return null;
		} finally {
			clip.delete();
			picture.delete();
		}
	}

	private JSONObject videoOf(JSONObject user, String vid) {
		JSONObject video = find(videos, "vid", vid);
		return video != null && user.getString("id").equals(video.getString("user_id")) ? video : null;
	}

	/** Action 51: a report of one of the user's videos, with a car number image (52) and a plate. */
	JSONObject report(StubServer.Request request) throws Exception {
		JSONObject user = request.user();
		if (user == null) {
			return StubServer.notSignedIn();
		}
		if (videoOf(user, request.param("vid")) == null) {
			return StubServer.reply(404, "视频不存在", null);
		}
		if (find(carNumberImages, "cid", request.param("cid")) == null) {
			return StubServer.reply(404, "车牌图片不存在", null);
		}
		String plate = request.param("car_number");
		if (plate == null || plate.trim().isEmpty() || "null".equals(plate)) {
			return StubServer.reply(400, "请填写车牌号", null);
		}
		JSONObject report = new JSONObject(new LinkedHashMap<String, Object>(request.params));
		report.remove("sign");
		report.remove("file");
		report.put("picture", request.files.containsKey("file") ? server.store(request.files.get("file")) : null);
		report.put("userid", user.getString("id"));
		reports.add(report);
		JSONObject result = new JSONObject();
		result.put("message", "举报已提交");
		return StubServer.ok("举报成功", result);
	}

	/** Action 55: the signed-in user's uploaded videos, newest first. */
	JSONObject myVideos(StubServer.Request request) {
		JSONObject user = request.user();
		if (user == null) {
			return StubServer.notSignedIn();
		}
		JSONArray mine = new JSONArray();
		for (JSONObject video : videos) {
			if (user.getString("id").equals(video.getString("user_id"))) {
				mine.add(0, video);
			}
		}
		JSONObject result = new JSONObject();
		result.put("carvedio_list", mine);
		return StubServer.ok("获取成功", result);
	}

	/** Action 56: deletes one of the user's videos. */
	JSONObject deleteVideo(StubServer.Request request) {
		JSONObject user = request.user();
		if (user == null) {
			return StubServer.notSignedIn();
		}
		JSONObject video = videoOf(user, request.param("vid"));
		if (video == null) {
			return StubServer.reply(404, "视频不存在", null);
		}
		videos.remove(video);
		return StubServer.ok("删除成功", null);
	}

	/** The recogniser's answer: the plate registered for the uploaded picture at imageUrl, if any. */
	JSONObject recognise(StubServer.Request request) {
		byte[] picture = pictures.get(String.valueOf(request.param("imageUrl")));
		String plate = picture == null ? null : plates.get(Base64.getEncoder().encodeToString(picture));
		JSONObject reply = new JSONObject();
		if (plate == null) {
			reply.put("result_code", 404);
			reply.put("result_msg", picture == null ? "图片不存在" : "未识别到车牌");
		} else {
			JSONObject data = new JSONObject();
			data.put("hphm", plate);
			reply.put("result_code", 200);
			reply.put("result_msg", "识别成功");
			reply.put("data", data);
		}
		return reply;
	}

	/** The page of an uploaded video: its time, place and the video itself; null for an unknown vid. */
	String sharePage(StubServer.Request request) {
		JSONObject video = find(videos, "vid", request.param("vid"));
		if (video == null) {
			return null;
		}
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + video.getString("crawl_datetime")
				+ video.getString("address") + "</title></head><body><video controls src=\"" + video.getString("SD_uri")
				+ "\"></video><p>" + video.getString("ext_content") + "</p></body></html>";
	}
}
