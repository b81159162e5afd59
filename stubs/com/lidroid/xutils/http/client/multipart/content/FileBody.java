/*
 * Stand-in for xUtils' file part (com.lidroid.xutils): hands on to httpmime's.
 */
package com.lidroid.xutils.http.client.multipart.content;

import java.io.File;

public class FileBody extends org.apache.http.entity.mime.content.FileBody {
	public FileBody(File file) {
		super(file);
	}
}
