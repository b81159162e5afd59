/*
 * Stand-in backend, user endpoints: register (action 0) and its verification (4), sign-in codes
 * (1) and sign-in (5), third-party sign-in (10), profile changes (9) and the head photo (22).
 * Verification codes are generated, printed to the console and checked.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class UserApi {
	private final StubServer server;
	private final Map<String, JSONObject> usersByPhone = new ConcurrentHashMap<String, JSONObject>();
	private final Map<String, JSONObject> usersByAccount = new ConcurrentHashMap<String, JSONObject>();
	private final Map<String, String> registerCodes = new ConcurrentHashMap<String, String>();
	private final Map<String, String> loginCodes = new ConcurrentHashMap<String, String>();
	private final Random random = new Random();
	private int nextId = 1000;

	UserApi(StubServer server) {
		this.server = server;
		server.route("/user/register", this::register);
		server.route("/user/registerVerify", this::registerVerify);
		server.route("/user/login", this::login);
		server.route("/user/loginVerify", this::loginVerify);
		server.route("/user/modifyUserinfo", this::modifyUserinfo);
		server.route("/user/uploadHead", this::uploadHead);
	}

	/** The code last sent to phone, for sign-in or registration, or null. */
	public String code(String phone) {
		String code = loginCodes.get(phone);
		return code != null ? code : registerCodes.get(phone);
	}

	/** Creates the account of phone, as a finished registration does. */
	public synchronized JSONObject addUser(String phone) {
		JSONObject user = newUser();
		user.put("cellphone", phone);
		usersByPhone.put(phone, user);
		return user;
	}

	/** Signs the account of phone in, as a finished sign-in does, and returns the session's token. */
	public String signIn(String phone) {
		return server.newSession(usersByPhone.get(phone));
	}

	private synchronized JSONObject newUser() {
		JSONObject user = new JSONObject();
		user.put("id", String.valueOf(nextId++));
		user.put("username", "");
		user.put("nickname", "");
		user.put("cellphone", "");
		user.put("sex", -1);
		user.put("birthday", "");
		user.put("height", 0);
		user.put("weight", 0);
		user.put("head_image_url", "");
		user.put("lookafter_list", new JSONArray());
		return user;
	}

	private String sendCode(Map<String, String> codes, String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		System.out.println("[stub-server] verification code for " + phone + ": " + code);
		return code;
	}

	private static boolean isPhone(String phone) {
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}

	private JSONObject signedIn(JSONObject user, String codeName) {
		JSONObject result = new JSONObject();
		result.put("token", server.newSession(user));
		result.put(codeName, 1);
		result.put("message", "登录成功");
		result.put("userinfo", user);
		return StubServer.ok("登录成功", result);
	}

	private static JSONObject refused(String codeName, String message) {
		JSONObject result = new JSONObject();
		result.put(codeName, 0);
		result.put("message", message);
		return StubServer.ok(message, result);
	}

	/** Action 0: sends a registration code; its errors carry the text in regdesc. */
	JSONObject register(StubServer.Request request) {
		String phone = request.param("cellphone");
		JSONObject result = new JSONObject();
		if (!isPhone(phone)) {
			JSONObject reply = StubServer.reply(400, "手机号格式不正确", null);
			reply.put("regdesc", "手机号格式不正确");
			return reply;
		}
		if (usersByPhone.containsKey(phone)) {
			result.put("regCode", 0);
			result.put("regdesc", "该手机号已注册，请直接登录");
		} else {
			sendCode(registerCodes, phone);
			result.put("regCode", 1);
			result.put("regdesc", "验证码已发送");
		}
		JSONObject reply = StubServer.ok(result.getString("regdesc"), result);
		reply.put("regdesc", result.getString("regdesc"));
		return reply;
	}

	/** Action 4: a matching registration code creates the account and signs it in. */
	JSONObject registerVerify(StubServer.Request request) {
		String phone = request.param("cellphone");
		String code = registerCodes.get(phone);
		if (code == null || !code.equals(request.param("verify_code"))) {
			return refused("regCode", "验证码错误");
		}
		registerCodes.remove(phone);
		JSONObject reply = signedIn(addUser(phone), "regCode");
		reply.getJSONObject("result").put("message", "注册成功");
		return reply;
	}

	/** Action 1 (login_type 0): sends a sign-in code; actions 10 (types 1 to 3): third-party sign-in. */
	JSONObject login(StubServer.Request request) {
		if (!"0".equals(request.param("login_type"))) {
			return loginBy3rd(request);
		}
		String phone = request.param("cellphone");
		JSONObject result = new JSONObject();
		if (!usersByPhone.containsKey(phone)) {
			result.put("regCode", 0);
			result.put("regdesc", "该手机号尚未注册");
		} else {
			sendCode(loginCodes, phone);
			result.put("regCode", 1);
			result.put("regdesc", "验证码已发送");
		}
		return StubServer.ok(result.getString("regdesc"), result);
	}

	/** Action 5: a matching sign-in code signs the account in. */
	JSONObject loginVerify(StubServer.Request request) {
		String phone = request.param("cellphone");
		String code = loginCodes.get(phone);
		if (code == null || !code.equals(request.param("verify_code"))) {
			return refused("verCode", "验证码错误");
		}
		loginCodes.remove(phone);
		return signedIn(usersByPhone.get(phone), "verCode");
	}

	private JSONObject loginBy3rd(StubServer.Request request) {
		String account = request.param("login_type") + ":" + request.param("uid");
		JSONObject user = usersByAccount.get(account);
		if (user == null) {
			user = newUser();
			user.put("nickname", request.param("screen_name"));
			user.put("sex", Integer.parseInt(request.param("gender")));
			user.put("head_image_url", request.param("profile_image_url"));
			usersByAccount.put(account, user);
		}
		return signedIn(user, "verCode");
	}

	/** Action 9: changes the signed-in user's profile. */
	JSONObject modifyUserinfo(StubServer.Request request) {
		JSONObject user = request.user();
		if (user == null) {
			return StubServer.notSignedIn();
		}
		for (String key : new String[] { "username", "nickname", "birthday", "cellphone" }) {
			if (request.params.containsKey(key)) {
				user.put(key, request.param(key));
			}
		}
		if (request.params.containsKey("sex")) {
			user.put("sex", Integer.parseInt(request.param("sex")));
		}
		for (String key : new String[] { "height", "weight" }) {
			if (request.params.containsKey(key)) {
				user.put(key, Float.parseFloat(request.param(key)));
			}
		}
		return StubServer.ok("保存成功", null);
	}

	/** Action 22: keeps the uploaded head photo and answers its URL. */
	JSONObject uploadHead(StubServer.Request request) throws Exception {
		JSONObject user = request.user();
		if (user == null) {
			return StubServer.notSignedIn();
		}
		StubServer.UploadedFile file = request.files.get("file");
		if (file == null) {
			return StubServer.reply(400, "没有收到图片", null);
		}
		String url = server.store(file);
		user.put("head_image_url", url);
		JSONObject result = new JSONObject();
		result.put("head_image", url);
		return StubServer.ok("上传成功", result);
	}
}
