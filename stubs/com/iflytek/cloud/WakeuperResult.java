/*
 * Stand-in for iFlytek's speech SDK (com.iflytek.cloud): a wake-up the engine heard, as its JSON
 * text (keys sst, id, score, bos, eos).
 */
package com.iflytek.cloud;

public class WakeuperResult {
	private final String resultString;

	public WakeuperResult(String resultString) {
		this.resultString = resultString;
	}

	public String getResultString() {
		return resultString;
	}
}
