/*
 * Stand-in for iFlytek's speech SDK (com.iflytek.cloud): result codes of the engines.
 */
package com.iflytek.cloud;

public final class ErrorCode {
	public static final int SUCCESS = 0;

	private ErrorCode() {
	}
}
