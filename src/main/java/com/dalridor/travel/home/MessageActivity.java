/*
 * Shows server messages in a WebView. onCreate loads a fixed message page with the request headers
 * from ServerApi.getHeaderParams and sets MessageWebViewClient on the view. The header back icon
 * and the device back key both call goBackInWebView, which steps back through the page history
 * first; only when there is no history does the icon close the screen or the key fall through to
 * default handling. requestData appends type 30 payloads to messages and sends the user to login
 * on an ErrorBean.
 */
package com.dalridor.travel.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalridor.travel.BaseActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.bean.ApiResponse;
import com.dalridor.travel.error.ErrorBean;
import com.dalridor.travel.util.ToastUtil;
import com.dalridor.travel.login.LoginActivity;
import com.dalridor.travel.network.ServerApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageActivity extends BaseActivity implements OnClickListener {

	private SysPushMsgAdapter adapter;
	private ImageView headerIcon;
	private TextView titleText;
	private ImageView sideIcon;
	
	private List<Map<String, Object>> messages=new ArrayList<Map<String,Object>>();
	private ImageView backButton;
	private WebView webView;
	/**
	 * Replaced in onCreate by the map from ServerApi.getHeaderParams() before the page load uses
	 * it.
	 */
	Map<String, String> headerParams=new HashMap<String, String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		initViews();
		webView=(WebView)findViewById(R.id.wv_content);
		headerParams=ServerApi.getHeaderParams();
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setJavaScriptEnabled(true);
		// The extra headers are passed with this first load of the message page.
		webView.loadUrl("http://apionline.example/message/getmsg",headerParams);
		webView.setWebViewClient(new MessageWebViewClient());
	}

	/**
	 * Returning the default from shouldOverrideUrlLoading lets the WebView load each link itself
	 * instead of handing it to another app.
	 */
	private class MessageWebViewClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Logs every URL the page navigates to on standard output.
			System.out.println("----------------------shouldOverrideUrlLoading 。。 url:"+url);
			return super.shouldOverrideUrlLoading(view, url);
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			// Sets JavaScript on again after each page finishes, the same setting onCreate
			// applied.
			WebSettings s=view.getSettings();
			s.setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
		}
	}
	private void initViews() {
		backButton=(ImageView)findViewById(R.id.head_left);
		backButton.setImageResource(R.drawable.ic_back);
		titleText=(TextView)findViewById(R.id.head_title);
		titleText.setText(R.string.main_menu_message);
		// This second setText replaces the first, so the title shows msg_message.
		titleText.setText(R.string.msg_message);
		backButton.setOnClickListener(this);
	}

	/**
	 * Type 30 payloads are appended to messages; an ErrorBean shows its message and opens the
	 * login screen.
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
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			// Steps back in the page history when possible and closes the screen only when no
			// history is left.
			if (!goBackInWebView()) {
				finish();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns true only when there was history to go back through, so each caller knows whether
	 * the back action was used up.
	 */
	private boolean goBackInWebView() {
		if (webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}

	/**
	 * Consumes the back key while page history remains; otherwise the default handling runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			if (goBackInWebView()) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
