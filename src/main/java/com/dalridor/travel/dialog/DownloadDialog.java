/*
 * Asks the user to confirm a download, then fetches one URL over HTTP into a file under the app
 * directory, showing percentage progress in the same dialog. A confirm click changes the title,
 * hides the buttons and starts a background task; cancel just dismisses. The task holds a partial
 * wake lock from onPreExecute until onPostExecute. onPostExecute dismisses the dialog and either
 * toasts success or toasts the error and deletes the written file. The dialog is not cancelable
 * and swallows back and home keys, so it closes through cancel or when the task finishes.
 */
package com.dalridor.travel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalridor.travel.R;
import com.dalridor.travel.util.AccessibilityUtil;
import com.dalridor.travel.util.AppConfig;
import com.dalridor.travel.util.FileUtil;
import com.github.hiteshsondhi88.libffmpeg.e;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadDialog extends Dialog implements View.OnClickListener{
	private Context context;
	private LinearLayout buttonLayout;
	private FrameLayout lineLayout;
	private ProgressBar progressBar;
	private TextView titleView,confirmView,cancelView;
	private String downloadUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCancelable(false);
	}

	public DownloadDialog(Context context,String downloadUrl) {
		super(context, R.style.CustomProgressDialog);
		this.context = context;;
		this.downloadUrl=downloadUrl;
		setContentView(R.layout.dialog_tip_download);
		
		titleView=(TextView) findViewById(R.id.tv_title);
		cancelView=(TextView) findViewById(R.id.tv_cancle);
		confirmView=(TextView) findViewById(R.id.tv_confirm);
		buttonLayout=(LinearLayout)findViewById(R.id.ll_button_comfirm);
		lineLayout=(FrameLayout) findViewById(R.id.fl_line1);
		progressBar=(ProgressBar) findViewById(R.id.pb_download);
		confirmView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		
		int windowWidth = AccessibilityUtil.getWindowWidth(context);
		RelativeLayout.LayoutParams parmas=(RelativeLayout.LayoutParams) buttonLayout.getLayoutParams();
		// The button row is nine tenths of the window width, dividing first: a width of 1085 gives
		// 108 * 9 = 972.
		parmas.width=(windowWidth/10)*9;
		buttonLayout.setLayoutParams(parmas);
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_HOME:
		case KeyEvent.KEYCODE_BACK:{
			return true;
		}
		default:
			break;
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancle:
			dismiss();
			break;
		// Confirm downloads from the URL given at construction; the buttons are hidden first, so
		// they cannot be clicked again to start a second task.
		case R.id.tv_confirm:
			titleView.setText(R.string.home_download_going);
			hideButtons();
			startDownload(downloadUrl);
			break;
		default:
			break;
		}
	}
	//隐藏buttons
	private void hideButtons(){
		lineLayout.setVisibility(View.INVISIBLE);
		confirmView.setVisibility(View.INVISIBLE);
		cancelView.setVisibility(View.INVISIBLE);
	}




	//------------------------------------下载更新相关
	public void startDownload(String url) {
		new DownloadTask(context).execute(url);
	}

	/**
	 * Runs the transfer off the UI thread; the String result is null on success or cancellation,
	 * and otherwise a message describing the failure.
	 */
	private class DownloadTask extends AsyncTask<String, Integer, String>{
		private Context context;
		private PowerManager.WakeLock wakeLock;
		private String filePath;

		public DownloadTask(Context context) {
			this.context = context;
		}

		//后台下载实现
		@Override
		protected String doInBackground(String... urls) {  
			InputStream input = null;  
			OutputStream output = null;  
			HttpURLConnection connection = null;  
			// The parent directories of the target file are created before connecting, so the
			// FileOutputStream below can open the file.
			filePath=AppConfig.APP_DIR + "/" + e.a + "/" + "ffmpeg";
			new File(filePath).getParentFile().mkdirs();
			try {  
				URL url = new URL(urls[0]);  
				connection = (HttpURLConnection) url.openConnection(); 
				// Connect and read each time out after two seconds; a timeout surfaces as an
				// exception whose text becomes the result.
				connection.setConnectTimeout(2*1000);
				connection.setReadTimeout(2*1000);
				connection.connect();  
				// expect HTTP 200 OK
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)  
					return "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage();  
				// this will be useful to display download percentage  
				// might be -1: server did not report the length  
				int fileLength = connection.getContentLength();  

				// download the file  
				input = connection.getInputStream();
				output = new FileOutputStream(filePath);

				byte data[] = new byte[4096];  
				long total = 0;  
				int count; 
				while ((count = input.read(data)) != -1) { 
					// On cancellation this returns null early, and the finally block still closes
					// both streams and disconnects.
					if (isCancelled()) {  
						input.close();  
						return null;  
					}
					total += count;  
					// publishing the progress....  
					if (fileLength > 0) // only if total length is known  
						publishProgress((int) (total * 100 / fileLength));  
					output.write(data, 0, count);  
				}
				// Marks the file executable; this is reached only after the whole stream has been
				// read and written without an exception.
				new File(filePath).setExecutable(true);
			} 
			catch (Exception e) {  
				// Any exception, from URL parsing to writing, is returned as its toString, so
				// onPostExecute shows it and deletes the file.
				return e.toString();  
			}
			finally {  
				try {  
					if (output != null)  
						output.close();
					if (input != null)  
						input.close();
				}  
				catch (IOException ignored) {  
				}  
				if (connection != null)  
					connection.disconnect();  
			}  
			return null;  
		}  
		//进行下载前的准备
		@Override  
		protected void onPreExecute() {  
			super.onPreExecute();
			// take CPU lock to prevent CPU from going off if the user
			// presses the power button during download  
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);  
			// The partial wake lock is tagged with this task's class name and keeps the CPU
			// running during the transfer.
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());  
			wakeLock.acquire();  
		}  
		//更新下载进度条
		@Override  
		protected void onProgressUpdate(Integer... progress) {  
			super.onProgressUpdate(progress);
			// if we get here, length is known, now set indeterminate to false  
			progressBar.setIndeterminate(false);  
			progressBar.setMax(100);  
			progressBar.setProgress(progress[0]);  
		}
		//下载完成后的操作
		@Override  
		protected void onPostExecute(String result) {  
			// Releases the lock taken in onPreExecute before the dialog is dismissed.
			wakeLock.release();
			dismiss();
			// A non-null result means failure: the message is shown and any file already written
			// at filePath is removed.
			if (result != null){
				Toast.makeText(context,"Download error: "+result, Toast.LENGTH_LONG).show();
				if(FileUtil.fileIsExists(filePath))
				{
					File file=new File(filePath);
					file.delete();
				}
			}
			else{
				Toast.makeText(context,"下载成功", Toast.LENGTH_SHORT).show();
			}
		}

	}
}
