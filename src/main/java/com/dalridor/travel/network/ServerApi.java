/*
 * Builds and queues the app's HTTP requests to its server, with one static method per endpoint.
 * Nearly every method follows the same path: it fills a parameter map, computes a signature over
 * that map with ApiSigner.makeSign, and stores the signature under "sign". It then takes the
 * device and session headers from getHeaderParams. Mode, request-type constant, URL, parameters,
 * headers and, for uploads, a local file path go to a new DataRequestTask started on the shared
 * DataRequestTask.executor. No method reads a response; each returns once the task is started, and
 * login state comes from BaseApplication.loginUser.
 */
package com.dalridor.travel.network;

import android.content.Context;

import com.dalridor.travel.accident.BaseFragment;
import com.dalridor.travel.application.BaseApplication;
import com.dalridor.travel.database.SharedPrefs;
import com.dalridor.travel.entity.EventVideoEntity;
import com.dalridor.travel.entity.User;
import com.dalridor.travel.util.ApiSigner;
import com.umeng.socialize.utils.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Holds no fields of its own, so each call reads SharedPrefs and BaseApplication at the moment it
 * runs; a token stored before a call is the one that call's request carries.
 */
public class ServerApi {

	/**
	 * Unlike every other method, it takes a ready-made List of NameValuePair instead of a map,
	 * adds no signature, and sends only a user-agent header, so no device id, token or version
	 * reaches this endpoint.
	 */
	public static void Test(Context context, BaseFragment fragment, List<NameValuePair> params) {
		// The two-argument constructor also passes the fragment to the task, as in the other
		// methods that take a BaseFragment.
		DataRequestTask task = new DataRequestTask(context, fragment);
		HashMap<String, String> headerParams = new HashMap<String, String>();
		headerParams.put("user-agent", "chuanyue_app_come.java");
		task.executeOnExecutor(DataRequestTask.executor, NetworkWrapper.MODE_POST, DataRequestTask.TYPE_TEST, "http://203.0.113.10:8080/index.php", params, headerParams);
	}

	/**
	 * Builds a new map on each call from the current stored values, so a token saved after login
	 * appears in every request built afterwards, and callers can add to the returned map without
	 * affecting later requests.
	 */
	public static HashMap<String, String> getHeaderParams() {
		HashMap<String, String> headerParams = new HashMap<String, String>();
		headerParams.put("device-id", SharedPrefs.getString("device-id"));
		headerParams.put("device-type", "Android");
		headerParams.put("token", SharedPrefs.getString("token"));
		// Needs the application instance to exist already, because the version name is read from
		// it on every request.
		String version = BaseApplication.getInstance().getVersionName();
		headerParams.put("version", version);
		// Both push identifiers come from preferences under their own keys, so they carry whatever
		// the push registration last stored there.
		headerParams.put("push-id", SharedPrefs.getString("baidu_push_userId"));
		headerParams.put("channel-id", SharedPrefs.getString("baidu_push_channelId"));
		// only the header names are logged, the values hold the session token
		Log.i("header", "header" + headerParams.keySet().toString());
		return headerParams;
	}

