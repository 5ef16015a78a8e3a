/*
 * Generic outgoing envelope made of header-like fields (appid, version, req_time, action, option)
 * plus a typed data payload, which YdHttp.createRequest serializes as a whole into the POST body.
 */
package com.prisalin.guan.http;

public class RequestBean<T> {
	private String appid;
	private String version;
	/**
	 * A plain long with no unit enforced here; it stays 0 unless it is set before sending.
	 */
	private long req_time;
	private String action;
	private boolean option;
	private T data;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public long getReq_time() {
		return req_time;
	}

	public void setReq_time(long req_time) {
		this.req_time = req_time;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public boolean isOption() {
		return option;
	}

	public void setOption(boolean option) {
		this.option = option;
	}

}
