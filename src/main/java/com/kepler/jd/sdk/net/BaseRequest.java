/*
 * Carries the URL, method, body and cookie that HttpExecutor sends, and receives the result
 * through onResponse.
 */
package com.kepler.jd.sdk.net;

public class BaseRequest {
	protected String url;
	/**
	 * Null unless a subclass sets it. HttpExecutor posts only when this is exactly "post" in lower
	 * case, and otherwise sends a GET.
	 */
	protected String method;
	protected byte[] body;
	protected String cookie;
	protected Listener listener;

	public BaseRequest(String url) {
		this.url = url;
	}

	protected void prepare() {

	}

	/**
	 * Empty by default, so subclasses override it to consume the Response.
	 */
	public void onResponse(Response res) {

	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
	}

	public String getUrl() {
		return url;
	}

	public String getMethod() {
		return method;
	}

	public byte[] getBody() {
		return body;
	}

	public String getCookie() {
		return cookie;
	}
}
