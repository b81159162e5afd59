package com.dalridor.travel.guide;

import android.os.Handler;
import android.os.Message;

/**
 * Message code 0 matches MSG_FINISH_GUIDE in GuidePageActivity; other codes are ignored.
 */
class GuideHandler extends Handler {
	final GuidePageActivity activity;

	GuideHandler(GuidePageActivity activity) {this.activity = activity;}
	public void handleMessage(Message msg) {
	    switch(msg.what){
	    case 0://MSG_FINISH_GUIDE
	    	activity.finishGuide();
	    	break;
	    }
	}
}
