/*
 * Carries a server error to WebServiceListner.onError, keeping the code and code string apart from
 * the message, which get_message reads from Exception.
 */
package com.torranix.sdk;

/**
 * An error the server answered: its numeric code, its code string (such as "E_PROFILE_EXISTS")
 * and its message.
 */
public class PBException extends Exception {

	private int code;
	private String codeStr;

	public PBException(int code, String codeStr, String message) {
		super(message);
		this.code = code;
		this.codeStr = codeStr;
	}

	public int get_code() {
		return code;
	}

	public String get_code_str() {
		return codeStr;
	}

	public String get_message() {
		return getMessage();
	}
}
