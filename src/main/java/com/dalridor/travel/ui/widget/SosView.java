/*
 * Drives an SOS long press. startVibrator runs on press and again every 3 s through
 * vibrateRunnable, vibrating for 3 s on each pass. Each pass needs a logged-in user, a phone
 * number and a non-empty saved contact list. If any is missing, it opens the login, profile or
 * contact-list screen and stops the cycle. On the second pass it sends the last known location to
 * the server. stopVibrator ends the cycle and resets counter and retryCount. stopped is shared
 * between these calls and the runnable.
 */
package com.dalridor.travel.ui.widget;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.dalridor.travel.R;
import com.dalridor.travel.application.BaseApplication;
import com.dalridor.travel.database.SharedPrefs;
import com.dalridor.travel.entity.LookAfter;
import com.dalridor.travel.login.LoginActivity;
import com.dalridor.travel.lookafter.LookafterListActivity;
import com.dalridor.travel.network.ServerApi;
import com.dalridor.travel.setting.ProfileActivity;
import com.dalridor.travel.util.AccessibilityUtil;
import com.dalridor.travel.util.ToastUtil;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;

@SuppressLint("AppCompatCustomView")
public class SosView extends ImageView  {
	
	private Context context;
	Vibrator vibrator = null;
	private Runnable vibrateRunnable;
	/**
	 * Limits the passes without a location fix after the second; at 3 s a pass that is about 180
	 * s.
	 */
	private final static int MAX_ATTEMPTS = 60;
	private int retryCount;

	private int vibrateCount;
	private boolean pendingVibrate;
	VibratorListener vibratorListener;
	public SosView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		vibrator = (Vibrator)context.getSystemService(Service.VIBRATOR_SERVICE);    
		
		// Re-enters startVibrator only while stopped is false, so setting stopped ends the cycle
		// at its next tick.
		vibrateRunnable=new Runnable(){    
	            public void run() {    
	            	if(!stopped)
	            		startVibrator();    
	            }    
	    }; 
	
		
	}
	public SosView(Context context) {
		this(context, null);
	}
	
	
	
	/**
	 * 长按开始
	 */
	public void startVibrator() {
		// Each pass clears stopped, so the cycle goes on unless a check below sets it again.
		stopped=false;
		if(BaseApplication.loginUser!=null)
		{
			String phone=BaseApplication.loginUser.getPhone();
			String jsonStr = SharedPrefs.getString("contact_list_json", "");

			
			if(AccessibilityUtil.isEmpty(phone))
			{
				Intent intent=new Intent(context,ProfileActivity.class);
				context.startActivity(intent);
				Toast.makeText(context, R.string.phone_number_to_input, Toast.LENGTH_LONG).show();
				// The listener hears of the stop at once, on each of the three failed checks.
				vibratorListener.vibratorStop(true);
					stopped=true;

			}
			else if(LookAfter.constructLookAfters(jsonStr).size() == 0)
			{
				Intent intent=new Intent(context,LookafterListActivity.class);
				context.startActivity(intent);
				Toast.makeText(context, R.string.lookafter_to_input, Toast.LENGTH_LONG).show();
				vibratorListener.vibratorStop(true);
					stopped=true;

			}
		}
		else
		{
			Intent intent=new Intent(context,LoginActivity.class);
			context.startActivity(intent);
			Toast.makeText(context, R.string.please_login_firstly, Toast.LENGTH_LONG).show();
			stopped=true;
			vibratorListener.vibratorStop(true);
		}
		// counter counts the passes since the press: it is 1 at the press and 2 after 3 s held.
		counter++;
		Log.i("counter", counter+"");
		// The second pass comes after 3 s held: the call for help goes out with the last fix. Without
		// a fix each further pass tries again, up to MAX_ATTEMPTS.
		if(!stopped && counter>=2)
		{
			if(BaseApplication.location!=null)
			{
				ServerApi.sendSOS(context, BaseApplication.location.getLatitude(), BaseApplication.location.getLongitude());
				// After sending, the cycle ends and no further vibration starts.
				stopped=true;
			}
			else if(++retryCount>=MAX_ATTEMPTS)
				stopped=true;
		}
		if(!stopped)
		{
			// The 3000 ms vibration matches the 3000 ms repost, so the device vibrates without a
			// gap while the press is held.
			vibrator.vibrate(3000L); 
		}
		
		// The repost happens even when stopped is set; the runnable then does nothing.
		this.postDelayed(vibrateRunnable, 3000);
	}

	boolean stopped;
	int counter;
	/**
	 * 长按结束
	 */
	    
	public void stopVibrator() {
		vibrator.cancel();
		// a new press counts its 3 s afresh
		removeCallbacks(vibrateRunnable);
		// Resetting both counters means the next press starts again from pass 1.
		counter=0;
		retryCount=0;
		vibratorListener.vibratorStop(true);

		// The hint shows only when the press ends while the cycle is still running, that is before
		// the SOS went out or a check stopped it.
		if(!stopped)
			ToastUtil.show(context, "请长按3秒以上，发送求救");
		stopped=true;
		
	}


	private ArrayList<LookAfter> lookAfters;
	public void setVibratorListener(VibratorListener l)
	{
		vibratorListener=l;
	}
	LocationClient locationClient;
	/**
	 * Called with true when a check stops the cycle and on every stopVibrator.
	 */
	public interface VibratorListener
	{
		void vibratorStop(boolean stopped);
	}
}
