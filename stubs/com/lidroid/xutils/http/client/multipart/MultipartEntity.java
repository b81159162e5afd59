/*
 * Stand-in for xUtils' multipart entity (com.lidroid.xutils): hands on to httpmime's.
 */
package com.lidroid.xutils.http.client.multipart;

public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity {
}
