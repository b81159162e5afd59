/*
 * Single-method callback that takes a boolean download confirmation result.
 */
package com.dalridor.travel.dialog;

public interface DownloadConfirmListener {
	public void confirmDownload(boolean result);
}
