/*
 * Sends one HTTP request per task instance on a background thread and turns the JSON reply into
 * either an ApiResponse or an ErrorResult. The caller passes these as execute arguments: a method,
 * an action id, a URL, parameters, headers and, for uploads, a file path. doInBackground sends the
 * request through ApacheNetworkWrapper, then switches on the action id to pick the fields out of
 * the reply. onPreExecute runs first on the UI thread, may show a loading dialog, and cancels the
 * task when no network is connected. onPostExecute hands the result to the activity, an optional
 * fragment and an optional TaskListener, then drops those references.
 */
package com.dalridor.travel.network;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.dalridor.travel.BaseActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.accident.BaseFragment;
import com.dalridor.travel.application.BaseApplication;
import com.dalridor.travel.bean.ApiResponse;
import com.dalridor.travel.bean.ErrorResult;
import com.dalridor.travel.database.SharedPrefs;
import com.dalridor.travel.entity.HomeTool;
import com.dalridor.travel.entity.LookAfter;
import com.dalridor.travel.entity.PhoneBook;
import com.dalridor.travel.entity.User;
import com.dalridor.travel.util.ErrorLog;
import com.dalridor.travel.util.ErrorLogger;
import com.dalridor.travel.util.JsonUtil;
import com.dalridor.travel.util.StringUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** 后台操作的类 */
public class DataRequestTask extends AsyncTask<Object, Void, Object> {

    /** 日志标记 */
    public static final String TAG = "DataRequestTask";

    /** 服务器地址 */
    public static final String SERVER_URL = "http://203.0.113.10:8080/index.php";

    /** 业务请求类型 */
    public static final int TYPE_TEST = 100;
    /**
     * The request ids below are passed as args[1] to doInBackground, where the switch on that
     * action id chooses how the reply is parsed; an id with no case there leaves the result null.
     */
    public static final int TYPE_SEND_CODE = 0;
    public static final int TYPE_CHECK_CODE = 1;
    public static final int TYPE_CHECK_STATE = 2;
    public static final int TYPE_UPLOAD_FILE = 3;

    public static final int TYPE_REGISTER = 4;
    public static final int TYPE_LOGIN = 5;
    public static final int TYPE_NONE = 6;
    public static final int TYPE_UPDATE = 9;

    public static final int TYPE_USER_INFO = 8;
    public static final int TYPE_LOGIN_3RD = 10;
    public static final int TYPE_UPLOAD_HEAD = 22;
    public static final int TYPE_HOME_TOOLS = 23;
    public static final int TYPE_EVENT_LIST = 24;
    public static final int TYPE_PHONE_BOOK = 25;
    public static final int TYPE_TAG_LIST = 26;
    public static final int TYPE_KNOWLEDGE_LIST = 29;
    public static final int TYPE_SYS_MSG_LIST = 30;

    public static final int REQUEST_CONTACT_LIST = 32;


    public static final int REQUEST_WEIZHANG_LIST = 33;
    public static final int REQUEST_EVENT_TYPES = 34;
    public static final int REQUEST_SET_EVENT = 35;
    public static final int REQUEST_SEND_SOS = 36;
    public static final int REQUEST_FFMPEG_INFO = 37;
    public static final int REQUEST_CARSHOT_IMAGE = 40;
    public static final int REQUEST_VIDEO_URLS = 50;
    public static final int REQUEST_REPORT_VIDEO = 51;
    public static final int REQUEST_CARNUM_IMAGE = 52;
    public static final int REQUEST_OFFICIAL_WEIBO = 53;
    public static final int REQUEST_VIDEO_TYPES = 54;
    public static final int REQUEST_CAR_VIDEO_LIST = 55;
    public static final int REQUEST_DELETE_VIDEO = 56;
    public static final int TYPE_UNUSED_7 = 7;
    public static final int TYPE_AGREEMENT = 20;
    public static final int TYPE_DOWNLOAD_HEAD = 21;
    public static final int REQUEST_FEEDBACK = 81;
    public static final int TYPE_SET_TAG_EVENT = 27;
    public static final int TYPE_SET_LOOK_AFTER = 28;
    public static final int TYPE_DEL_LOOK_AFTER = 31;

    /** 任务类型 */
    public int taskType = TYPE_CHECK_CODE;

    /** 页面活动 */
    private BaseActivity activity;
    /** 加载层监听 */
    private BaseFragment loadingResponder;
    /** 网络请求器 */
    private ApacheNetworkWrapper requester;
    /**
     * 核心池的空闲线程数
     * */

    private static final int CORE_POOL_SIZE = 5;
    /**
     * 支持线程的最大数量
     */
    private static final int MAX_POOL_SIZE = 2 * 64;
    /**
     * 所有线程的最大空闲时间
     * */
    private static final int KEEP_ALIVE_SECONDS = 1;

    /**
     * The pool takes its threads from AsyncTaskThreadFactory and is static, so every
     * DataRequestTask shares it, but only when the task is started with
     * executeOnExecutor(executor, ...); a plain execute() uses AsyncTask's own default executor.
     */
    private static final ThreadFactory threadFactory = new AsyncTaskThreadFactory();

