/*
 * Stand-in backend, message endpoints: feedback (action 81), kept in memory for the run with the
 * account that sent it (none when signed out).
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageApi {
	/** The feedback received, oldest first: content, and userid when signed in. */
	public final List<JSONObject> feedbacks = new CopyOnWriteArrayList<JSONObject>();

	MessageApi(StubServer server) {
		server.route("/message/feedback", this::feedback);
	}

	/** Action 81: keeps the text the user sends. */
	JSONObject feedback(StubServer.Request request) {
		String content = request.param("content");
		if (content == null || content.length() == 0) {
			return StubServer.reply(400, "反馈内容不能为空", null);
		}
		JSONObject feedback = new JSONObject();
		feedback.put("content", content);
		JSONObject user = request.user();
		if (user != null) {
			feedback.put("userid", user.getString("id"));
		}
		feedbacks.add(feedback);
		return StubServer.ok("感谢您的反馈", null);
	}
}
