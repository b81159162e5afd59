/*
 * Edit screen for a recorded event video before it is shared and reported. onCreate reads the
 * video entity from the intent, builds the views, loads a frame thumbnail and the saved fields,
 * and requests event classes, traffic-unit names and violation reasons from the server. Every
 * server reply comes back through requestData and is handled by its response type. On the first
 * commit, the video share is uploaded under the chosen class; the type-50 reply stores the
 * returned ids and links and either finishes or moves on to the plate-image upload. Type-52
 * replies send the report itself, and type-51 replies close all screens.
 */
package com.dalridor.travel.upload;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.dalridor.travel.BaseActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.application.TravelApplication;
import com.dalridor.travel.bean.ApiResponse;
import com.dalridor.travel.bean.ErrorResult;
import com.dalridor.travel.entity.EventVideoEntity;
import com.dalridor.travel.error.ErrorBean;
import com.dalridor.travel.login.LoginActivity;
import com.dalridor.travel.network.ServerApi;
import com.dalridor.travel.ui.widget.MaxGridView;
import com.dalridor.travel.ui.widget.MaxListView;
import com.dalridor.travel.ui.widget.NoGestureDetectorScrollView;
import com.dalridor.travel.ui.widget.gesture.GestureImageView;
import com.dalridor.travel.util.StringUtil;
import com.dalridor.travel.util.ToastUtil;
import com.dalridor.travel.video.VideoActions;
import com.dalridor.travel.video.recording.VideoThumbnails;
import com.lpr.LPR;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UploadEditActivity extends BaseActivity implements View.OnClickListener {
	private ImageView headLeftView;
	private TextView headTitleView;
	TextView uploadTipView;
	private TextView timeView;
	private TextView areaAddrView;
	private EditText carNumberEdit;
	private EditText reportContentEdit;
	private TextView commitView;     
	private MaxListView reasonListView;
	private MaxGridView   classGridView;
	
	private SeekBar progressSeekBar;
	NoGestureDetectorScrollView mainScrollView;
	GestureImageView shotImageView;
	RelativeLayout screenShotLayout;
	
	EventVideoEntity eventVideo;
    private String videoPath;
    String shotPicPath;
    /**
     * This is the default unit name. A type-53 reply replaces it with "@"-joined names or an empty
     * string, and it is appended to the report text.
     */
    private String trafficUnitName = "北京交警";
    Bitmap shotBitmap;
    /**
     * A value below zero means no explicit reason was chosen, so the saved uploadWZReason is kept
     * when saving.
     */
    int reasonOverride = -1;
    /**
     * Index into classItems used on commit; at 0 the first class is used once the list arrives.
     */
    int classPosition;
    //选中的违章原因索引
    int  selectedReasonIndex = -1;
    /**
     * Both lists start empty and are filled only by server replies. The adapters are built with
     * these list objects and refreshed by notifyDataSetChanged after each addAll.
     */
    List<Map<String, Object>> reasonItems = new ArrayList<Map<String, Object>>();
    List<Map<String, Object>> classItems = new ArrayList<Map<String, Object>>();
    WeizhangReasonAdapter reasonAdapter ;
    UploadClassAdapter  classAdapter;
    /**
     * The report text is built before the plate-image upload and passed along in the type-52
     * branch; it stays empty until then.
     */
    private String reportContent = "";
    BitmapDescriptor mapIcon;
    /**
     * When true, commit demands a plate number, and the type-50 reply goes on to upload the plate
     * image instead of finishing directly.
     */
    boolean carNumberRequired = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_upload_edit);
		
		// 从intent中获取视频实体
	    eventVideo = (EventVideoEntity) getIntent().getSerializableExtra("video");
		// 将本Activity加入到程序控制中
		TravelApplication.getAppManager().addActivity(this);
		// initViews must run before loadEventData, which uses progressSeekBar, shotImageView and
		// the adapters that initViews creates. initViews itself reads eventVideo.time, so the
		// "video" extra has to be present.
		initViews();
		loadEventData();
		
	}
     
	
	private void loadEventData()
	{
		if (eventVideo != null) {
			// 从视频实体中获取视频文件路径
			videoPath = eventVideo.savedPath;
			// 生成的缩略图文件路径
			shotPicPath = videoPath + "_shotpic.jpg";
		}
		//设置进度条监听
		progressSeekBar.setOnSeekBarChangeListener(new VideoSeekListener(this ));
		// 取第一秒时的图像
		shotBitmap  = VideoThumbnails.VideoToPic(eventVideo, 1.0f,	shotPicPath);
		shotImageView.setImageBitmap(BitmapFactory.decodeFile(eventVideo.picture));
		//获取事件类型和微博信息
		ServerApi.getEventType(this);
	 
		ServerApi.getOfficialWeibo(this, eventVideo);
		
		ServerApi.getWeiZhangType(this);
         
		//显示视频实体中已保存的信息
		showEventEntity(eventVideo);
	}
	private void initViews()
	{
		// 初始化头部控件
		headLeftView = (ImageView) findViewById(R.id.head_left);
		headLeftView.setImageResource(R.drawable.ic_back);
		headTitleView = (TextView) findViewById(R.id.head_title);
		headTitleView.setText(R.string.report_edit_title);

		//视频事件描述
		areaAddrView = (TextView) findViewById(R.id.tv_area_addr);
		
		carNumberEdit = (EditText) findViewById(R.id.et_car_num);
		commitView = (TextView) findViewById(R.id.tv_commit);
		commitView.setOnClickListener(this);
		   
		reportContentEdit = (EditText) findViewById(R.id.et_report_content);
		
		uploadTipView  = (TextView) findViewById(R.id.tv_upload_tip);
		timeView = (TextView) findViewById(R.id.tv_time);
		//更新事件发生时间,不用带年份和秒了
		SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日HH时mm分");
		String time = formatter.format(eventVideo.time);
		timeView.setText(time);

		//更新事件的描述地点信息
		String locatitonInfo = eventVideo.city + "-" + eventVideo.street;

		// Concatenating a null city or street yields the text "null", so any missing part makes
		// the whole place show as unknown.
		if (locatitonInfo.contains("null"))
			locatitonInfo = "地点未知";
		areaAddrView.setText(locatitonInfo);

		//显示此微博的违章类型的listview
		  reasonListView =(MaxListView)findViewById(R.id.mlv_event_reason);
		  classGridView=  (MaxGridView) findViewById(R.id.mgv_event_class);
		//主滚动区域
		mainScrollView = (NoGestureDetectorScrollView)findViewById(R.id.sv_main);
		//默认使第一个组件获得焦点，这样滚动屏幕到最前面时，就不会获取第一个组件EditText的焦点，光标不会闪烁
		mainScrollView.setFocusableInTouchMode(true);
		mainScrollView.setFocusable(true);
		mainScrollView.requestFocus();
		
    	shotImageView = (GestureImageView)findViewById(R.id.iv_shot_pic);
    	shotImageView.setMinScale(1); //设置为1意味着图片不允许缩小
    	shotImageView.setOnTouchListener(new ScrollLockTouchListener(this));
    	shotImageView.setOnClickListener(this);
    	     
		progressSeekBar =(SeekBar)findViewById(R.id.skbProgress);
		 
 
		reasonAdapter  = new WeizhangReasonAdapter(this,reasonItems);
		reasonListView.setAdapter(reasonAdapter) ;
		headLeftView.setOnClickListener(this);
		
		reasonListView.setOnItemClickListener(new ReasonItemClickListener(this));
		
		classAdapter  = new UploadClassAdapter(this, classItems );
		classGridView.setAdapter(classAdapter);
		classGridView.setOnItemClickListener(new ClassItemClickListener(this));
		screenShotLayout = (RelativeLayout)findViewById(R.id.rl_screen_shot);
	}
	@Override
	public void requestData(Object info) {
		    // Base handling runs first. After that, a login error opens the login screen, a failed
		    // request re-enables commit, and an API response is handled by its type.
		    super.requestData(info);
		     
	         if (info instanceof ErrorBean)
	         {
	        	 ToastUtil.show(currentContext, ((ErrorBean)info).getMessage());  
	        	 //跳转到登陆页面
	        	 Intent intent = new Intent(currentContext, LoginActivity.class);
	        	 startActivity(intent); 
	         }
	         else if (info instanceof ErrorResult)
	         {
	        	 //请求失败后可再次提交
	        	 commitView.setClickable(true);
	         }
	         else if (info instanceof ApiResponse) {
	 			ApiResponse response = (ApiResponse) info;
	 			switch (response.getType())
	 			{
	                 case 34:
	                	 //更新UI
	                	 reasonItems.addAll((ArrayList<Map<String, Object>>) response.getInfomation());
	                	 reasonAdapter.notifyDataSetChanged();
	                	 break;
	                     
	                 case 52:
	                	 
	                	 Map<String,Object> result52 = (Map<String,Object>)response.getInfomation();
	                	 String cid = result52.get("cid").toString();
	                	 String carnum_image_uri  = result52.get("carnum_image_uri").toString();
	                	 //六.事件数据举报服务接口
	                	 ServerApi.reportVideo(eventVideo,this,reasonItems.get(eventVideo.uploadWZReason).get("tid").toString(),reasonItems.get(eventVideo.uploadWZReason).get("name").toString(),cid,carnum_image_uri,reportContent);
	                	 break;
	                 case 51:
	                	 Map<String,Object> result51 = (Map<String,Object>)response.getInfomation();
	                	 finishWithSuccess();
	                	 break;
	                 //获取所有一级入口分类列表
	                 case 54:
	                	 //更新UI
	                	 classItems.addAll((ArrayList<Map<String, Object>>) response.getInfomation());
	                	 
	                	 classAdapter.notifyDataSetChanged();
	                	 // The check position is applied after the refresh so the mark lands on
	                	 // classPosition in the new list.
	                	 classAdapter.setCheckPosition(classPosition);
	                	 break;
	                 case 50:
	                     Map<String,Object> result50 = (Map<String,Object>)response.getInfomation();
	                     String playurl = result50.get("SD_uri").toString();
	                     //标记为已上传并保存播放地址
	                     eventVideo.uploadStatus = 2;
	                     eventVideo.playURL = playurl;
	                     eventVideo.uploadVId =  result50.get("vid").toString();
	                     //构造分享链接
	                     eventVideo.shareURL = "http://api.travel.example/carvedio/share/?vid="+ eventVideo.uploadVId;
	                     eventVideo.save();
	                     //将车牌、违章类型、描述和进度保存到数据库
	 					eventVideo.uploadCartnumber = carNumberEdit.getText().toString().trim();
	 					//优先选择显式选择的类型
	 					eventVideo.uploadWZReason = reasonOverride < 0 ? eventVideo.uploadWZReason: reasonOverride;
	 					//人为编辑修改的，就是手工输入的
	 					eventVideo.uploadAddInfo  = reportContentEdit.getText().toString() ;
	 					eventVideo.cProgress = progressSeekBar.getProgress();
	 					
	 					eventVideo.save();  
	 					//需要车牌时上传车牌图片进行举报,否则提示完成
	 					if(carNumberRequired)
	 					{
	 						SimpleDateFormat sdf = new SimpleDateFormat(
	 								"yyyy年MM月dd日 HH:mm:ss");
	 						String cTime = sdf.format(eventVideo.time);

	 						String city = eventVideo.city + eventVideo.street;
	 						// This needs reasonItems already loaded and uploadWZReason within its
	 						// range.
	 						String cReason = reasonItems.get(eventVideo.uploadWZReason)
	 								.get("name").toString();
	 						// 构造微博内容
	 						reportContent = this.getResources().getString(
	 								R.string.report_content);
	 						
	 						// The resource string takes five arguments in order: plate, time,
	 						// place, reason name and share link. Two spaces and the unit names
	 						// follow.
	 						reportContent = String.format(reportContent,
	 								eventVideo.uploadCartnumber, cTime, city, cReason,eventVideo.shareURL);
	 						
	 						reportContent += "  "+trafficUnitName;
	 						
 							// 六.事件数据举报服务接口
 							String reportImageURL = eventVideo.uploadCarShotPic;
 							ServerApi
 									.uploadReportCarNumberImage(reportImageURL,
 											this,null);
	 						
	 					}
	 					else 
	 				    {
 							finishWithSuccess();
	 				    }
	                     break;
	                     
	                 case 53:
		             {
		            	  Map<String, Object> result53 = (Map<String, Object>)response.getInfomation();
		  				//获取名称
		            	  trafficUnitName = result53.get("name").toString();
		            	  // A name of "0" or "" means no unit. Otherwise "A,B" becomes "@A@B".
		            	  if(!trafficUnitName.equals("0") && !trafficUnitName.equals("")) //有交警,可能带多个
		            	  {
		                      //多个名称以逗号分隔，逐个加上@前缀连接起来
		                      String[] names = trafficUnitName.split(",");
		                      trafficUnitName = "";
		                      for(int i=0; i<names.length; i++)
		                      {
		                    	  trafficUnitName += "@"+names[i];
		                      }
		            	  }
		            	  else
		            		  trafficUnitName = "";
		            	  // A non-empty value fills the upload_tip format; otherwise the no-unit
		            	  // tip is shown.
		            	  if(!trafficUnitName.equals(""))
		            	  {
		            	      String tipString = String.format(currentContext.getResources().getString(R.string.upload_tip), trafficUnitName);
		            	      uploadTipView.setText(tipString);
		            	  }
		            	  else
		            		  uploadTipView.setText(R.string.upload_tip_null);
		             }
				  break;
				  default:
					  break;
				}
	         }
	}
	/**
	 * 提示提交成功，通知主页刷新并关闭所有界面
	 */
	private void finishWithSuccess()
	{
		// Broadcasts ACTION_REFRESH to any listening screen, then closes every activity registered
		// with the app manager, this one included.
		Toast.makeText(currentContext, "提交成功", Toast.LENGTH_SHORT).show();
		// 更新主页数据
		Intent intent = new Intent();
		intent.setAction(VideoActions.ACTION_REFRESH);
		currentContext.sendBroadcast(intent);
		TravelApplication.getAppManager().finishAllActivity();
	}
	@Override
	public void onClick(View v) {	
		switch (v.getId()) {
		//提交举报
		case R.id.tv_commit:
		{   	 
			//需要车牌但没有输入车牌时提示
			if(StringUtil.isEmpty(carNumberEdit.getText()) && carNumberRequired)
			{
				Toast.makeText(getApplicationContext(),
						"请输入车牌号", Toast.LENGTH_SHORT).show();
				break;
			}
			// Status 2 is what the type-50 reply sets. Before that, commit uploads the share;
			// afterwards, it goes straight to the report.
			if(eventVideo.uploadStatus != 2)
			{
				//分类列表未到时不提交
				if(classItems.isEmpty())
					break;
				eventVideo.uploadAddInfo  = reportContentEdit.getText().toString();
				eventVideo.save();
				
				//上传视频分享信息
	 			ServerApi.uploadShareVideo(eventVideo,this,
						classItems.get(classPosition).get("tid").toString(),classItems.get(classPosition).get("name").toString());
				//防止重复提交
				commitView.setClickable(false);

			}
			else {
				//更新部分信息
				eventVideo.uploadCartnumber = carNumberEdit.getText().toString().trim();
				//优先选择显式选择的类型
				eventVideo.uploadWZReason = reasonOverride < 0 ? eventVideo.uploadWZReason: reasonOverride;
				//人为编辑修改的，就是手工输入的
				eventVideo.uploadAddInfo  = reportContentEdit.getText().toString() ;
				eventVideo.cProgress = progressSeekBar.getProgress();
				
				eventVideo.save();   
				//更新主页数据
					Intent intent = new Intent();
					intent.setAction(VideoActions.ACTION_REFRESH);
					currentContext.sendBroadcast(intent);
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy年MM月dd日 HH:mm:ss");
					String cTime = sdf.format(eventVideo.time);

					String city = eventVideo.city + eventVideo.street;
					String cReason = reasonItems.get(eventVideo.uploadWZReason)
							.get("name").toString();
					// 构造微博内容
					reportContent = this.getResources().getString(
							R.string.report_content);
					
					reportContent = String.format(reportContent,
							eventVideo.uploadCartnumber, cTime, city, cReason,eventVideo.shareURL);
					reportContent += "  "+trafficUnitName;
					// 六.事件数据举报服务接口
					String reportImageURL = eventVideo.uploadCarShotPic;
					ServerApi
							.uploadReportCarNumberImage(reportImageURL,
									this,null);
				
			}			
		}break;
		case R.id.head_left: {
			//关闭当前界面
			TravelApplication.getAppManager().finishActivity(this);
		}break;
		case R.id.iv_shot_pic: {
		    //弹出车牌截图
		    String car_shot_pic = eventVideo.uploadCarShotPic;
		    
		    // Opens the saved plate screenshot in the zoomable popup; an undecodable path shows an
		    // empty image.
		    final ImagePopupDialog  imageDialog = new ImagePopupDialog(UploadEditActivity.this,car_shot_pic);
		    imageDialog.show();	    
		}break;
		default:
			break;
		}
		
	}
	
	/**
	 * 从截图中识别车牌并回填到编辑框
	 */
	class PlateDetectTask extends  AsyncTask
	{

		@Override
		protected Object doInBackground(Object... params) {
			// The first parameter is taken as the bitmap to scan.
			return detectPlate((Bitmap[])params);
		}
		
		@Override
		protected void onPostExecute(Object result) {
			showPlateResult((String)result);
		}
		protected String detectPlate( Bitmap ... bitmaps)
		{
			// Any exception from the recognizer is swallowed and null is returned, which
			// showPlateResult treats as no plate found.
			String strResults = null;
			try
			{
			   strResults = LPR.getInstance().StartDetectLPRFromBmp(bitmaps[0]);
			}
			catch(Exception ex){
				
			}
			return strResults;
		}
		
		
	   
		protected void showPlateResult(String resultString)
		{
     		//不为空则包含了车牌号,回填到编辑框
     		if(!StringUtil.isEmpty(resultString))
     		{     			   			
     			// A result may list several candidates separated by commas, and only the first is
     			// used, so "A,B" fills in "A".
     			carNumberEdit.setText(resultString.split(",")[0]);
     		}
     		else
     		{
     			carNumberEdit.setText("");
     			carNumberEdit.setHint("请输入违章车牌");
     		}
     		super.onPostExecute(resultString);
		}
	}	
	
	//点击进来，选择该视频对应的默认属性
	private void showEventEntity(EventVideoEntity videoEntity)
	{
        // The plate screenshot, when present, replaces the picture set in loadEventData.
        if(!StringUtil.isEmpty(videoEntity.uploadCarShotPic))
           shotImageView.setImageBitmap(BitmapFactory.decodeFile(videoEntity.uploadCarShotPic)); 
        carNumberEdit.setText(videoEntity.uploadCartnumber);
        // Restoring the saved reason, text and seek position lets a reopened video show its
        // earlier edits.
        reasonAdapter.setCheckPosition(videoEntity.uploadWZReason);
        //设置默认微博内容显示
        reportContentEdit.setText(videoEntity.uploadAddInfo);
        progressSeekBar.setProgress(videoEntity.cProgress);
	}
	
	@Override
	protected void onDestroy() {
		   super.onDestroy();
	}

}
