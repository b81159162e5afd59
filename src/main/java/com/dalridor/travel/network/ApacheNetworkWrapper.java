/*
 * Performs blocking HTTP requests with the Apache HttpClient in the mode given to the constructor.
 * It returns the response body as a string, or throws IOException for any status other than 200.
 * Each request builds a fresh DefaultHttpClient with 30-second connect and read timeouts and
 * stores it, together with its HttpGet or HttpPost, in fields that disconnect later aborts and
 * shuts down. Those fields hold only the latest request, so disconnect reaches only that one. The
 * list-based requestData sends form data; the map-based one sends query strings, JSON or multipart
 * bodies, or hands upload and download to HttpUtils.
 */
package com.dalridor.travel.network;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dalridor.travel.util.DebugLog;
import com.dalridor.travel.util.ErrorLog;
import com.dalridor.travel.util.HttpUtils;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.AbstractHttpMessage;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ApacheNetworkWrapper extends NetworkWrapper {

	/**
	 * The latest GET and POST built by any request method; disconnect aborts whichever of them is
	 * set and not yet aborted.
	 */
	private HttpGet getRequest = null;
	private HttpPost postRequest = null;
	
	/**
	 * Replaced on every request and null until the first one; if disconnect runs before any
	 * request, the resulting exception is caught and logged there.
	 */
	private DefaultHttpClient httpClient = null;
	public ApacheNetworkWrapper(int mode) {
		super(mode);
	}
	
	/**
	 * Chooses the method from mode. GET sends the URL as given. POST sends params as a form body
	 * plus headers. MODE_DOWN returns the empty string without making a request. Any other mode is
	 * sent as a POST without headers.
	 */
	@Override
	public String requestData(String url, List<NameValuePair> params, HashMap<String, String> headers) throws SocketTimeoutException, IOException {
		String response = "";
		switch(mode){
		case MODE_GET:
			response = requestForm(mode, url, params, null);
			break;
		case MODE_POST:
			response = requestForm(mode, url, params, headers);
			break;
		case MODE_DOWN:
			break;
		default:
			response = requestForm(MODE_POST, url, params,null);
			break;
		}
		return response;
	}

	/**
	 * Map-based variant. GET and POST go through requestWithParams with headers and files. UPLOAD
	 * and DOWN are delegated to HttpUtils. Any other mode becomes a POST with a JSON body and no
	 * headers or files.
	 */
	public String requestData(String url, HashMap<String, Object> params, HashMap<String,String> headers, HashMap<String,File> files) throws SocketTimeoutException,
			IOException {
		
		String response = "";
		switch(mode){
		case MODE_GET:
			response = requestWithParams(mode, url, params, headers,files);
			break;
		case MODE_POST:
			response = requestWithParams(mode, url, params, headers ,files);
			break;
		case MODE_UPLOAD:
			response = HttpUtils.post(url, params, headers, files);
			break;
		case MODE_DOWN:
			response = HttpUtils.downloadFile(url);
			break;
		default:
			response = requestWithParams(MODE_POST, url, params,null,null);
			break;
		}
		return response;
	}
	
	/**
	 * Aborts any unfinished GET or POST, then shuts down the client's connection manager. Any
	 * failure is logged and swallowed, so callers never see an exception from here.
	 */
	@Override
	public void disconnect() {
		try{
			if(getRequest != null && !getRequest.isAborted())
				getRequest.abort();
			if(postRequest != null && !postRequest.isAborted())
				postRequest.abort();
			
			httpClient.getConnectionManager().shutdown();
		} catch(Exception e){
			ErrorLog.makeLog("Error -- >", " ApacheNetworkWrapper.disconnect : e = " + e.toString());
		}
	}
	
	@SuppressWarnings("unused")
	private String requestJson(int mode, String url, JSONObject params, HashMap<String, String> headers) throws IOException{
		String result = null;
		
		if(mode == MODE_GET) {
			StringBuffer buffer = new StringBuffer();
			if (null != params) {
				// The whole JSON text becomes the query with no parameter name; for example
				// {"a":1} becomes ?%7B%22a%22%3A1%7D.
				String param = URLEncoder.encode(params.toString(), "UTF-8");
				url += "?" + param;
			}
			getRequest = new HttpGet(url);
			
			BasicHttpParams param = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(param, 30000); 
			HttpConnectionParams.setSoTimeout(param, 30000);
			
			httpClient = new DefaultHttpClient(param);
			HttpResponse response = httpClient.execute(getRequest);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
		        InputStream iS = response.getEntity().getContent();
		        BufferedReader reader = new BufferedReader(
		                new InputStreamReader(iS, "UTF-8"));
		        String line="";
		        while (null != (line = reader.readLine())) 
		            buffer.append(line);
		        result = buffer.toString();
			} else
				throw new IOException();
		} else if(mode == MODE_POST){
			postRequest = new HttpPost(url);
			
			if (null != params) {
				String param = URLEncoder.encode("paramJSON", "UTF-8");
				String value = URLEncoder.encode(params.toString(), "UTF-8");
				url = url + "?" + param + "=" + value;
			}
			
			if (null != headers) {
				StringBuffer sb = new StringBuffer();
				sb.append("");
				Iterator<String> iter = headers.keySet().iterator();
				while (iter.hasNext()) {
					String key = iter.next().trim();
					String val = headers.get(key);
					this.postRequest.addHeader(key, val);
				}
			}
			
			BasicHttpParams param = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(param, 30000); 
			HttpConnectionParams.setSoTimeout(param, 30000);
			httpClient = new DefaultHttpClient(param);
			HttpResponse response = httpClient.execute(postRequest);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(response.getEntity(), "UTF-8");
			} else
				throw new IOException("http status="+ response.getStatusLine().getStatusCode());
			
		}
		return result;
	}
	
	private String requestForm(int mode, String url,
			List<NameValuePair> params, HashMap<String, String> headers) throws SocketTimeoutException, IOException {
		String result = null;
		// This branch reads neither params nor headers; the URL is requested exactly as given.
		if(mode == MODE_GET) {
			StringBuffer buffer = new StringBuffer();
			
			getRequest = new HttpGet(url);
			
			// 30000 ms applies both to connecting and to each socket read; running out surfaces as
			// an IOException subclass such as SocketTimeoutException.
			BasicHttpParams param = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(param, 30000); 
			HttpConnectionParams.setSoTimeout(param, 30000);
			
			httpClient = new DefaultHttpClient(param);
			HttpResponse response = httpClient.execute(getRequest);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
		        InputStream iS = response.getEntity().getContent();
		        BufferedReader reader = new BufferedReader(
		                new InputStreamReader(iS, "UTF-8"));
		        String line="";
		        // readLine strips line terminators and the loop appends none, so a multi-line body
		        // comes back as a single line.
		        while (null != (line = reader.readLine())) 
		            buffer.append(line);
		        reader.close();
		        result = buffer.toString();
			} else {
				// Draining the entity before throwing releases the connection. This IOException
				// has no message, whereas the POST branch names the status code.
				if (response.getEntity() != null)
					response.getEntity().consumeContent();
				throw new IOException();
			}
		} else if(mode == MODE_POST){
			postRequest = new HttpPost(url);
			
			if (null != params) {
				
				// Pairs are form-encoded in UTF-8; for example (a, "x y") and (b, "1") become the
				// body a=x+y&b=1.
				postRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			}
			
			if (null != headers) {
				StringBuffer sb = new StringBuffer();
				sb.append("");
				Iterator<String> iter = headers.keySet().iterator();
				while (iter.hasNext()) {
					String key = iter.next().trim();
					String val = headers.get(key);
					this.postRequest.addHeader(key, val);
				}
			}
			
			BasicHttpParams param = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(param, 30000); 
			HttpConnectionParams.setSoTimeout(param, 30000);
			httpClient = new DefaultHttpClient(param);
			// Only status 200 counts as success; any other code, including 201 or 204, throws
			// IOException with the status in its message.
			HttpResponse response = httpClient.execute(postRequest);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// EntityUtils uses the charset declared by the response and falls back to UTF-8
				// only when none is given.
				result = EntityUtils.toString(response.getEntity(), "UTF-8");
			} else
				throw new IOException("http status="+ response.getStatusLine().getStatusCode());
			
		}
		return result;
	}
	
	/**
	 * setHeader replaces an earlier header with the same name, so the last value set wins. A null
	 * map adds nothing.
	 */
	private void applyHeaders(AbstractHttpMessage httpMessage, Map<String, String> headers) {
		if (null != headers) {
			for (Map.Entry<String, String> mapEntry : headers.entrySet()) {
				httpMessage.setHeader(mapEntry.getKey(), mapEntry.getValue());
			}
		}
	}

	/**
	 * GET encodes params into the query string; POST and UPLOAD send them as a JSON body, or with
	 * files as the text parts of a multipart body.
	 */
	private String requestWithParams(int mode, String url,
			HashMap<String,Object> params, HashMap<String,String> headers, HashMap<String,File> files) throws SocketTimeoutException, IOException {
		String result = null;
		if(mode == MODE_GET) {
			StringBuffer buffer = new StringBuffer();
			if (null != params) {
				//已形成参数的StringBuffer
				StringBuffer urlParam = new StringBuffer();
				// Only JSONObject, String, Long and Integer values are encoded. Null values and
				// values of any other type are skipped without error.
				Iterator<String> iter = params.keySet().iterator();
				while (iter.hasNext()) {
					String key = iter.next().trim();
					Object val = params.get(key);
					if (val instanceof JSONObject) {
						urlParam.append(URLEncoder.encode(key, "UTF-8"));
						urlParam.append("=");
						urlParam.append(URLEncoder.encode(val.toString(),
								"UTF-8"));
						urlParam.append("&");
					} else if (val instanceof String) {
						urlParam.append(URLEncoder.encode(key, "UTF-8"));
						urlParam.append("=");
						urlParam.append(URLEncoder.encode((String) val,
								"UTF-8"));//URLENCODE
						urlParam.append("&");
					}
					else if((val instanceof Long) ||(val instanceof Integer) )
					{
						urlParam.append(URLEncoder.encode(key, "UTF-8"));
						urlParam.append("=");
						urlParam.append(URLEncoder.encode(String.valueOf(val),"UTF-8"));
						urlParam.append("&");
					}
				}
				// Every pair ends with "&", so the last one is removed. For example, {name: "a b",
				// id: 7} gives ?name=a+b&id=7, in HashMap iteration order. If every value was
				// skipped, no "?" is added.
				if (urlParam.length() != 0) {
					urlParam.deleteCharAt(urlParam.length() - 1);
					url += "?" + urlParam.toString().trim();
		
				}
			}

			DebugLog.debugError(false, "get url = " + url);
			getRequest = new HttpGet(url);
			// Unlike requestForm, a GET here carries the caller's headers.
			applyHeaders(getRequest, headers);

			BasicHttpParams param = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(param, 30000);
			HttpConnectionParams.setSoTimeout(param, 30000);

			httpClient = new DefaultHttpClient(param);
			HttpResponse response = httpClient.execute(getRequest);
			DebugLog.debugInfo("StatusCode = "
					+ response.getStatusLine().getStatusCode());
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream iS = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(iS, "UTF-8"));
				String line = "";
				while (null != (line = reader.readLine()))
					buffer.append(line);
				reader.close();
				result = buffer.toString();

			} else {
				if (response.getEntity() != null)
					response.getEntity().consumeContent();
				throw new IOException();
			}
		}
		else if (mode == MODE_POST || mode == MODE_UPLOAD) {
			postRequest = new HttpPost(url);

			if (null != params) {
				// fastjson serializes the whole map, so nested values become nested JSON; for
				// example {id: 7} is sent as {"id":7}.
				String json = JSON.toJSONString(params);
				Log.i("ApacheNetworkWrapper----body: ",json);
				StringEntity body = new StringEntity(json, "UTF-8");
				body.setContentType("application/json");
				postRequest.setEntity(body);
				DebugLog.debugError("post body = " + json);
			}

			DebugLog.debugError("post url = " + url);
			if (null != headers) {
				applyHeaders(postRequest, headers);
				// These defaults are set only when headers is non-null, and they overwrite any
				// caller values for the same names; a multipart body keeps its own content type.
				postRequest.setHeader("Accept", "application/json");
				if (null == files)
					postRequest.setHeader("Content-Type", "application/json");
				postRequest.setHeader("User-Agent", "Mozilla/4.5");
			}
			
			// With files the body is multipart: the params as text parts, then every file under
			// the part name "file".
			if( null != files){
				MultipartEntity reqEntity = new MultipartEntity(); 
				if (null != params) {
					for (Map.Entry<String, Object> param : params.entrySet()) {
						// String.valueOf turns each value into text, so 7 is sent as "7" and a
						// null value as "null".
						reqEntity.addPart(param.getKey(), new StringBody(String.valueOf(param.getValue()), Charset.forName("UTF-8")));
					}
				}
				// The map keys are not used; the parts are told apart only by each FileBody's file
				// name.
				Iterator<Map.Entry<String, File>> fit = files.entrySet().iterator(); 
				while (fit.hasNext()) {  
	              Map.Entry<String, File> filesEntry = fit.next();  
	              FileBody bin = new FileBody(filesEntry.getValue());
	              reqEntity.addPart("file", bin);
	            } 
				// This replaces the JSON entity set earlier, so when files are given only the
				// multipart body is sent.
				postRequest.setEntity(reqEntity);
			}

			BasicHttpParams param = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(param, 30000);
			HttpConnectionParams.setSoTimeout(param, 30000);
			httpClient = new DefaultHttpClient(param);
			HttpResponse response = httpClient.execute(postRequest);
			// As in the form path, any status other than 200 throws.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(response.getEntity(), "UTF-8");
			} else
				throw new IOException("http status="
						+ response.getStatusLine().getStatusCode());

		}
		return result;
	}

}
