/*
 * Stand-in for Umeng social (com.umeng.socialize), a cloud sign-in and share service: the platforms.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE
}
