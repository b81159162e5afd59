/*
 * Stand-in backend, the side-menu tools, guardians and SOS (the carshot paths): the insurance phone
 * book (action 25), event tags (26), marked events (27) and the map's events (24, from the marked
 * ones), system messages (30), the signed-in
 * user's guardians (28 add, 31 delete, 32 list; kept in the user's lookafter_list, so sign-in's
 * userinfo carries them too), traffic-violation records per plate (33, in the envelope
 * resultcode/reason/result of the violation service) and calls for help (36). The phone book,
 * tags, messages and violation records are what the run puts in through this object.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class CarshotApi {
	private final JSONArray phoneBook = new JSONArray();
	private final JSONArray tags = new JSONArray();
	private final JSONArray sysMessages = new JSONArray();
	private final Map<String, JSONArray> violationsByPlate = new ConcurrentHashMap<String, JSONArray>();
	/** The events marked on the map: user, tid, lat, lng. */
	public final List<JSONObject> markedEvents = new CopyOnWriteArrayList<JSONObject>();
	/** The calls for help received: user, cellphone, lat, lng and the guardians to tell. */
	public final List<JSONObject> sosCalls = new CopyOnWriteArrayList<JSONObject>();
	private final AtomicInteger nextId = new AtomicInteger(1);

	CarshotApi(StubServer server) {
		server.route("/carshot/getServiceTel", this::getServiceTel);
		server.route("/carshot/getEventList", this::getEventList);
		server.route("/carshot/getTagType", this::getTagType);
		server.route("/carshot/setTagEvent", this::setTagEvent);
		server.route("/carshot/getSysMsgList", this::getSysMsgList);
		server.route("/carshot/setLookAfter", this::setLookAfter);
		server.route("/carshot/delLookAfter", this::delLookAfter);
		server.route("/carshot/getLookAfter", this::getLookAfter);
		server.route("/carshot/getWeiZhangList", this::getWeiZhangList);
		server.route("/carshot/sendSOS", this::sendSOS);
	}

	/** Adds a number to the phone-book group named group (made when new). */
	public synchronized void addPhoneNumber(String group, String name, String tel, String iconUrl) {
		JSONObject book = null;
		for (int i = 0; i < phoneBook.size(); i++) {
			if (group.equals(phoneBook.getJSONObject(i).getString("name"))) {
				book = phoneBook.getJSONObject(i);
			}
		}
		if (book == null) {
			book = new JSONObject();
			book.put("name", group);
			book.put("phone_list", new JSONArray());
			phoneBook.add(book);
		}
		JSONObject item = new JSONObject();
		item.put("name", name);
		item.put("tel", tel);
		item.put("icon_url", iconUrl);
		book.getJSONArray("phone_list").add(item);
	}

	/** Adds an event tag and returns its tid. */
	public synchronized int addTag(String name) {
		JSONObject tag = new JSONObject();
		int tid = nextId.getAndIncrement();
		tag.put("tid", tid);
		tag.put("name", name);
		tags.add(tag);
		return tid;
	}

	public synchronized void addSysMessage(String title, String content) {
		JSONObject message = new JSONObject();
		message.put("tid", nextId.getAndIncrement());
		message.put("title", title);
		message.put("content", content);
		sysMessages.add(message);
	}

	/** Records a violation of the car with plate. */
	public void addViolation(String plate, String date, String area, String act, int fen, int money) {
		JSONObject record = new JSONObject();
		record.put("date", date);
		record.put("area", area);
		record.put("act", act);
		record.put("fen", fen);
		record.put("money", money);
		violationsByPlate.computeIfAbsent(plate, key -> new JSONArray()).add(record);
	}

	private static JSONObject result(String key, Object value) {
		JSONObject result = new JSONObject();
		result.put(key, value);
		return result;
	}

	/** The result {resCode, resDesc} of actions 27, 28, 31 and 36; resCode "1" is success. */
	private static JSONObject resDesc(boolean done, String description) {
		JSONObject result = result("resCode", done ? "1" : "0");
		result.put("resDesc", description);
		return StubServer.ok(description, result);
	}

	/** Action 25. */
	synchronized JSONObject getServiceTel(StubServer.Request request) {
		return StubServer.ok("获取成功", result("phone_book_list", phoneBook));
	}

	/** Action 26. */
	synchronized JSONObject getTagType(StubServer.Request request) {
		return StubServer.ok("获取成功", result("tag_type_list", tags));
	}

	/** Action 27: the signed-in user marks an event of tag id at lat, lng. */
	synchronized JSONObject setTagEvent(StubServer.Request request) {
		JSONObject user = request.user();
		if (user == null) {
			return StubServer.notSignedIn();
		}
		if (tagName(request.param("id")) == null) {
			return resDesc(false, "没有这种事件");
		}
		JSONObject event = result("user", user.getString("id"));
		event.put("tid", request.param("id"));
		event.put("lat", Double.parseDouble(request.param("lat")));
		event.put("lng", Double.parseDouble(request.param("lng")));
		markedEvents.add(event);
		return resDesc(true, "标记成功");
	}

	/** Action 24: the marked events, one per tag and place, named after their tag, num how often marked there. */
	synchronized JSONObject getEventList(StubServer.Request request) {
		Map<String, JSONObject> byTagAndPlace = new LinkedHashMap<String, JSONObject>();
		for (JSONObject marked : markedEvents) {
			String key = marked.getString("tid") + "@" + marked.getString("lat") + "," + marked.getString("lng");
			JSONObject event = byTagAndPlace.get(key);
			if (event == null) {
				event = result("lat", marked.get("lat"));
				event.put("lng", marked.get("lng"));
				event.put("name", tagName(marked.getString("tid")));
				event.put("num", 0);
				byTagAndPlace.put(key, event);
			}
			event.put("num", event.getIntValue("num") + 1);
		}
		return StubServer.ok("获取成功", result("event_list", new JSONArray(new ArrayList<Object>(byTagAndPlace.values()))));
	}

	private String tagName(String tid) {
		for (int i = 0; i < tags.size(); i++) {
			if (tags.getJSONObject(i).getString("tid").equals(tid)) {
				return tags.getJSONObject(i).getString("name");
			}
		}
		return null;
	}

	/** Action 30. */
	synchronized JSONObject getSysMsgList(StubServer.Request request) {
		return StubServer.ok("获取成功", result("sys_msg_list", sysMessages));
	}

	/** Action 28: adds a guardian (cellphone, name) to the signed-in user's; the same number twice is refused. */
	JSONObject setLookAfter(StubServer.Request request) {
		JSONObject user = request.user();
		if (user == null) {
			return StubServer.notSignedIn();
		}
		String phone = request.param("cellphone");
		if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
			return resDesc(false, "手机号格式不正确");
		}
		synchronized (user) {
			JSONArray lookAfters = user.getJSONArray("lookafter_list");
			for (int i = 0; i < lookAfters.size(); i++) {
				if (phone.equals(lookAfters.getJSONObject(i).getString("cellphone"))) {
					return resDesc(false, "该号码已是守护者");
				}
			}
			JSONObject lookAfter = result("tid", String.valueOf(nextId.getAndIncrement()));
			lookAfter.put("name", request.param("name"));
			lookAfter.put("cellphone", phone);
			lookAfter.put("head_image", "");
			lookAfters.add(lookAfter);
		}
		return resDesc(true, "添加成功");
	}

	/** Action 31: deletes the signed-in user's guardian tid. */
	JSONObject delLookAfter(StubServer.Request request) {
		JSONObject user = request.user();
		if (user == null) {
			return StubServer.notSignedIn();
		}
		synchronized (user) {
			JSONArray lookAfters = user.getJSONArray("lookafter_list");
			for (int i = 0; i < lookAfters.size(); i++) {
				if (lookAfters.getJSONObject(i).getString("tid").equals(request.param("tid"))) {
					lookAfters.remove(i);
					return resDesc(true, "删除成功");
				}
			}
		}
		return resDesc(false, "没有这个守护者");
	}

	/** Action 32: the signed-in user's guardians. */
	JSONObject getLookAfter(StubServer.Request request) {
		JSONObject user = request.user();
		if (user == null) {
			return StubServer.notSignedIn();
		}
		synchronized (user) {
			return StubServer.ok("获取成功", result("lookafter_list", user.getJSONArray("lookafter_list").clone()));
		}
	}

	/** Action 33: the records held for plate hphm; the engine and class numbers must be given too. */
	JSONObject getWeiZhangList(StubServer.Request request) {
		JSONObject reply = new JSONObject();
		String plate = request.param("hphm");
		if (isEmpty(plate) || isEmpty(request.param("engineno")) || isEmpty(request.param("classno"))) {
			reply.put("resultcode", 201);
			reply.put("reason", "车辆信息不完整");
			reply.put("result", new JSONObject());
			return reply;
		}
		JSONObject result = result("hphm", plate);
		JSONArray records = violationsByPlate.get(plate);
		result.put("lists", records == null ? new JSONArray() : records);
		reply.put("resultcode", 200);
		reply.put("reason", "查询成功");
		reply.put("result", result);
		return reply;
	}

	/** Action 36: a call for help from the signed-in user at lat, lng, to be passed to their guardians. */
	JSONObject sendSOS(StubServer.Request request) {
		JSONObject user = request.user();
		if (user == null) {
			return StubServer.notSignedIn();
		}
		JSONObject call = result("user", user.getString("id"));
		call.put("cellphone", user.getString("cellphone"));
		call.put("lat", Double.parseDouble(request.param("lat")));
		call.put("lng", Double.parseDouble(request.param("lng")));
		synchronized (user) {
			call.put("lookafter_list", user.getJSONArray("lookafter_list").clone());
		}
		sosCalls.add(call);
		return resDesc(true, "求救已发送");
	}

	private static boolean isEmpty(String text) {
		return text == null || text.isEmpty();
	}
}
