/*
 * Collects ordered name/value pairs under a name. The list is created on the first addParam, so
 * getParams returns null until then.
 */
package com.kepler.jd.sdk.params;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class RequestParams {
	private List<BasicNameValuePair> params;
	private String url;
	private String name;

	public RequestParams(String name) {
		this.name = name;
	}

	private List<BasicNameValuePair> ensureParams() {
		if (params == null) {
			params = new LinkedList<BasicNameValuePair>();
		}
		return params;
	}

	public List<BasicNameValuePair> getParams() {
		return params;
	}

	public void addParam(String key, String value) {
		ensureParams().add(new BasicNameValuePair(key, value));
	}

	public String getUrl() {
		return url;
	}

	public String getName() {
		return name;
	}

	/**
	 * Package-private and false by default, and nothing in this class sets it.
	 */
	boolean enabled;

	public boolean isEnabled() {
		return enabled;
	}
}
