/*
 * Generic incoming envelope that mirrors the reply's top-level JSON. YdResponseHandler also reads
 * success and msg straight from the raw JSON before it binds this type, and body holds the typed
 * Response.
 */
package com.prisalin.guan.http;

public class ResponseBean<T> {
	private String errorcode;
	private boolean success;
	private String msg;
	private String isCipher;
	private String res_time;
	/**
	 * Each subclass fixes the type; for example, EmployeeInfoRes sets it to
	 * EmployeeInfoRes.Response.
	 */
	private T body;

	public T getBody() {
		return body;
	}

	public void setBody(T body) {
		this.body = body;
	}

	public String getErrorcode() {
		return errorcode;
	}

	public void setErrorcode(String errorcode) {
		this.errorcode = errorcode;
	}

	public String getIsCipher() {
		return isCipher;
	}

	public void setIsCipher(String isCipher) {
		this.isCipher = isCipher;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getRes_time() {
		return res_time;
	}

	public void setRes_time(String res_time) {
		this.res_time = res_time;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

}
