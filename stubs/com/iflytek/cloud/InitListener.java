/*
 * Stand-in for iFlytek's speech SDK (com.iflytek.cloud): told when an engine is ready (code
 * ErrorCode.SUCCESS) or could not start.
 */
package com.iflytek.cloud;

public interface InitListener {
	void onInit(int code);
}
