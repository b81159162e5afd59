/*
 * Splash-screen handler: message code 0 starts the main screen and finishes the splash activity.
 * Any other code does nothing.
 */
package com.dalridor.travel.guide;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dalridor.travel.MainActivity;

class SplashHandler extends Handler {
	final SplshActivity activity;
	SplashHandler(SplshActivity activity) {this.activity=activity;}
	public void handleMessage(Message msg) {
	    switch(msg.what){
	    case 0:
	        Intent intent = new Intent(this.activity, MainActivity.class);
	        activity.startActivity(intent);
	        this.activity.finish();
	    }
	}
}
