/*
 * Runs one form-style request. It builds an ApacheNetworkWrapper for the stored mode, sends the
 * URL and params with no headers, and passes either the response string or an ErrorResult with
 * code -1 to the callback.
 */
package com.dalridor.travel.network;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.dalridor.travel.bean.ErrorResult;

class RequestTask implements Runnable {
    
	private final List params;
	private final int mode;
	private final String url;
	private final DataRequestTask.ResultCallback callback;

	RequestTask (List params, int mode, String url, DataRequestTask.ResultCallback callback){
		this.params=params;
		this.mode=mode;
		this.url=url;
		this.callback = callback;
	}

	@Override
	public void run() {
		List newParams;
		 // A null list becomes an empty one, so a POST then carries an empty form body instead of
		 // none.
		 if (this.params==null) {
			 newParams = new ArrayList<>();
		 }
		 else
			 newParams = this.params;
		 ApacheNetworkWrapper networkWrapper = new ApacheNetworkWrapper(this.mode);
		 try{
			String response = networkWrapper.requestData(this.url,newParams, null);
			if(this.callback != null) this.callback.requestData(response);

		}catch (IOException e) {
			// IOException and any other exception both produce an ErrorResult with code -1 and
			// differ only in the message text. With no callback, the failure is only printed.
			e.printStackTrace();
			if (this.callback!=null){
				this.callback.requestData(new ErrorResult(e.getMessage(), "请求数据失败，初始化未完成", -1));

			}
		}
		 catch (Exception e) {
			 e.printStackTrace();
			 if (this.callback!=null){
				 this.callback.requestData(new ErrorResult(e.getMessage(), "请求数据失败，初始化未完成Exception", -1));

			 }
		 }

	}
}
