/*
 * Shows a list of WeiZhangEntity records passed in through the launching intent. onCreate builds
 * the header and list, then loadResults parses the "result" extra into the list that was given to
 * the adapter and switches the empty-state text on or off. The "plateNum" extra becomes the title,
 * and the left header icon closes the screen.
 */
package com.dalridor.travel.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalridor.travel.BaseActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.bean.ApiResponse;
import com.dalridor.travel.entity.WeiZhangEntity;
import com.dalridor.travel.error.ErrorBean;
import com.dalridor.travel.util.StringUtil;
import com.dalridor.travel.util.ToastUtil;
import com.dalridor.travel.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class ConsultResultActivity extends BaseActivity implements OnClickListener{
	
	private ListView resultList;
	private WeizhangAdapter adapter;
	
	/**
	 * Given to the adapter in initViews and then filled in place by loadResults; it is cleared
	 * first, so running loadResults again replaces the entries instead of doubling them.
	 */
	private List<WeiZhangEntity> results=new ArrayList<WeiZhangEntity>();
	private ImageView leftButton;
	private TextView titleText;
	private TextView emptyText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consult_result);
		initViews();
		// Must run after initViews because it uses emptyText and fills the list the adapter was
		// built with; both happen inside onCreate, before the first layout pass, so no notify call
		// follows.
		loadResults();
	}

	private void loadResults() {
		String res=this.getIntent().getStringExtra("result");
		results.clear();
		// A missing or empty extra leaves the list empty, which makes the no-data text visible
		// below.
		if (!StringUtil.isEmpty(res)) {
			results.addAll(WeiZhangEntity.constructList(res));
		}
		if (results.size()>0) {
			// INVISIBLE hides the text but keeps its layout space, unlike GONE.
			emptyText.setVisibility(View.INVISIBLE);
		}else {
			emptyText.setVisibility(View.VISIBLE);
		}
	}

	private void initViews() {
		leftButton = (ImageView)findViewById(R.id.head_left);
		titleText= (TextView)findViewById(R.id.head_title);
		titleText.setText(getIntent().getStringExtra("plateNum"));
		leftButton.setImageResource(R.drawable.icon_shutdown);
		leftButton.setOnClickListener(this);
		emptyText=(TextView)findViewById(R.id.tv_no_data);
		
		resultList=(ListView)findViewById(R.id.lv_result);
		adapter=new WeizhangAdapter(this, results);
		resultList.setAdapter(adapter);
	}

	/**
	 * After the base class handling, an ErrorBean shows its message and opens the login screen
	 * while this screen stays on the back stack.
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
			resp.getType();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			finish();
			break;
		default:
			break;
		}
	}

}
