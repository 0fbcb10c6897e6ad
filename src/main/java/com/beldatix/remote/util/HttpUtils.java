package com.beldatix.remote.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * HTTP请求工具。
 */
public abstract class HttpUtils {

	/**
	 * 把参数表转换为表单参数。
	 */
	public static List<NameValuePair> toNameValuePairs(Map<String, String> params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>(params.size());
		for (Map.Entry<String, String> entry : params.entrySet()) {
			pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		return pairs;
	}
}