    /**
     * The queue holds at most 10 waiting tasks. ThreadPoolExecutor fills the 5 core threads first,
     * then queues, and adds threads beyond the core only once the queue is full, up to 128. With
     * 128 busy threads and 10 queued tasks, the next submission is rejected with
     * RejectedExecutionException under the default policy. Threads above the core count exit after
     * 1 idle second.
     */
    private static final BlockingQueue<Runnable> poolQueue = new LinkedBlockingQueue<Runnable>(10);
    /**
     * An {@link Executor} that can be used to execute tasks in parallel.
     */
    /*核线程数、最大线程数、-》活动线程的最大空闲时间,TimeUnit，任务队列，创建新线程的工厂*/
    public static final Executor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS,
            TimeUnit.SECONDS, poolQueue, threadFactory);

    /**
     * 构建实例
     * */
    public DataRequestTask(Context context) {
        // The context must be a BaseActivity or the cast throws ClassCastException; that activity
        // receives results and owns the loading dialog.
        this.activity = (BaseActivity) context;
    }


    /**
     * loadingResponder also receives every delivered result and can suppress the loading dialog
     * through getShowLoadingPermitable.
     */
    public DataRequestTask(Context context,BaseFragment loadingResponder) {
        this.activity = (BaseActivity) context;
        this.loadingResponder = loadingResponder;
    }


    /** 构建实例 */
    public DataRequestTask(Context context,TaskListener listener) {
        // With a TaskListener the caller is told before the request starts and after it ends,
        // including when the result is null.
        this.activity = (BaseActivity) context;
        this.taskListener = listener;
    }

    /** 配置任务类型 */
    public void setTaskType(int t) {
        // In the code here, taskType only decides whether the loading dialog and the no-network
        // alert are used, and only for TYPE_CHECK_CODE, which is also the default; the reply
        // parser is chosen by args[1] instead.
        this.taskType = t;
    }

    /**
     * Stays null unless the TaskListener constructor was used.
     */
    private TaskListener taskListener = null;

    /** 任务执行回调 */
    public static interface TaskListener {
        /** 后台任务执行后 */
        public void onPostExecute(Object result, DataRequestTask instance);

        /** 后台任务执行前 */
        public void onPreExecute(DataRequestTask instance);
    }

    /** 请求完成监听器 */
    public interface ResponseListener {
        /** 数据已经收到的回调 */
        public void requestData(Object object);
    }

    /**
     * Runs on a worker thread. Expected args are [0] an Integer request method, [1] an Integer
     * action id, [2] a String URL, [3] a HashMap of parameters or null, [4] a HashMap of headers
     * or null, and [5] a String file path when the method is MODE_UPLOAD. A wrong type or a
     * missing element throws inside the outer try and yields an ErrorResult with code -1, as does
     * any parse failure.
     */
    @Override
    protected Object doInBackground(Object... args) {
        // object stays null when the action id has no case, when a case sets it to null, or for
        // TYPE_UPLOAD_FILE replies.
        Object object = null;
        try {
            // start only feeds the elapsed-time log written after the request and parsing.
            long start = System.currentTimeMillis();
            Log.d(TAG,"begin do In Backgroud");
            /** 请求方法 */
            int method = (Integer) args[0];
            /** 协议号 */
            int actionId = (Integer) args[1];
            /** 服务器地址 */
            String url = ((String) args[2]).replace("http://api.travelapp.example", System.getProperty("travel.server", "http://api.travelapp.example"));
            /** 请求参数 */
            HashMap<String, Object> params = (HashMap<String, Object>) args[3];
            // Null parameters or headers are replaced with empty maps, so the wrapper receives a
            // map either way. By this point the URL's prefix has been swapped for the
            // travel.server system property; when that property is not set, the default equals the
            // prefix and the URL is unchanged.
            if (params == null)
                params = new HashMap<String, Object>();
            /** 请求头 */
            HashMap<String, String> headers = (HashMap<String, String>) args[4];
            if (headers == null)
                headers = new HashMap<String, String>();
            /** 创建请求器 */
            requester = new ApacheNetworkWrapper(method);
            // requester is kept in a field so onCancelled can disconnect it. This inner try
            // catches only network failures so they get their own messages; JSON, null-pointer and
            // cast failures from parsing fall through to the outer catch.
            try {
                String content;
                // method decides how the request is sent, while actionId, read separately, decides
                // how the reply is parsed.
                switch (method) {
                    // Uploads send the single file named by args[5], keyed in the map by its own
                    // path.
                    case NetworkWrapper.MODE_UPLOAD:
                        // 带文件的请求
                        String filePath=(String)args[5];
                        HashMap<String,File> map=new HashMap<>();
                        map.put(filePath,new File(filePath));
                        content = requester.requestData(url, params, headers,map);
                        break;
                    case NetworkWrapper.MODE_DOWN:
                    // MODE_DOWN and method value 5 send nothing and leave content empty; the
                    // action switch below still runs on that empty string.
                    case 5:
                        // 这两种方法不发送请求
                        content = "";
                        break;
                    default:
                        content = requester.requestData(url, params, headers,null);
                        break;
                }
                // Only the logged copy goes through StringUtil.toGBK; content itself is parsed
                // unchanged.
                ErrorLog.makeLog("response", "response =" + StringUtil.toGBK(content));

                /** 解析结果 */
                switch (actionId) {

                    //发送验证码
                    case TYPE_SEND_CODE:
                        // Most cases below follow one shape: read result, message and statusCode
                        // from the top-level object, then build an ApiResponse when statusCode is
                        // 200, else an ErrorResult with a title, the server text and the code.
                        // This case differs: the failure text comes from a top-level regdesc key,
                        // and success carries regCode and regdesc from result, with action id 0
                        // and no data.
                        JSONObject resultJSonObject = JSONObject.parseObject(content).getJSONObject("result");
                        int sendCodeRetCode = JSONObject.parseObject(content).getIntValue("statusCode");
                        String sendCodeDescription = JSONObject.parseObject(content).getString("regdesc");
                        if (sendCodeRetCode == 200) {
                            int regCode=resultJSonObject.getIntValue("regCode");
                            String regDesc=resultJSonObject.getString("regdesc");
                            object = new ApiResponse(regCode, regDesc, null,0);
                        } else {
                            object = new ErrorResult("发送失败", sendCodeDescription, sendCodeRetCode);
                        }
                        break;

                    /** 校验验证码 */
                    case TYPE_CHECK_CODE:
                        // The result fields are read before the status check, so this case needs a
                        // result object whatever the status. On success regCode is both the
                        // response code and the data.
                        JSONObject jsonObjectCheckCode = JSONObject.parseObject(content).getJSONObject("result");
                        String checkCodeDescription = JSONObject.parseObject(content).getString("message");
                        int checkRegCode = jsonObjectCheckCode.getIntValue("regCode");
                        String checkRegDesc = jsonObjectCheckCode.getString("regdesc");
                        int checkCodeRetCode = JSONObject.parseObject(content).getIntValue("statusCode");
                        if (checkCodeRetCode == 200) {
                            object = new ApiResponse(checkRegCode, checkRegDesc, Integer.valueOf(checkRegCode), actionId);
                        } else {
                            object = new ErrorResult("发送失败", checkCodeDescription, checkCodeRetCode);
                        }
                        break;

                    /** 注册 */
                    case TYPE_REGISTER:
                        // A 200 status is not enough here: regCode inside result must also be 1.
                        // Only then is the token stored under "token" and a User built from
                        // userinfo. Any other regCode becomes an ErrorResult with result's message
                        // and the top-level status code.
                        JSONObject jsonObjectRegister = JSONObject.parseObject(content).getJSONObject("result");
                        int registerRetCode = JSONObject.parseObject(content).getIntValue("statusCode");
                        String registerToken = jsonObjectRegister.getString("token");
                        String registerDescription = JSONObject.parseObject(content).getString("message");
                        if (registerRetCode == 200) {
                            int regCode=jsonObjectRegister.getIntValue("regCode");
                            String regDesc=jsonObjectRegister.getString("message");
                            if(regCode==1){
                                JSONObject userInfoObject = jsonObjectRegister.getJSONObject("userinfo");
                                User user = new User(userInfoObject);
                                SharedPrefs.save("token", registerToken);
                                object = new ApiResponse(regCode, regDesc, user,actionId);
                            }else{
                                object = new ErrorResult("注册失败", regDesc, registerRetCode);
                            }

                        } else {
                            object = new ErrorResult("注册失败", registerDescription, registerRetCode);
                        }
                        break;

                    /***验证登陆**/
                    case TYPE_LOGIN:
                    // Both login kinds share this parsing. Success needs statusCode 200 and
                    // verCode 1, after which the token is stored. The raw userinfo JSON is also
                    // written to the contact_list_json preference, the same key
                    // REQUEST_CONTACT_LIST writes, so that key holds whichever of the two replies
                    // was handled last.
                    case TYPE_LOGIN_3RD:
                        JSONObject jsonObjectLogin = JSONObject.parseObject(content).getJSONObject("result");
                        int defaultretCode = JSONObject.parseObject(content).getIntValue("statusCode");
                        String registtoken = jsonObjectLogin.getString("token");
                        String defaultDescription = JSONObject.parseObject(content).getString("message");
                        if (defaultretCode == 200) {
                            int verCode=jsonObjectLogin.getIntValue("verCode");
                            String vertity=jsonObjectLogin.getString("message");
                            if(verCode==1){
                                JSONObject userinfo = jsonObjectLogin.getJSONObject("userinfo");
                                User user = new User(userinfo);
                                SharedPrefs.save("token", registtoken);
                                SharedPrefs.save("contact_list_json",jsonObjectLogin.getString("userinfo"));
                                object = new ApiResponse(defaultretCode, vertity,user,actionId);
                            }else{
                                object = new ErrorResult("登陆失败", vertity, defaultretCode);
                            }

                        } else {
                            object = new ErrorResult("登陆失败", defaultDescription, defaultretCode);
                        }
                        break;




                    /** 上传文件 */
                    case TYPE_UPLOAD_FILE:

                        // Upload replies are not parsed and the result stays null, so
                        // onPostExecute skips the activity and only a TaskListener hears of the
                        // outcome.
                        break;

                    /**
                     * 相关服务
                     */
                    case TYPE_SYS_MSG_LIST:
                        JSONObject jsonObjectsysmsglist = JSONObject.parseObject(content).getJSONObject("result");
                        String sysmessageDescription = JSONObject.parseObject(content).getString("message");
                        int sysretCode = JSONObject.parseObject(content).getIntValue("statusCode");
                        if (sysretCode == 200) {
                            // The sys_msg_list array string is handed to JsonUtil.jsonArraytoList
                            // with the keys tid, content and title, giving a list of row maps as
                            // the data.
                            List<Map<String, Object>> map = JsonUtil.jsonArraytoList(jsonObjectsysmsglist.getString("sys_msg_list").toString(), new String[]{"tid", "content", "title"});
                            object = new ApiResponse(sysretCode, sysmessageDescription, map,actionId);
                        } else {
                            object = new ErrorResult("获取失败", sysmessageDescription, sysretCode);
                        }

                        break;

                    case TYPE_KNOWLEDGE_LIST:
                        JSONObject jsonObjectKnowledge = JSONObject.parseObject(content).getJSONObject("result");
                        String knoledgemessageDescription = JSONObject.parseObject(content).getString("message");
                        int knowledgecode = JSONObject.parseObject(content).getIntValue("statusCode");
                        if (knowledgecode == 200) {
                            // Same shape as the system messages, but reading knowledge_list with
                            // tid, url, icon_url and title.
                            List<Map<String, Object>> map = JsonUtil.jsonArraytoList(jsonObjectKnowledge.getString("knowledge_list").toString(), new String[]{"tid", "url", "icon_url", "title"});

                            object = new ApiResponse(knowledgecode, knoledgemessageDescription, map,actionId);
                        } else {

                            object = new ErrorResult("获取失败", knoledgemessageDescription, knowledgecode);

                        }

                        break;

                    case TYPE_TAG_LIST:
                    // Video types share the tag parser, so their reply must also carry its list
                    // under tag_type_list.
                    case REQUEST_VIDEO_TYPES:
                        JSONObject jsonObjecttaglist = JSONObject.parseObject(content).getJSONObject("result");
                        String messageDescription = JSONObject.parseObject(content).getString("message");
                        int tagretCode = JSONObject.parseObject(content).getIntValue("statusCode");
                        if (tagretCode == 200) {
                            List<Map<String, Object>> map = JsonUtil.jsonArraytoList(jsonObjecttaglist.getString("tag_type_list").toString(), new String[]{"tid", "name"});
                            object = new ApiResponse(tagretCode, messageDescription, map,actionId);
                        } else {
                            object = new ErrorResult("获取失败", messageDescription, tagretCode);
                        }

                        break;
                    case TYPE_PHONE_BOOK:
                        JSONObject jsonObjectphonebook = JSONObject.parseObject(content).getJSONObject("result");
                        String messageDescriptions = JSONObject.parseObject(content).getString("message");
                        int phoneretCode = JSONObject.parseObject(content).getIntValue("statusCode");
                        if (phoneretCode == 200) {

                            // PhoneBook builds its entries from the whole result object, not from
                            // one named array.
                            ArrayList<PhoneBook> books = PhoneBook.constructPhoneBook(jsonObjectphonebook);
                            object = new ApiResponse(phoneretCode, messageDescriptions, books,actionId);
                        } else {
                            object = new ErrorResult("获取失败", messageDescriptions, phoneretCode);
                        }

                        break;


                    case TYPE_EVENT_LIST:
                        JSONObject jsonObjectEventList = JSONObject.parseObject(content).getJSONObject("result");
                        String eventDescription = JSONObject.parseObject(content).getString("message");
                        int eventListCode = JSONObject.parseObject(content).getIntValue("statusCode");
                        if (eventListCode == 200) {

                            // Each event row is read with the lat, lng, num and name keys.
                            List<Map<String, Object>> map = JsonUtil.jsonArraytoList(jsonObjectEventList.getString("event_list").toString(), new String[]{"lat", "lng", "num","name"});
                            object = new ApiResponse(eventListCode, eventDescription, map,actionId);
                        } else {
                            object = new ErrorResult("发送失败", eventDescription, eventListCode);

                        }

                        break;
                    case TYPE_HOME_TOOLS:
                        JSONObject jsonObjectHomeTools = JSONObject.parseObject(content).getJSONObject("result");
                        String messageDescriptionHomeTools = JSONObject.parseObject(content).getString("message");
                        int homeToolsCode = JSONObject.parseObject(content).getIntValue("statusCode");
                        if (homeToolsCode == 200) {

                           // HomeTool builds the tool list from the whole result object.
                           ArrayList<HomeTool> homeTools = HomeTool.constructHomeTools(jsonObjectHomeTools);
                            object = new ApiResponse(homeToolsCode, messageDescriptionHomeTools,homeTools,actionId);
                        } else {
                            object = new ErrorResult("获取失败", messageDescriptionHomeTools, homeToolsCode);

                        }

                        break;

                     case TYPE_UPLOAD_HEAD:
                        JSONObject jsonObjectHead = JSONObject.parseObject(content).getJSONObject("result");
                        String messageHead = JSONObject.parseObject(content).getString("message");
                        int headCode = JSONObject.parseObject(content).getIntValue("statusCode");
                        if (headCode == 200) {

                            String head_image=jsonObjectHead.getString("head_image");
                            // Success is reported with code 1 rather than the 200 status, and the
                            // data is the head_image string from result.
                            object = new ApiResponse(1, messageHead,head_image,actionId);
                        } else {
                            object = new ErrorResult("上传失败", messageHead, headCode);

                        }

                        break;
                    case REQUEST_VIDEO_URLS:
                        JSONObject jsonObjectVideoList = JSONObject.parseObject(content).getJSONObject("result");
                        String messageVideoList = JSONObject.parseObject(content).getString("message");
                        int videoUrlsCode = JSONObject.parseObject(content).getIntValue("statusCode");
                        if (videoUrlsCode == 200) {

                            // The result object is serialised again and passed to
                            // JsonUtil.jsontoMap with the status, URL, image and message keys,
                            // giving a single map as the data.
                            Map<String, Object> map= JsonUtil.jsontoMap(jsonObjectVideoList.toJSONString(),new String[]{"status","SD_uri","HD_uri_water"
                                    ,"slt_water","HD_uri","vid","slt","messages","SD_uri_water"});
                            object = new ApiResponse(videoUrlsCode, messageVideoList,map,actionId);
                        } else {
                            object = new ErrorResult("获取失败", messageVideoList, videoUrlsCode);

                        }

                        break;
                    case REQUEST_REPORT_VIDEO:
                        JSONObject jsonObjectResponseObject = JSONObject.parseObject(content).getJSONObject("result");
                        String messagsUpLoadObject = JSONObject.parseObject(content).getString("message");
                        int statuscodeObject = JSONObject.parseObject(content).getIntValue("statusCode");
                        if (statuscodeObject == 200) {
                            Map<String, Object> map = JsonUtil.jsontoMap(jsonObjectResponseObject.toJSONString(), new String[]{"message"});
                            // Success uses code 1 and passes the raw result JSONObject as the
                            // data.
                            object = new ApiResponse(1, messagsUpLoadObject, jsonObjectResponseObject, actionId);
                        } else {
                            object = new ErrorResult("上传失败", messagsUpLoadObject, statuscodeObject);

                        }

                        break;
                    case REQUEST_CARNUM_IMAGE:
                        JSONObject jsonObjectResponseCarNum = JSONObject.parseObject(content).getJSONObject("result");
                        String messages = JSONObject.parseObject(content).getString("message");
                        int statuscodes = JSONObject.parseObject(content).getIntValue("statusCode");
                        if (statuscodes == 200) {
                            // Success uses code 1, and the data is a map built with the
                            // carnum_image_uri and cid keys.
                            Map<String, Object> map = JsonUtil.jsontoMap(jsonObjectResponseCarNum.toJSONString(), new String[]{"carnum_image_uri", "cid"});
                            object = new ApiResponse(1, messages, map, actionId);
                        } else {
                            object = new ErrorResult("上传失败", messages, statuscodes);

                        }

                        break;
                    case REQUEST_OFFICIAL_WEIBO:
                        JSONObject jsonObjectResponseLookup = JSONObject.parseObject(content).getJSONObject("result");
                        String messageLookup = JSONObject.parseObject(content).getString("message");
                        int statuscodeLookup = JSONObject.parseObject(content).getIntValue("statusCode");
                        if (statuscodeLookup == 200) {
                            Map<String, Object> map = JsonUtil.jsontoMap(jsonObjectResponseLookup.toJSONString(), new String[]{"name"});
                            // Success uses code 1 and passes the raw result JSONObject as the
                            // data.
                            object = new ApiResponse(1, messageLookup, jsonObjectResponseLookup, actionId);
                        } else {
                            object = new ErrorResult("上传失败", messageLookup, statuscodeLookup);

                        }

                        break;


                    case REQUEST_CONTACT_LIST:
                        JSONObject jsonObjectContactList = JSONObject.parseObject(content).getJSONObject("result");
                        String messageContactList = JSONObject.parseObject(content).getString("message");
                        int contactListCode = JSONObject.parseObject(content).getIntValue("statusCode");
                        // On success the contact JSON is saved under contact_list_json, the
                        // get_contact broadcast is sent through the activity from this worker
                        // thread, and only then is the LookAfter list built and returned.
                        if (contactListCode == 200) {
                            //存储联系人数据
                            SharedPrefs.save("contact_list_json", jsonObjectContactList.toString());
                            //通知联系人更新广播
                            Intent intent=new Intent("get_contact");
                            activity.sendBroadcast(intent);
                            ArrayList<LookAfter> list = LookAfter.constructLookAfters(jsonObjectContactList.toJSONString());
                            object = new ApiResponse(contactListCode, messageContactList, list,actionId);
                        } else {
                            object = new ErrorResult("获取失败", messageContactList, contactListCode);
                        }
                        break;
                    case REQUEST_DELETE_VIDEO:

                        JSONObject jsonObject = JSONObject.parseObject(content).getJSONObject("result");
                        String message = JSONObject.parseObject(content).getString("message");
                        int deleteCode = JSONObject.parseObject(content).getIntValue("statusCode");
                        if (deleteCode == 200) {

                            // The raw result object is the data, with the 200 status as the code.
                            object = new ApiResponse(deleteCode, message, jsonObject, actionId);
                        } else {
                            object = new ErrorResult("获取失败", message, deleteCode);

                        }

                        break;
                    case REQUEST_CAR_VIDEO_LIST:
                        JSONObject jsonObjectCarVideoList = JSONObject.parseObject(content).getJSONObject("result");
                        String messageCarVideoList = JSONObject.parseObject(content).getString("message");
                        int carVideoListCode = JSONObject.parseObject(content).getIntValue("statusCode");
                        if (carVideoListCode == 200) {
                            String carvedio_list = jsonObjectCarVideoList.getString("carvedio_list").toString();
                            // Gson needs the generic type from UploadVideoListType because
                            // carvedio_list is a nested array, a list of lists of maps, which a
                            // plain class literal cannot express.
                            Type listType = new UploadVideoListType(this).getType();
                            Gson gson = new Gson();
                            ArrayList<List<Map<String, Object>>> video_lists = (ArrayList<List<Map<String, Object>>>) gson.fromJson(carvedio_list, listType);
                            object = new ApiResponse(carVideoListCode, messageCarVideoList, video_lists, actionId);
                        } else {
                            object = new ErrorResult("获取失败", messageCarVideoList, carVideoListCode);

                        }

                        break;


                    case REQUEST_WEIZHANG_LIST:
                        // This reply uses another envelope: the text is under reason and the
                        // status under resultcode, though success is still 200.
                        JSONObject jsonUpLoad = JSONObject.parseObject(content).getJSONObject("result");
                        String reason = JSONObject.parseObject(content).getString("reason");
                        int upLoadcode = JSONObject.parseObject(content).getIntValue("resultcode");
                        if (upLoadcode == 200) {

                            object = new ApiResponse(upLoadcode, reason, jsonUpLoad, actionId);
                        } else {
                            object = new ErrorResult("上传失败", reason, upLoadcode);

                        }

                        break;


                    case REQUEST_EVENT_TYPES:
                        JSONObject jsonObjectEventTypes = JSONObject.parseObject(content).getJSONObject("result");
                        String messageEventTypes = JSONObject.parseObject(content).getString("message");
                        int codeEventTypes = JSONObject.parseObject(content).getIntValue("statusCode");
                        if (codeEventTypes == 200) {
                            // Event types reuse the tid/name row shape of the tag list but read
                            // event_type_list.
                            List<Map<String, Object>> map = JsonUtil.jsonArraytoList(jsonObjectEventTypes.getString("event_type_list").toString(), new String[]{"tid", "name"});

                            object = new ApiResponse(codeEventTypes, messageEventTypes, map, actionId);
                        } else {
                            object = new ErrorResult("上传失败", messageEventTypes, codeEventTypes);

                        }

                        break;
                    case TYPE_USER_INFO:
                        JSONObject jsonObjectInfo = JSONObject.parseObject(content).getJSONObject("result");
                        int userInfoCode = JSONObject.parseObject(content).getIntValue("statusCode");
                        String userInfoMessage = JSONObject.parseObject(content).getString("message");
                        if (userInfoCode == 200) {
                            JSONObject userinfo = jsonObjectInfo.getJSONObject("userinfo");
                            User newUser = new User(userinfo);
                            object = new ApiResponse(userInfoCode, userInfoMessage, newUser, actionId);
                        } else {
                            // Only this case turns a failure into null rather than an ErrorResult.
                            // onPostExecute then skips the activity and fragment, and only a
                            // TaskListener sees it. A successful reply here stores no token.
                            object = null;
                        }
                        break;
                    case TYPE_NONE:
                        // TYPE_NONE produces no result and is delivered the same way as a null
                        // failure.
                        object = null;
                        break;

                    case REQUEST_FFMPEG_INFO:
                        JSONObject jsonObjectFFmpegInfo = JSONObject.parseObject(content).getJSONObject("result");
                        String messageFFmpegInfo = JSONObject.parseObject(content).getString("message");
                        int codeFFmpegInfo = JSONObject.parseObject(content).getIntValue("statusCode");
                        if (codeFFmpegInfo == 200) {
                            //解析ffmpeg信息
                            String ffmpeg = jsonObjectFFmpegInfo.getString("ffmpeg");
                            // The ffmpeg field is itself a JSON string, mapped by the four ABI
                            // names.
                            Map<String, Object> ffmpegMap = JsonUtil.jsontoMap(ffmpeg, new String[]{"armeabi-v7a", "armeabi-v7a-neon", "x86","arm64-v8a"});
                            object = new ApiResponse(codeFFmpegInfo, messageFFmpegInfo, ffmpegMap, actionId);
                        } else {
                            object = new ErrorResult("获取失败", messageFFmpegInfo, codeFFmpegInfo);

                        }

                        break;

                    case REQUEST_CARSHOT_IMAGE:
                        JSONObject jsonCarShot = JSONObject.parseObject(content).getJSONObject("result");
                        String messageCarShot = JSONObject.parseObject(content).getString("message");
                        int carShotCode = JSONObject.parseObject(content).getIntValue("statusCode");

                        if (carShotCode == 200) {
                            String carshot_image=jsonCarShot.getString("carshot_image");
                            // Success uses code 1, and the data is the carshot_image string from
                            // result.
                            object = new ApiResponse(1, messageCarShot, carshot_image, actionId);

                        } else {
                            object = new ErrorResult("上传失败", messageCarShot, carShotCode);
                        }

                        break;

                    // These five write operations share one parser, whose data is a map built from
                    // result with the resDesc and resCode keys.
                    case REQUEST_SET_EVENT:
                    case TYPE_SET_TAG_EVENT:
                    case REQUEST_SEND_SOS:
                    case TYPE_SET_LOOK_AFTER:
                    case TYPE_DEL_LOOK_AFTER:
                        JSONObject jsonObjectResultMap = JSONObject.parseObject(content).getJSONObject("result");
                        String messageDescriptionResultMap = JSONObject.parseObject(content).getString("message");
                        int resultMapCode = JSONObject.parseObject(content).getIntValue("statusCode");
                        if (resultMapCode == 200) {

                            Map<String, Object> map = JsonUtil.jsontoMap(jsonObjectResultMap.toString(), new String[]{"resDesc", "resCode"});
                            object = new ApiResponse(resultMapCode, messageDescriptionResultMap, map,actionId);
                        } else {
                            object = new ErrorResult("获取失败", messageDescriptionResultMap, resultMapCode);

                        }

                        break;
                    case TYPE_UPDATE:
                        JSONObject updatesend = JSONObject.parseObject(content).getJSONObject("result");
                        String updatemessage = JSONObject.parseObject(content).getString("message");
                        int updatestatusCode = JSONObject.parseObject(content).getIntValue("statusCode");
                        if (updatestatusCode == 200) {

                            // Success carries only the status code and message; result is read but
                            // not used.
                            object = new ApiResponse(updatestatusCode, updatemessage, null,actionId);
                        } else {
                            object = new ErrorResult("更新失败", updatemessage, updatestatusCode);
                        }
                        break;
                    case REQUEST_FEEDBACK:
                        // The result object is parsed and discarded; only message and statusCode
                        // shape the outcome.
                        JSONObject.parseObject(content).getJSONObject("result");
                        String sendNullMessage = JSONObject.parseObject(content).getString("message");
                        int sendNullStatusCode = JSONObject.parseObject(content).getIntValue("statusCode");
                        if (sendNullStatusCode == 200) {

                            object = new ApiResponse(sendNullStatusCode, sendNullMessage, null,actionId);
                        } else {
                            object = new ErrorResult("发送失败", sendNullMessage, sendNullStatusCode);
                        }
                        break;
                }
            } catch (SocketTimeoutException e) {
                // SocketTimeoutException is a subclass of IOException, so it has to be caught
                // first; in the other order this clause would be unreachable and would not
                // compile.
                ErrorLogger.saveErrorLog(e);
                e.printStackTrace();
                /** 连接超时，请连接网络后再试 */
                object = new ErrorResult("请稍后", "连接超时",-1);
            } catch (IOException e) {
                // Other I/O failures put the exception message in the title slot and a fixed text
                // in the description.
                ErrorLogger.saveErrorLog(e);
                e.printStackTrace();
                /** 请求数据失败，初始化未完成 */
                object = new ErrorResult(e.getMessage(), "请求数据失败，初始化未完成",-1);
            }
            // Reached after parsing or after a caught network error, but not when an exception
            // escapes to the outer catch.
            Log.d(TAG,"doInBackground: "+(System.currentTimeMillis()-start));
        } catch (Exception e) {
            // Every other exception, including bad arguments and unparseable replies, becomes an
            // ErrorResult with code -1 instead of ending the worker with an exception.
            ErrorLogger.saveErrorLog(e);
            e.printStackTrace();
            /** 返回数据无法解析 */
            object = new ErrorResult(e.getMessage(), "数据解析失败",-1);
        }
        return object;
    }

    /**
     * Runs on the UI thread before doInBackground. The listener is told first, even when the task
     * is about to be cancelled for lack of a network.
     */
    @Override
    protected void onPreExecute() {
        if (taskListener != null) {
            taskListener.onPreExecute(this);
        }
        long start=System.currentTimeMillis();
        Log.d(TAG,"onPreExecute start...");
        // The loading dialog appears only for TYPE_CHECK_CODE tasks, and a fragment given as
        // loadingResponder can veto it; with no fragment it is shown for that type.
        if (this.taskType == TYPE_CHECK_CODE && activity != null) {
            if (loadingResponder==null||loadingResponder.getShowLoadingPermitable()){
                activity.showLoadingDialog(activity.getString(R.string.loadining));
            }
        }

        // The network check goes through the application instance rather than the activity.
        ConnectivityManager connectivityManager = (ConnectivityManager) BaseApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // All three conditions must hold for the request to go ahead; null network info or any
            // other state falls through to cancellation.
            if (networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                Log.d(TAG,"onPreExecute: "+(System.currentTimeMillis()-start));
                return;
            }
        }
        // 无可用网络时取消任务
        cancel(true);
        // cancel(true) above marks the task cancelled, so AsyncTask calls onCancelled instead of
        // onPostExecute and the activity never gets a result. For TYPE_CHECK_CODE the dialog is
        // dismissed even if the fragment vetoed showing it, and an alert asks the user to connect
        // first.
        if (this.taskType == TYPE_CHECK_CODE && activity != null) {
            activity.dismissLoadingDialog();
            activity.showSimpleAlertDialog("请先连接网络再进行操作");
        }
        // The activity is dropped only on this no-network path; the connected path returns earlier
        // and keeps it for onPostExecute.
        activity = null;
        Log.d(TAG,"onPreExecute end: "+(System.currentTimeMillis()-start));
    }

    /**
     * Runs on the UI thread with doInBackground's result. The activity, then the fragment, get the
     * result only when the activity is still held, the result is non-null and the task was not
     * cancelled.
     */
    @Override
    protected void onPostExecute(Object object) {
        long start=System.currentTimeMillis();
        Log.d(TAG,"onPostExecute start...");
        if (this.activity != null && object != null &&!isCancelled()) {
            activity.requestData(object);
            if (loadingResponder!=null){
                loadingResponder.requestData(object);
            }
        }
        // The dialog is dismissed for TYPE_CHECK_CODE whether or not a result was delivered.
        if (activity != null && this.taskType == TYPE_CHECK_CODE) {
            activity.dismissLoadingDialog();
        }
        // Both references are dropped after delivery, so the finished task no longer holds the
        // activity or the fragment.
        activity = null;
        loadingResponder=null;
        String title = null;
        if (object instanceof ErrorResult) {
            title = ((ErrorResult) object).title;
        }

        // The listener is called last and gets every result that reaches onPostExecute, including
        // null and ErrorResult.
        if (taskListener != null) {
            taskListener.onPostExecute(object, this);
        }
        Log.d(TAG,"onPostExecute end: "+(System.currentTimeMillis()-start));
    }

    /**
     * Called instead of onPostExecute after cancel. It drops the activity and disconnects the
     * requester if doInBackground had already created one; requester is still null when the cancel
     * came from onPreExecute.
     */
    @Override
    protected void onCancelled() {
        activity = null;
        /** 取消请求 */
        if (requester != null) {
            requester.disconnect();
        }
    }

    /**
     * Runs a RequestTask on a new thread of its own, outside the shared executor and the AsyncTask
     * callbacks, so no loading dialog or network check applies.
     */
    public static void request(final Context context, final int method, final String url, final List<NameValuePair> params, final ResultCallback cb) {
        Thread thread = new Thread(new RequestTask(params, method, url, cb));
        thread.start();
    }

    /**
     * 回调接口
     */
    public interface ResultCallback {
        /**
         * 数据已经收到的回调
         */
        public void requestData(Object object);
    }

    /**
     * Pairs names[i] with values[i], with the loop counted by values. If names is shorter, the
     * index exception is caught and logged and the pairs built so far are returned; names of
     * length 2 with values of length 3 give 2 pairs. Extra names are ignored, and a null array of
     * either kind gives an empty list.
     */
    public static List<NameValuePair> subinfo(String[] names, String[] values) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        try {
            for (int i = 0; i < values.length; i++) {
                params.add(new BasicNameValuePair(names[i], values[i]));
            }
        } catch (Exception e) {
            ErrorLog.makeLog("SubInfo", "==subinfo_erro");
        }
        // The list is logged whether or not building it failed.
        ErrorLog.makeLog("SubInfo", "===subinfo" + params.toString());
        return params;
    }

}
