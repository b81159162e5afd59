/*
 * Holds a nested callback type that receives the chosen SHARE_MEDIA target to share to.
 */
package com.dalridor.travel.video;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface ShareCallbacks {

	public interface ShareCallback {
		void toShare(SHARE_MEDIA media);
	}
}
