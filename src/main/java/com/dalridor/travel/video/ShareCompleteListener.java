/*
 * Share-finished callback handed to ShareHelper.directShare through the adapter; it ignores the
 * result code and does nothing.
 */
package com.dalridor.travel.video;

import com.dalridor.travel.util.ShareHelper;

class ShareCompleteListener implements ShareHelper.ShareCallback {

    final UnshareVideoListAdapter adapter;

    ShareCompleteListener(UnshareVideoListAdapter adapter) {
        this.adapter = adapter;
    }
	
	@Override
	public void onComplete(int code) {
	}
}
