/*
 * Stand-in for the app's backend (http://api.travelapp.example), which can't be reached here: a
 * small HTTP server on the JDK's com.sun.net.httpserver. It keeps its data in memory for its run,
 * checks each request's sign the way the app makes it, stores uploaded files and serves them back
 * under /files/. The endpoint groups (UserApi, ...) register their paths on it.
 *
 * Run by itself: java -cp target/classes:<dependencies> stubserver.StubServer [port]
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {
	/** The salt util.ApiSigner signs with. */
	static final String SIGN_SALT = "YOUR_SIGN_SALT";

	public interface Endpoint {
		JSONObject handle(Request request) throws Exception;
	}

	/** A path answered with a web page; null answers 404. */
	public interface Page {
		String html(Request request) throws Exception;
	}

	/** One request: its merged parameters (query, JSON, form, multipart text), headers and files. */
	public class Request {
		public final Map<String, Object> params = new LinkedHashMap<String, Object>();
		public final Map<String, UploadedFile> files = new LinkedHashMap<String, UploadedFile>();
		final HttpExchange exchange;

		Request(HttpExchange exchange) {
			this.exchange = exchange;
		}

		public String header(String name) {
			return exchange.getRequestHeaders().getFirst(name);
		}

		public String param(String name) {
			Object value = params.get(name);
			return value == null ? null : String.valueOf(value);
		}

		/** The user the request's token belongs to, or null. */
		public JSONObject user() {
			String token = header("token");
			return token == null ? null : sessions.get(token);
		}
	}

	public static class UploadedFile {
		public final String fileName;
		public final byte[] data;

		UploadedFile(String fileName, byte[] data) {
			this.fileName = fileName;
			this.data = data;
		}
	}

	public final UserApi users;
	public final MessageApi messages;
	public final CarvedioApi carvedio;
	public final CarshotApi carshot;
	private final HttpServer http;
	private final File fileDir;
	private final Map<String, Endpoint> routes = new ConcurrentHashMap<String, Endpoint>();
	private final Map<String, Page> pages = new ConcurrentHashMap<String, Page>();
	final Map<String, JSONObject> sessions = new ConcurrentHashMap<String, JSONObject>();
	private final AtomicInteger fileCount = new AtomicInteger();

	public StubServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.setExecutor(Executors.newCachedThreadPool());
		fileDir = Files.createTempDirectory("stubserver").toFile();
		http.createContext("/", this::serve);
		users = new UserApi(this);
		messages = new MessageApi(this);
		carvedio = new CarvedioApi(this);
		carshot = new CarshotApi(this);
		new SafeApi(this);
	}

	public StubServer start() {
		http.start();
		System.out.println("[stub-server] listening on " + baseUrl());
		return this;
	}

	public void stop() {
		http.stop(0);
	}

	/** http://127.0.0.1:PORT, the value of the app's travel.server setting. */
	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void route(String path, Endpoint endpoint) {
		routes.put(path, endpoint);
	}

	public void page(String path, Page page) {
		pages.put(path, page);
	}

	/** Starts a session for user and returns its token. */
	String newSession(JSONObject user) {
		String token = Long.toHexString(Double.doubleToLongBits(Math.random())) + sessions.size();
		sessions.put(token, user);
		return token;
	}

	/** Keeps an uploaded file and returns the URL it is served back under. */
	public String store(UploadedFile file) throws IOException {
		String name = fileCount.incrementAndGet() + "_" + file.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
		Files.write(new File(fileDir, name).toPath(), file.data);
		return baseUrl() + "/files/" + name;
	}

	public static JSONObject reply(int statusCode, String message, JSONObject result) {
		JSONObject reply = new JSONObject();
		reply.put("statusCode", statusCode);
		reply.put("message", message);
		reply.put("result", result == null ? new JSONObject() : result);
		return reply;
	}

	public static JSONObject ok(String message, JSONObject result) {
		return reply(200, message, result);
	}

	public static JSONObject notSignedIn() {
		return reply(403, "登录已过期，请重新登录", null);
	}

	/** md5(md5(k1=v1k2=v2...) + salt) over the keys in order, sign left out, as util.ApiSigner signs. */
	static String sign(Map<String, Object> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> entry : new TreeMap<String, Object>(params).entrySet()) {
			if (!"sign".equalsIgnoreCase(entry.getKey())) {
				Object value = entry.getValue();
				sb.append(entry.getKey()).append('=')
						.append(value instanceof BigDecimal ? Double.toString(((BigDecimal) value).doubleValue()) : value);
			}
		}
		return md5(md5(sb.toString()) + SIGN_SALT);
	}

	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/files/")) {
				File file = new File(fileDir, new File(path).getName());
				send(exchange, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0],
						"application/octet-stream");
				return;
			}
			if (pages.containsKey(path)) {
				String html = pages.get(path).html(parse(exchange));
				send(exchange, html == null ? 404 : 200, (html == null ? "no page " + path : html)
						.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
				return;
			}
			Endpoint endpoint = routes.get(path);
			if (endpoint == null) {
				send(exchange, 404, ("no endpoint " + path).getBytes(StandardCharsets.UTF_8), "text/plain");
				return;
			}
			Request request = parse(exchange);
			JSONObject reply;
			if (request.params.containsKey("sign") && !sign(request.params).equals(request.param("sign"))) {
				reply = reply(400, "签名错误", null);
			} else {
				reply = endpoint.handle(request);
			}
			System.out.println("[stub-server] " + path + " " + request.params.keySet() + " -> " + reply.getString("message"));
			send(exchange, 200, reply.toJSONString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
		}
	}

	private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private Request parse(HttpExchange exchange) throws IOException {
		Request request = new Request(exchange);
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			readForm(query, request.params);
		}
		byte[] body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type == null || body.length == 0) {
			return request;
		}
		if (type.startsWith("application/json")) {
			request.params.putAll(JSONObject.parseObject(new String(body, StandardCharsets.UTF_8)));
		} else if (type.startsWith("application/x-www-form-urlencoded")) {
			readForm(new String(body, StandardCharsets.UTF_8), request.params);
		} else if (type.startsWith("multipart/form-data")) {
			readMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), request);
		}
		return request;
	}

	private static void readForm(String form, Map<String, Object> params) {
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	/** Text parts become params; a part with a filename becomes a file under its part name. */
	private static void readMultipart(byte[] body, String boundary, Request request) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String delimiter = "--" + boundary;
		for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
			int headerEnd = part.indexOf("\r\n\r\n");
			if (headerEnd < 0) {
				continue;
			}
			String headers = part.substring(0, headerEnd);
			String content = part.substring(headerEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			HashMap<String, String> disposition = new HashMap<String, String>();
			for (String field : headers.replace("\r\n", ";").split(";")) {
				int eq = field.indexOf('=');
				if (eq > 0) {
					disposition.put(field.substring(0, eq).trim(), field.substring(eq + 1).trim().replace("\"", ""));
				}
			}
			String name = disposition.get("name");
			byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
			if (disposition.containsKey("filename")) {
				request.files.put(name, new UploadedFile(disposition.get("filename"), data));
			} else if (name != null) {
				request.params.put(name, new String(data, StandardCharsets.UTF_8));
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	public static void main(String[] args) throws IOException {
		new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089).start();
	}
}
