/*
 * Runs a once-per-second countdown on a RegisterActivity's verify-code button. Each message with
 * what 1 lowers activity.countdownSeconds, shows the remaining seconds on the button, keeps the
 * button disabled and posts the next tick one second later through activity.handler. When the
 * count is already zero, it re-enables the button and sets the send-again text, which ends the
 * loop.
 */
package com.dalridor.travel.login;

import android.os.Handler;
import android.os.Message;

import com.dalridor.travel.R;

class CountdownHandler extends Handler {
    final RegisterActivity activity;

    CountdownHandler(RegisterActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
	public void handleMessage(Message msg) {
		switch (msg.what) { 
        case 1: // count down the verify code button once per second
            // Example: starting at 2, the ticks show 1 and then 0, and the third tick finds 0 and
            // restores the button.
            if (activity.countdownSeconds > 0) { 
                activity.countdownSeconds--;
                if (activity.verifyCodeButton != null) { 
                	String originText = (String) activity.verifyCodeButton.getText();
                	activity.verifyCodeButton.setText(activity.appendSeconds(originText, activity.countdownSeconds));
                	activity.verifyCodeButton.setEnabled(false);
                } 
                activity.handler.sendEmptyMessageDelayed(1, 1000);
            } else {
           	 if (activity.verifyCodeButton != null) {
           		 if(!activity.verifyCodeButton.isEnabled())
                	 	activity.verifyCodeButton.setEnabled(true);
           		 activity.verifyCodeButton.setText(activity.getResources().getString(R.string.btn_send_verify_code_again));
           	 }
            }
            break; 
        default:
            break;
    }
		
	}
}
