/*
 * Lists system push messages. onCreate builds the list over the messages field and requests the
 * data through ServerApi.getSysMsgList, and requestData appends the type 30 reply to that list
 * before notifying the adapter. The message box icon closes the screen, and an ErrorBean reply
 * shows its message and opens the login screen.
 */
package com.dalridor.travel.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalridor.travel.BaseActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.bean.ApiResponse;
import com.dalridor.travel.error.ErrorBean;
import com.dalridor.travel.util.ToastUtil;
import com.dalridor.travel.login.LoginActivity;
import com.dalridor.travel.network.ServerApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SysPushMsgActivity extends BaseActivity implements OnClickListener{

	private SysPushMsgAdapter messageAdapter;
	private ListView messageList;
	private ImageView messageBoxButton;
	
	/**
	 * Shared with messageAdapter and only ever appended to, so repeated type 30 replies pile up in
	 * it.
	 */
	private List<Map<String, Object>> messages=new ArrayList<Map<String,Object>>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sys_push_msg);
		initViews();
		// Runs after initViews, so the adapter exists before the request is made.
		loadSysMsgs();
	}


	private void loadSysMsgs() {
		ServerApi.getSysMsgList(this);
	}

	
	private void initViews() {
		messageBoxButton=(ImageView)findViewById(R.id.iv_message_box);
		messageList=(ListView)findViewById(R.id.lv_messages);
		messageBoxButton.setOnClickListener(this);
		messageAdapter=new SysPushMsgAdapter(this, messages);
		messageList.setAdapter(messageAdapter);
	}

	/**
	 * After the base class handling, only type 30 replies change the list; other types are
	 * ignored.
	 */
	@Override
	public void requestData(Object object) {
		super.requestData(object);
		if (object instanceof ErrorBean) {	//返回异常,跳转登录界面
			ToastUtil.show(currentContext, ((ErrorBean)object).getMessage());
			Intent intent=new Intent(currentContext,LoginActivity.class);
			startActivity(intent);
		}else if(object instanceof ApiResponse){
			ApiResponse resp=(ApiResponse)object;
			int type=resp.getType();
			switch (type) {
			case 30:
				messages.addAll((ArrayList<Map<String, Object>>)resp.getInfomation());
				messageAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_message_box:
			finish();
			break;
		default:
			break;
		}
	}
}
