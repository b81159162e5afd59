/*
 * Lets a message sent to the handler close the guide: it keeps a reference to its activity and
 * routes the finish code to finishGuide.
 */
package com.dalridor.travel.guide;

import android.os.Handler;
import android.os.Message;

/**
 * Handles MSG_FINISH_GUIDE of GuidePageActivity; other codes are ignored.
 */
class GuideHandler extends Handler {
	final GuidePageActivity activity;

	GuideHandler(GuidePageActivity activity) {this.activity = activity;}
	public void handleMessage(Message msg) {
	    switch(msg.what){
	    case GuidePageActivity.MSG_FINISH_GUIDE:
	    	activity.finishGuide();
	    	break;
	    }
	}
}
