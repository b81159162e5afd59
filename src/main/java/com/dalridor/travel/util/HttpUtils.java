/*
 * Sends HTTP requests with Apache HttpClient and returns the reply body as UTF-8 text: post()
 * builds the multipart body and headers, and both post() and downloadFile() hand the request to
 * execute().
 */
package com.dalridor.travel.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * Uploads: a multipart POST of the params as text parts and the files under the part name "file".
 */
public class HttpUtils {

	public static String post(String url, HashMap<String, Object> params, HashMap<String, String> headers,
			HashMap<String, File> files) throws IOException {
		HttpPost post = new HttpPost(url);
		MultipartEntity entity = new MultipartEntity();
		Charset utf8 = Charset.forName("UTF-8");
		if (params != null) {
			for (Map.Entry<String, Object> param : params.entrySet()) {
				// Each value is sent as its String.valueOf text, so a null value goes as "null".
				entity.addPart(param.getKey(), new StringBody(String.valueOf(param.getValue()), utf8));
			}
		}
		if (files != null) {
			// The map's keys are not used; every file is sent under the one part name.
			for (File file : files.values()) {
				entity.addPart("file", new FileBody(file));
			}
		}
		post.setEntity(entity);
		if (headers != null) {
			for (Map.Entry<String, String> header : headers.entrySet()) {
				// Headers with a null value are skipped.
				if (header.getValue() != null) {
					post.setHeader(header.getKey(), header.getValue());
				}
			}
		}
		return execute(post);
	}

	public static String downloadFile(String url) throws IOException {
		return execute(new HttpGet(url));
	}

	private static String execute(HttpUriRequest request) throws IOException {
		BasicHttpParams param = new BasicHttpParams();
		// A fresh client per call, with 30-second connect and read timeouts.
		HttpConnectionParams.setConnectionTimeout(param, 30000);
		HttpConnectionParams.setSoTimeout(param, 30000);
		DefaultHttpClient client = new DefaultHttpClient(param);
		try {
			HttpResponse response = client.execute(request);
			// Any status but 200 becomes an IOException carrying the code, so callers see one
			// failure path.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				throw new IOException("http status=" + response.getStatusLine().getStatusCode());
			}
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} finally {
			// The client is shut down in finally, on success and on error alike.
			client.getConnectionManager().shutdown();
		}
	}
}
