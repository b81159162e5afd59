package com.dalridor.travel.bean;

/**
 * A parsed server reply: its result code and message, the object parsed from it and the action
 * (request type) it answers.
 */
public class ApiResponse {
	private int resultCode;
	private String resultMessage;
	/**
	 * For types 4, 5 and 10, the sign-in code casts this to User.
	 */
	private Object infomation;
	/**
	 * The request action the screens switch on, such as 0 for the register code request and 4 for
	 * the register verify.
	 */
	private int type;

	public ApiResponse(int resultCode, String resultMessage, Object infomation, int type) {
		this.resultCode = resultCode;
		this.resultMessage = resultMessage;
		this.infomation = infomation;
		this.type = type;
	}

	public int getResultCode() {
		return resultCode;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public Object getInfomation() {
		return infomation;
	}

	public int getType() {
		return type;
	}
}
