package com.dalridor.travel.bean;

/**
 * A failed request: the title and code as given, under the names the screens read them by.
 */
public class ErrorResult {
	public String title;
	public String error;
	public String message;
	public int statusCode;
	public int code;

	/**
	 * Title fills both title and error, and statusCode fills both statusCode and code, so either
	 * name gives the same value.
	 */
	public ErrorResult(String title, String message, int statusCode) {
		this.title = title;
		this.error = title;
		this.message = message;
		this.statusCode = statusCode;
		this.code = statusCode;
	}
}