	/**
	 * Sends exactly the same cellphone and verify_code fields to the same URL with the same
	 * TYPE_LOGIN constant as loginByVerifyCode, so the two calls are interchangeable.
	 */
	public static void login(String phone, String verificationCode, Context context) {
		DataRequestTask task = new DataRequestTask(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("cellphone", phone);
		params.put("verify_code", verificationCode);
		// The signature is computed before "sign" is inserted, so it covers only cellphone and
		// verify_code; any field put into the map after this line would travel unsigned.
		String signedCode = ApiSigner.makeSign(params);
		params.put("sign", signedCode);
		HashMap<String, String> headerParams = getHeaderParams();
		task.executeOnExecutor(DataRequestTask.executor, NetworkWrapper.MODE_POST, DataRequestTask.TYPE_LOGIN, "http://api.travelapp.example/user/loginVerify", params,
		        headerParams);
	}

	/**
	 * Posts to the same /user/login URL as loginBy3rd; the two differ in their fields and in the
	 * request-type constant handed to the task (TYPE_CHECK_CODE here).
	 */
	public static void getVerifyCodeOnLogin(String phone, Context context) {
		DataRequestTask task = new DataRequestTask(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The login type goes in as a boxed Integer 0, not a String, so makeSign receives a number
		// for this field.
		params.put("login_type", 0);
		params.put("cellphone", phone);
		String signedCode = ApiSigner.makeSign(params);
		params.put("sign", signedCode);
		HashMap<String, String> headerParams = getHeaderParams();
		task.executeOnExecutor(DataRequestTask.executor, NetworkWrapper.MODE_POST, DataRequestTask.TYPE_CHECK_CODE, "http://api.travelapp.example/user/login", params, headerParams);
	}

	public static void loginByVerifyCode(String phone, String verificationCode, Context context) {
		DataRequestTask task = new DataRequestTask(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("cellphone", phone);
		params.put("verify_code", verificationCode);
		String signedCode = ApiSigner.makeSign(params);
		params.put("sign", signedCode);
		HashMap<String, String> headerParams = getHeaderParams();
		task.executeOnExecutor(DataRequestTask.executor, NetworkWrapper.MODE_POST, DataRequestTask.TYPE_LOGIN, "http://api.travelapp.example/user/loginVerify", params,
		        headerParams);
	}

	/**
	 * Both loginType and gender are boxed as Integers, while the uid, name and image URL go in as
	 * the caller's strings, including null if the caller passes null.
	 */
	public static void loginBy3rd(int loginType, String uid, int gender, String name, String profileImage, Context context) {
		DataRequestTask task = new DataRequestTask(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("login_type", loginType);
		params.put("uid", uid);
		params.put("gender", gender);
		params.put("screen_name", name);
		params.put("profile_image_url", profileImage);
		String signedCode = ApiSigner.makeSign(params);
		params.put("sign", signedCode);
		HashMap<String, String> headerParams = getHeaderParams();
		task.executeOnExecutor(DataRequestTask.executor, NetworkWrapper.MODE_POST, DataRequestTask.TYPE_LOGIN_3RD, "http://api.travelapp.example/user/login", params, headerParams);
	}

	/**
	 * Only the phone number is signed and sent; the request uses TYPE_SEND_CODE, not
	 * TYPE_REGISTER, which registerVertify uses.
	 */
	public static void register(String phone, Context context) {
		DataRequestTask task = new DataRequestTask(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("cellphone", phone);
		String signedCode = ApiSigner.makeSign(params);
		params.put("sign", signedCode);
		HashMap<String, String> headerParams = getHeaderParams();
		task.executeOnExecutor(DataRequestTask.executor, NetworkWrapper.MODE_POST, DataRequestTask.TYPE_SEND_CODE, "http://api.travelapp.example/user/register", params,
		        headerParams);
	}

	/**
	 * Sends the phone number together with the code to the verify URL under TYPE_REGISTER.
	 */
	public static void registerVertify(String cellphone, String code, Context context) {
		DataRequestTask task = new DataRequestTask(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("cellphone", cellphone);
		params.put("verify_code", code);
		String signedCode = ApiSigner.makeSign(params);
		params.put("sign", signedCode);
		HashMap<String, String> headerParams = getHeaderParams();
		task.executeOnExecutor(DataRequestTask.executor, NetworkWrapper.MODE_POST, DataRequestTask.TYPE_REGISTER, "http://api.travelapp.example/user/registerVerify",
		        params, headerParams);

	}

	/**
	 * Requires a logged-in user: with BaseApplication.loginUser null, the getId call throws a
	 * NullPointerException before any request is built.
	 */
	public static void uploadHeadImage(String filePath, Context context) {
		DataRequestTask task = new DataRequestTask(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userid", BaseApplication.loginUser.getId());
		String signedCode = ApiSigner.makeSign(params);
		params.put("sign", signedCode);
		HashMap<String, String> headerParams = getHeaderParams();
		// MODE_UPLOAD takes the file path as an extra trailing argument after the headers, and the
		// signed map holds only the user id.
		task.executeOnExecutor(DataRequestTask.executor, NetworkWrapper.MODE_UPLOAD, DataRequestTask.TYPE_UPLOAD_HEAD,
		        "http://api.travelapp.example/user/uploadHead", params, headerParams, filePath);
	}

	/**
	 * Unlike the other methods, it adds no signature, and the URL handed to the task is the image
	 * URL itself, which is also sent as the "imageurl" parameter.
	 */
	public static void downloadProfileHeadImage(String imageurl, Context context) {
		DataRequestTask task = new DataRequestTask(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("imageurl", imageurl);
		HashMap<String, String> headerParams = getHeaderParams();
		// The task type is set on the task before it is started, so the value is already in place
		// when the task runs.
		task.setTaskType(0);
		task.executeOnExecutor(DataRequestTask.executor, NetworkWrapper.MODE_DOWN, DataRequestTask.TYPE_DOWNLOAD_HEAD, imageurl, params,
		        headerParams);
	}

	/**
	 * Numeric profile fields are turned into Strings first, for example a height of 175 is sent as
	 * "175"; name, nickname, birthday and phone are passed exactly as the User getters return
	 * them.
	 */
	public static void updateUserInfo(User user, Context context) {
		DataRequestTask task = new DataRequestTask(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("username", user.getName());
		params.put("nickname", user.getScreenName());
		params.put("birthday", user.getBirthday());
		params.put("cellphone", user.getPhone());
		params.put("sex", String.valueOf(user.getSex()));
		params.put("height", String.valueOf(user.getHeight()));
		params.put("weight", String.valueOf(user.getWeight()));
		String signedCode = ApiSigner.makeSign(params);
		params.put("sign", signedCode);
		HashMap<String, String> headerParams = getHeaderParams();
		task.executeOnExecutor(DataRequestTask.executor, NetworkWrapper.MODE_POST, DataRequestTask.TYPE_UPDATE, "http://api.travelapp.example/user/modifyUserinfo", params,
		        headerParams);
	}

	/**
	 * Uses the same URL and TYPE_UPDATE constant as updateUserInfo but sends and signs only the
	 * nickname.
	 */
	public static void updateUserInfo_nickname(User user, Context context) {
		DataRequestTask task = new DataRequestTask(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("nickname", user.getScreenName());
		String signedCode = ApiSigner.makeSign(params);
		params.put("sign", signedCode);
		HashMap<String, String> headerParams = getHeaderParams();
		task.executeOnExecutor(DataRequestTask.executor, NetworkWrapper.MODE_POST, DataRequestTask.TYPE_UPDATE, "http://api.travelapp.example/user/modifyUserinfo", params,
		        headerParams);
	}

	/**
	 * The map is empty when signed, so the signature covers no fields and "sign" is the only
	 * parameter posted.
	 */
	public static void getHomeEventList(Context context, BaseFragment fragment) {
		DataRequestTask task = new DataRequestTask(context, fragment);
		HashMap<String, Object> params = new HashMap<String, Object>();
		String signedCode = ApiSigner.makeSign(params);
		params.put("sign", signedCode);
		HashMap<String, String> headerParams = getHeaderParams();
		task.executeOnExecutor(DataRequestTask.executor, NetworkWrapper.MODE_POST, DataRequestTask.TYPE_HOME_TOOLS, "http://api.travelapp.example/carshot/getIconList",
		        params, headerParams);
	}

	public static void getMapEventList(Context context, BaseFragment fragment, double lat, double lng) {
		DataRequestTask task = new DataRequestTask(context, fragment);
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Coordinates become Strings through Double's text form, so 31.5 is sent as "31.5" but
		// 0.0001 would be sent as "1.0E-4"; setEvent and sendSOS put raw Double values instead.
		params.put("lat", "" + lat);
		params.put("lng", "" + lng);
		String signedCode = ApiSigner.makeSign(params);
		params.put("sign", signedCode);
		HashMap<String, String> headerParams = getHeaderParams();
		task.executeOnExecutor(DataRequestTask.executor, NetworkWrapper.MODE_POST, DataRequestTask.TYPE_EVENT_LIST, "http://api.travelapp.example/carshot/getEventList",
		        params, headerParams);
	}

	public static void sendFeedBack(String content, Context context) {
		DataRequestTask task = new DataRequestTask(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("content", content);
		String signedCode = ApiSigner.makeSign(params);
		params.put("sign", signedCode);
		HashMap<String, String> headerParams = getHeaderParams();
		// Uses MODE_GET, not MODE_POST, so the signed content and sign reach the server through
		// the GET mode of the network layer.
		task.executeOnExecutor(DataRequestTask.executor, NetworkWrapper.MODE_GET, DataRequestTask.REQUEST_FEEDBACK, "http://api.travelapp.example/message/feedback", params,
		        headerParams);
	}

	/**
	 * Like the other list lookups here, it signs an empty map and posts only the signature.
	 */
	public static void getInsuranceTel(Context context) {
		DataRequestTask task = new DataRequestTask(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		String signedCode = ApiSigner.makeSign(params);
		params.put("sign", signedCode);
		HashMap<String, String> headerParams = getHeaderParams();
		task.executeOnExecutor(DataRequestTask.executor, NetworkWrapper.MODE_POST, DataRequestTask.TYPE_PHONE_BOOK,
		        "http://api.travelapp.example/carshot/getServiceTel", params, headerParams);
	}

	// 获取事件打标签列表
	public static void getEventTag(Context context) {

		DataRequestTask task = new DataRequestTask(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		String signedCode = ApiSigner.makeSign(params);
		params.put("sign", signedCode);
		HashMap<String, String> headerParams = getHeaderParams();
		task.executeOnExecutor(DataRequestTask.executor, NetworkWrapper.MODE_POST, DataRequestTask.TYPE_TAG_LIST,
		        "http://api.travelapp.example/carshot/getTagType", params, headerParams);
	}

	// 上传打标签事件
	public static boolean setEventTag(Context context, double lat, double lng, String tid) {
		// The result only says whether a request was queued: it becomes true as soon as the task
		// is started and says nothing about the server's answer.
		boolean ifReported = false;
		DataRequestTask task = new DataRequestTask(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("lat", "" + lat);
		params.put("lng", "" + lng);
		// The tag id is stored under "id", while other methods use "tid" for their ids.
		params.put("id", tid);
		String signedCode = ApiSigner.makeSign(params);
		params.put("sign", signedCode);
		HashMap<String, String> headerParams = getHeaderParams();
		// Parameters and headers are built before this check, but without a logged-in user nothing
		// is sent and false is returned.
		if (BaseApplication.loginUser != null) {
			task.executeOnExecutor(DataRequestTask.executor, NetworkWrapper.MODE_POST, DataRequestTask.TYPE_SET_TAG_EVENT,
			        "http://api.travelapp.example/carshot/setTagEvent", params, headerParams);
			ifReported = true;
		}
		return ifReported;
	}

	// 关爱
	public static void setLookAfter(String carNumber, String lookerPhone, String lookerName, Context context) {
		DataRequestTask task = new DataRequestTask(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Only the looker's phone and name are signed and posted.
		params.put("cellphone", lookerPhone);
		params.put("name", lookerName);
		String signedCode = ApiSigner.makeSign(params);
		params.put("sign", signedCode);
		HashMap<String, String> headerParams = getHeaderParams();
		task.executeOnExecutor(DataRequestTask.executor, NetworkWrapper.MODE_POST, DataRequestTask.TYPE_SET_LOOK_AFTER,
		        "http://api.travelapp.example/carshot/setLookAfter", params, headerParams);
	}

	// 获取动态列表
	public static void getKnowledgeList(Context context, BaseFragment fragment) {
		// Passes the fragment to the task, like the other list requests that are called from a
		// screen.
		DataRequestTask task = new DataRequestTask(context, fragment);
		HashMap<String, Object> params = new HashMap<String, Object>();
		String signedCode = ApiSigner.makeSign(params);
		params.put("sign", signedCode);
		HashMap<String, String> headerParams = getHeaderParams();
		task.executeOnExecutor(DataRequestTask.executor, NetworkWrapper.MODE_POST, DataRequestTask.TYPE_KNOWLEDGE_LIST,
		        "http://api.travelapp.example/carshot/getKnowledgeList", params, headerParams);
	}

	// 获取消息列表
	public static void getSysMsgList(Context context) {
		DataRequestTask task = new DataRequestTask(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		String signedCode = ApiSigner.makeSign(params);
		params.put("sign", signedCode);
		HashMap<String, String> headerParams = getHeaderParams();
		task.executeOnExecutor(DataRequestTask.executor, NetworkWrapper.MODE_POST, DataRequestTask.TYPE_SYS_MSG_LIST,
		        "http://api.travelapp.example/carshot/getSysMsgList", params, headerParams);
	}

	// 删除关爱
	public static void delLookAfter(Context context, String tid) {
		DataRequestTask task = new DataRequestTask(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The id is sent as "tid"; it is the only field besides the signature.
		params.put("tid", tid);
		String signedCode = ApiSigner.makeSign(params);
		params.put("sign", signedCode);
		HashMap<String, String> headerParams = getHeaderParams();
		task.executeOnExecutor(DataRequestTask.executor, NetworkWrapper.MODE_POST, DataRequestTask.TYPE_DEL_LOOK_AFTER,
		        "http://api.travelapp.example/carshot/delLookAfter", params, headerParams);
	}

	// 获取关爱车辆列表
	public static void getLookAfter(Context context, BaseFragment fragment) {
		// Signs an empty map; the request type used is REQUEST_CONTACT_LIST.
		DataRequestTask task = new DataRequestTask(context, fragment);
		HashMap<String, Object> params = new HashMap<String, Object>();
		String signedCode = ApiSigner.makeSign(params);
		params.put("sign", signedCode);
		HashMap<String, String> headerParams = getHeaderParams();
		task.executeOnExecutor(DataRequestTask.executor, NetworkWrapper.MODE_POST, DataRequestTask.REQUEST_CONTACT_LIST,
		        "http://api.travelapp.example/carshot/getLookAfter", params, headerParams);

	}

	// 上传carshot图片
	public static boolean uploadImage(String filePath, Context context, BaseFragment fragment) {
		// Returns false and sends nothing when no user is logged in; true means only that the
		// upload was queued.
		boolean ifUploaed = false;
		DataRequestTask task = new DataRequestTask(context, fragment);
		HashMap<String, Object> params = new HashMap<String, Object>();
		if (BaseApplication.loginUser != null) {
			// The user id is added inside the login check, so it is never read while loginUser is
			// null.
			params.put("userid", BaseApplication.loginUser.getId());
			String signedCode = ApiSigner.makeSign(params);
			params.put("sign", signedCode);
			HashMap<String, String> headerParams = getHeaderParams();
			task.executeOnExecutor(DataRequestTask.executor, NetworkWrapper.MODE_UPLOAD, DataRequestTask.REQUEST_CARSHOT_IMAGE,
			        "http://api.travelapp.example/carshot/uploadCarshot", params, headerParams, filePath);
			ifUploaed = true;
		}
		return ifUploaed;
	}

	// 违章
	public static void getWeiZhangList(Context context, String carNumber, String engineNo, String classNo) {
		DataRequestTask task = new DataRequestTask(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The plate number, engine number and class number are sent under the field names hphm,
		// engineno and classno, and all three are signed.
		params.put("hphm", carNumber);
		params.put("engineno", engineNo);
		params.put("classno", classNo);
		String signedCode = ApiSigner.makeSign(params);
		params.put("sign", signedCode);
		HashMap<String, String> headerParams = getHeaderParams();
		task.executeOnExecutor(DataRequestTask.executor, NetworkWrapper.MODE_POST, DataRequestTask.REQUEST_WEIZHANG_LIST,
		        "http://api.travelapp.example/carshot/getWeiZhangList", params, headerParams);
	}

	// 获取事件类型
	public static void getEventType(Context context) {
		// Signs an empty map and posts only the signature under REQUEST_EVENT_TYPES.
		DataRequestTask task = new DataRequestTask(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		String signedCode = ApiSigner.makeSign(params);
		params.put("sign", signedCode);
		HashMap<String, String> headerParams = getHeaderParams();
		task.executeOnExecutor(DataRequestTask.executor, NetworkWrapper.MODE_POST, DataRequestTask.REQUEST_EVENT_TYPES,
		        "http://api.travelapp.example/carshot/getEventType", params, headerParams);
	}

	// 上传事件
	public static void setEvent(Context context, String imageUrl, String carNumber, long eventTime, double eventLatitude,
	        double eventLontitude, int eventType) {
		DataRequestTask task = new DataRequestTask(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("imageUrl", imageUrl);
		params.put("carNumber", carNumber);
		// Time goes in as a boxed Long and the coordinates as Doubles, while the event type is
		// turned into a String, for example 3 becomes "3".
		params.put("time", eventTime);
		params.put("lat", eventLatitude);
		params.put("lng", eventLontitude);
		params.put("tid", "" + eventType);
		String signedCode = ApiSigner.makeSign(params);
		params.put("sign", signedCode);
		HashMap<String, String> headerParams = getHeaderParams();
		task.executeOnExecutor(DataRequestTask.executor, NetworkWrapper.MODE_POST, DataRequestTask.REQUEST_SET_EVENT, "http://api.travelapp.example/carshot/setEvent",
		        params, headerParams);
	}

	// SOS
	public static void sendSOS(Context context, double lat, double lng) {
		DataRequestTask task = new DataRequestTask(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("lat", lat);
		params.put("lng", lng);
		// The stored token is sent in the signed parameters as well as in the "token" header, so
		// the signature also covers the token value.
		params.put("token", SharedPrefs.getString("token"));
		String signedCode = ApiSigner.makeSign(params);
		params.put("sign", signedCode);
		HashMap<String, String> headerParams = getHeaderParams();
		task.executeOnExecutor(DataRequestTask.executor, NetworkWrapper.MODE_POST, DataRequestTask.REQUEST_SEND_SOS, "http://api.travelapp.example/carshot/sendSOS",
		        params, headerParams);
	}

	/**
	 * Signs an empty map and posts to the ffmpeg file endpoint under REQUEST_FFMPEG_INFO.
	 */
	public static void getFFmpegFile(Context context) {
		DataRequestTask task = new DataRequestTask(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		String signedCode = ApiSigner.makeSign(params);
		params.put("sign", signedCode);
		HashMap<String, String> headerParams = getHeaderParams();
		task.executeOnExecutor(DataRequestTask.executor, NetworkWrapper.MODE_POST, DataRequestTask.REQUEST_FFMPEG_INFO, "http://api.travelapp.example/safe/getffmpegfile",
		        params, headerParams);
	}

	/**
	 * Adds no signature and no fields, and uses MODE_GET with TYPE_AGREEMENT; only the headers
	 * identify the caller.
	 */
	public static void getTokenOnUploadFile(long agreementId, Context context) {
		DataRequestTask task = new DataRequestTask(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		HashMap<String, String> headerParams = getHeaderParams();
		task.executeOnExecutor(DataRequestTask.executor, NetworkWrapper.MODE_GET, DataRequestTask.TYPE_AGREEMENT, "http://api.travelapp.example/message/agreement", params,
		        headerParams);
	}

	public static void uploadShareVideo(EventVideoEntity videoEntity, Context context, String videoTypeId, String videoType) {
		DataRequestTask task = new DataRequestTask(context);
		// The entity's upload status is set to 1 and saved before the request is even queued, so
		// the stored value changes whether or not the upload later succeeds.
		videoEntity.uploadStatus = 1;
		videoEntity.save();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("lat", videoEntity.latitude);
		params.put("lng", videoEntity.lontitude);
		params.put("car_number", videoEntity.uploadCartnumber);
		params.put("address", videoEntity.street);
		// Only the file name is signed and sent as "file"; the full savedPath is passed separately
		// below as the file to upload, e.g. a path ending in clip.mp4 is sent as "clip.mp4".
		params.put("file", new File(videoEntity.savedPath).getName());
		params.put("vedio_type_id", videoTypeId);
		params.put("vedio_type", videoType);
		params.put("ext_content", videoEntity.uploadAddInfo);
		// A new formatter is created on each call with the device's default locale and time zone,
		// giving a 24-hour, zero-padded date and time with seconds.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// SimpleDateFormat.format accepts a Date or a Number of milliseconds, so videoEntity.time
		// must be one of those or format throws an IllegalArgumentException.
		params.put("crawl_datetime", dateFormat.format(videoEntity.time));
		String signedCode = ApiSigner.makeSign(params);
		params.put("sign", signedCode);
		HashMap<String, String> headerParams = getHeaderParams();
		task.executeOnExecutor(DataRequestTask.executor, NetworkWrapper.MODE_UPLOAD, DataRequestTask.REQUEST_VIDEO_URLS,
		        "http://api.travelapp.example/carvedio/vedio_upload", params, headerParams, videoEntity.savedPath);
	}

	public static void reportVideo(EventVideoEntity videoEntity, Context context, String eventId, String eventType, String cid,
	        String imageUrl, String vtype) {
		DataRequestTask task = new DataRequestTask(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The video id comes from the entity's uploadVId, which this method only reads and never
		// sets.
		params.put("vid", videoEntity.uploadVId);
		params.put("cid", cid);
		params.put("lat", videoEntity.latitude);
		params.put("lng", videoEntity.lontitude);
		// City and street are joined with no separator, so city "A" and street "B" are sent as
		// "AB".
		params.put("true_address", videoEntity.city + videoEntity.street);
		params.put("image_uri", imageUrl);
		params.put("car_number", videoEntity.uploadCartnumber);
		params.put("event_id", eventId);
		params.put("event_type", eventType);
		params.put("ext_content", videoEntity.uploadAddInfo);
		params.put("content", vtype);
		String signedCode = ApiSigner.makeSign(params);
		params.put("sign", signedCode);
		HashMap<String, String> headerParams = getHeaderParams();
		// The file uploaded with this report is the entity's car shot picture, not the video at
		// savedPath.
		task.executeOnExecutor(DataRequestTask.executor, NetworkWrapper.MODE_UPLOAD, DataRequestTask.REQUEST_REPORT_VIDEO,
		        "http://api.travelapp.example/carvedio/vedio_report", params, headerParams, videoEntity.uploadCarShotPic);
	}

	/**
	 * The task, map and headers are only built inside the login check; with no logged-in user
	 * nothing is created and false is returned.
	 */
	public static boolean uploadReportCarNumberImage(String imagePath, Context context, BaseFragment fragment) {
		boolean ifUploaded = false;
		if (BaseApplication.loginUser != null) {
			DataRequestTask task = new DataRequestTask(context, fragment);
			HashMap<String, Object> params = new HashMap<String, Object>();
			// Signs an empty map, so the image file and the signature are the only data sent.
			String signedCode = ApiSigner.makeSign(params);
			params.put("sign", signedCode);
			HashMap<String, String> headerParams = getHeaderParams();
			task.executeOnExecutor(DataRequestTask.executor, NetworkWrapper.MODE_UPLOAD, DataRequestTask.REQUEST_CARNUM_IMAGE,
			        "http://api.travelapp.example/carvedio/vedio_carnumber_image", params, headerParams, imagePath);
			ifUploaded = true;
		}
		return ifUploaded;
	}

	/**
	 * Only the entity's coordinates are read, posted as Doubles under lat and lng.
	 */
	public static void getOfficialWeibo(Context context, EventVideoEntity videoEntity) {
		DataRequestTask task = new DataRequestTask(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("lat", videoEntity.latitude);
		params.put("lng", videoEntity.lontitude);
		String signedCode = ApiSigner.makeSign(params);
		params.put("sign", signedCode);
		HashMap<String, String> headerParams = getHeaderParams();
		task.executeOnExecutor(DataRequestTask.executor, NetworkWrapper.MODE_POST, DataRequestTask.REQUEST_OFFICIAL_WEIBO,
		        "http://api.travelapp.example/carvedio/get_official_weibo", params, headerParams);
	}

	/**
	 * Despite the name, the request uses the REQUEST_VIDEO_TYPES constant and the get_video_type
	 * URL.
	 */
	public static void getWeiZhangType(Context context) {
		DataRequestTask task = new DataRequestTask(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		String signedCode = ApiSigner.makeSign(params);
		params.put("sign", signedCode);
		HashMap<String, String> headerParams = getHeaderParams();
		task.executeOnExecutor(DataRequestTask.executor, NetworkWrapper.MODE_POST, DataRequestTask.REQUEST_VIDEO_TYPES, "http://api.travelapp.example/carshot/get_video_type",
		        params, headerParams);
	}

	/**
	 * Signs an empty map; the fragment is passed so the task is tied to the calling screen.
	 */
	public static void getUploadVideo(Context context, BaseFragment fragment) {
		DataRequestTask task = new DataRequestTask(context, fragment);
		HashMap<String, Object> params = new HashMap<String, Object>();
		String signedCode = ApiSigner.makeSign(params);
		params.put("sign", signedCode);
		HashMap<String, String> headerParams = getHeaderParams();
		task.executeOnExecutor(DataRequestTask.executor, NetworkWrapper.MODE_POST, DataRequestTask.REQUEST_CAR_VIDEO_LIST, "http://api.travelapp.example/carvedio/get_my_vedio_list",
		        params, headerParams);
	}

	public static void delUploadVideo(Context context, BaseFragment fragment, int vid) {
		DataRequestTask task = new DataRequestTask(context, fragment);
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The id is boxed as an Integer before signing, so makeSign sees a number rather than a
		// String for "vid".
		params.put("vid", vid);
		String signedCode = ApiSigner.makeSign(params);
		params.put("sign", signedCode);
		HashMap<String, String> headerParams = getHeaderParams();
		task.executeOnExecutor(DataRequestTask.executor, NetworkWrapper.MODE_POST, DataRequestTask.REQUEST_DELETE_VIDEO, "http://api.travelapp.example/carvedio/vedio_delete",
		        params, headerParams);
	}
}
