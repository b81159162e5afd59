package com.dalridor.travel.error;

public class ErrorBean extends Exception {

	private static final long serialVersionUID = 5879131569302820782L;

	public String message = "";
	public String code = "";
	public String error = "";

	/**
	 * The code and the inherited Exception message stay unset, so getMessage() reads whatever the
	 * superclass holds rather than msg.
	 */
	public ErrorBean(String error, String msg) {
		this.error = error;
		this.message = msg;
	}

	@Override
	public String toString() {
		return "ErrorBean[msg:" + message + " error:" + error + "]";
	}

}
