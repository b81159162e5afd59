package com.dalridor.travel.error;

public class ErrorBean extends Exception {

	private static final long serialVersionUID = 5879131569302820782L;

	public String message = "";
	public String code = "";
	public String error = "";

	/**
	 * The code stays unset; msg is also the inherited Exception message, so getMessage() reads it.
	 */
	public ErrorBean(String error, String msg) {
		super(msg);
		this.error = error;
		this.message = msg;
	}

	@Override
	public String toString() {
		return "ErrorBean[msg:" + message + " error:" + error + "]";
	}

}
