/*
 * Final confirmation screen for a report. It shows the plate image and report text passed in the
 * intent, along with the event id and name. Commit uploads the plate image, and server results
 * arrive through requestData. A type-52 reply sends the report with the returned cid and image
 * link, and a type-51 reply shows the server's message and closes all registered screens.
 */
package com.dalridor.travel.upload;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalridor.travel.BaseActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.application.TravelApplication;
import com.dalridor.travel.bean.ApiResponse;
import com.dalridor.travel.entity.EventVideoEntity;
import com.dalridor.travel.error.ErrorBean;
import com.dalridor.travel.login.LoginActivity;
import com.dalridor.travel.network.ServerApi;
import com.dalridor.travel.util.ToastUtil;

import java.util.Map;

public class UploadSendActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView headLeftView;
	private TextView headTitleView;
	private TextView commitView;
	private TextView contentView;
	private ImageView videoShotView;
	private ScrollView mainScrollView;

	EventVideoEntity eventVideo;
	String  eventId;
	String  eventName = "";
	String content = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_upload_send);
		TravelApplication.getAppManager().addActivity(this);
		
	    // All four extras are read without checks; loadContent dereferences eventVideo, so "video"
	    // must be present.
	    eventVideo = (EventVideoEntity) getIntent().getSerializableExtra("video");
	    eventId  = getIntent().getStringExtra("eventid");
	    eventName  = getIntent().getStringExtra("eventname");
	    content  = getIntent().getStringExtra("content");
		initViews();
		loadContent();

	}

	private void  loadContent()
	{
		// The stored screenshot path is parsed as a URI, and the view loads the image through that
		// URI.
		videoShotView.setImageURI(Uri.parse(eventVideo.uploadCarShotPic));
		contentView.setText(content);
	}
	private void initViews() {
		
		// 初始化头部控件
		headLeftView = (ImageView) findViewById(R.id.head_left);
		headLeftView.setImageResource(R.drawable.ic_back);
		headTitleView = (TextView) findViewById(R.id.head_title);
		headTitleView.setText(R.string.report_edit_title);

		// 滚动layout
		mainScrollView = (ScrollView) findViewById(R.id.sv_main);
		// 默认使第一个组件获得焦点，这样滚动屏幕到最前面时，就不会获取第一个组件EditText的焦点，光标不会闪烁
		mainScrollView.setFocusableInTouchMode(true);
		mainScrollView.setFocusable(true);
		mainScrollView.requestFocus();
        
		//举报的信息内容显示
		contentView = (TextView) findViewById(R.id.tv_report_content);
		//举报的图片内容
		videoShotView = (ImageView) findViewById(R.id.iv_video_shot);
		commitView = (TextView)findViewById(R.id.tv_commit);
		commitView.setOnClickListener(this);

		headLeftView.setOnClickListener(this);
		
		
	}

	/**
	 * 处理接口回调结果，更新UI
	 */
	@Override
	public void requestData(Object info) {
		super.requestData(info);

		// A login error sends the user to the login screen. After base handling, other reply
		// classes and unlisted types are ignored here.
		if (info instanceof ErrorBean) {
			ToastUtil.show(currentContext, ((ErrorBean) info).getMessage());
			// 跳转到登陆页面
			Intent intent = new Intent(currentContext, LoginActivity.class);
			startActivity(intent);
		} else if (info instanceof ApiResponse) {
			ApiResponse response = (ApiResponse) info;											
			 
			switch (response.getType()) {
			case 52:
									
				Map<String,Object> result52 = (Map<String,Object>)response.getInfomation();
           	    String cid = result52.get("cid").toString();
           	    String carnum_image_uri  = result52.get("carnum_image_uri").toString();
           	    //六.事件数据举报服务接口
           	    ServerApi.reportVideo(eventVideo,this,eventId,eventName,cid,carnum_image_uri,content);
           	    break;
			case 51: {
				Map<String, Object> result51 = (Map<String, Object>) response
						.getInfomation();
				// 提交成功
				Toast.makeText(currentContext, result51.get("message").toString(), Toast.LENGTH_SHORT).show();
				
				TravelApplication.getAppManager().finishAllActivity();
			}
             break;
			}

		}
	}

    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left: {
			// 关闭当前界面
			TravelApplication.getAppManager().finishActivity(this);
		}
			break;
		case R.id.tv_commit: {
			//上传举报的车牌图片
			ServerApi.uploadReportCarNumberImage( eventVideo.uploadCarShotPic,this,null);
		}
			break;
		default:
			break;
		}
	}   
	
}
