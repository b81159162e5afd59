/*
 * Common base for the app's screens. On creation it registers each activity with the application
 * under its local class name, removes it on destroy, keeps the latest created one in a static
 * context and forwards resume and pause to Umeng analytics. It is the response listener for
 * DataRequestTask: it handles session expiry, login errors, empty results and the SOS reply before
 * subclasses add their own response types. The loading dialog and the circular progress dialog
 * share one key listener, so Back on either one cancels the running request and closes the screen.
 */
package com.dalridor.travel;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.dalridor.travel.application.BaseApplication;
import com.dalridor.travel.database.SharedPrefs;
import com.dalridor.travel.dialog.CircleProgressDialog;
import com.dalridor.travel.error.ErrorBean;
import com.dalridor.travel.login.LoginActivity;
import com.dalridor.travel.bean.ApiResponse;
import com.dalridor.travel.bean.ErrorResult;
import com.dalridor.travel.network.DataRequestTask;
import com.dalridor.travel.ui.widget.LoadingDialog;
import com.dalridor.travel.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class BaseActivity extends Activity implements DataRequestTask.ResponseListener{
	protected LoadingDialog loadingDialog;
	protected DataRequestTask dataRequestTask;
	/**
	 * One listener instance serves both dialog kinds; it reads loadingDialog and dataRequestTask
	 * from this activity.
	 */
	private DialogInterface.OnKeyListener keyListener=new DialogKeyListener(this);
	/**
	 * Every onCreate overwrites this static field, so it points at the most recently created
	 * activity, which need not be the visible one. Intents and toasts below are built from it.
	 */
	public static Context currentContext;
	
	protected CircleProgressDialog circleProgressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApplication.getInstance().setActivity(getLocalClassName(), this);
		currentContext=this;
	}
	
	/**
	 * Shows a short toast built from the application context; no dialog is created.
	 */
	public void showSimpleAlertDialog(String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}

	public static Context getInstance(){
		return currentContext;
	}
	
	@Override
	public void requestData(Object data) {
		if(data instanceof ErrorResult){
			if(((ErrorResult) data).statusCode==403){
				SharedPrefs.setAutoLoginStatus(false);
				if(BaseApplication.loginUser!=null){
					BaseApplication.getInstance().cleanLoginUserInfo();
				}
				startActivity(new Intent(currentContext,LoginActivity.class));
				Toast.makeText(this, getString(R.string.login_out_of_time), Toast.LENGTH_SHORT).show();
			}
		}
		else if (data instanceof ErrorBean) {
			// An ErrorBean shows its message and sends the user to the login screen in every case.
			ToastUtil.show(currentContext, ((ErrorBean) data).message);
			startActivity(new Intent(currentContext,LoginActivity.class));
			return;
		} else if (data == null) {
			if (data == null) {
				// A null result only shows the generic error toast.
				Toast.makeText(this, getString(R.string.OthersException), Toast.LENGTH_SHORT).show();
			}
		} else if (data instanceof ApiResponse) {
			ApiResponse response = (ApiResponse) data;
			// Type 36 is the SOS reply and shows the success toast. Other types fall through, so
			// subclasses such as MainActivity handle them after calling super.
			switch (response.getType()) {
			case 36:
				Map sosResponse = (Map) response.getInfomation();
				
				ToastUtil.show(currentContext, "求救发送成功");

				break;
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟接入代码
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 友盟接入代码
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the entry under the same key that onCreate used.
		BaseApplication.getInstance().removeActivity(getLocalClassName());
	}

	public void showLoadingDialog(String message) {
		if (this == null)
			return;
		// A new dialog is built only when none is showing, so repeated calls don't stack dialogs.
		// The message of a dialog that is already visible is not changed.
		if (loadingDialog == null || !loadingDialog.isShowing()) {
			loadingDialog = new LoadingDialog(this, message);
			loadingDialog.setOnKeyListener(keyListener);
			if(this !=null){
				if(loadingDialog != null){
					loadingDialog.show();
				}
			}
		}
	}

	public void dismissLoadingDialog() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	public void showCircleProgress(String message){
		if(this==null) return;
		// Same rule as the loading dialog: while one is visible, calls create nothing and keep the
		// old message.
		if(circleProgressDialog==null||!circleProgressDialog.isShowing()){
			circleProgressDialog=new CircleProgressDialog(this, 0, message);
			circleProgressDialog.setOnKeyListener(keyListener);
			if(circleProgressDialog!=null){
				circleProgressDialog.show();
			}
		}
	}
	public void dismissCircleProgress(){
		if(circleProgressDialog!=null) circleProgressDialog.dismiss();
	}	
	/**
	 * Does nothing until a circular dialog has been created. After dismissal the last instance is
	 * still the one updated.
	 */
	public void setCircleProgress(int progress,String progressText){
		if(circleProgressDialog!=null){
			circleProgressDialog.setProgress(progress, progressText);
		}
	}
	
	/**
	 * Each call creates a new task and replaces the stored one. Only the latest task is visible to
	 * DialogKeyListener for cancelling.
	 */
	public DataRequestTask getDataRequestTask(){
		dataRequestTask=new DataRequestTask(BaseActivity.this);
		return dataRequestTask;
	}

}
