/*
 * Collects the parameters of a scheme call and renders them as a URL built from the scheme type,
 * the host and the string-valued parameters; setters return this so calls can be chained.
 */
package com.beldatix.schema.sdk;

import android.util.Log;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SchemeParameter implements Serializable{

	private static final long serialVersionUID = -4398547277253950656L;
	
	public static final String ATTR_TYPE = "type";
	public static final String ATTR_PAGE = "page";
	public static final String ATTR_TAB = "tab";
	
	public static final String ATTR_ACCESS_KEY = "access_key";
	
	public static final String ATTR_TYPE_NORMAL = "normal";
	public static final String ATTR_TYPE_POPUP = "popup";
	
	private Const.SchemeType schemeType = Const.SchemeType.BELVAZA;
	
	private String host = "campus.example";
	
	private HashMap<String, Object> parameters = new HashMap<String, Object>();
	
	public SchemeParameter addParameter(String key, Object value)
	{
		// Duplicate keys are rejected even when the stored value is null, since containsKey still
		// reports the key.
		if(parameters.containsKey(key))
		{
			throw new IllegalArgumentException("设置了重复的参数：" + key);
		}
		parameters.put(key, value);
		return this;
	}
	
	public HashMap<String, Object> getParameters() {
		return parameters;
	}
	
	public Const.SchemeType getSchemeType() {
		return schemeType;
	}
	
	public String getUrl()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(schemeType.getScheme()).append("://").append(host);
		return sb.toString();
	}
	
	public String getUrlWithParameter()
	{
		StringBuilder sb = new StringBuilder();
		// The '?' is appended before the parameters are checked, so a map holding only non-string
		// values yields a URL ending in '?'.
		sb.append(schemeType.getScheme()).append("://").append(host).append("?");
		if(parameters.size() > 0)
		{
			int key = 0;
			// HashMap order is unspecified, so the order of query pairs can vary, and values are
			// appended without URL encoding; for example, {page=home, tab=1} may render as
			// ...?tab=1&page=home.
			for(Map.Entry<String, Object> en : parameters.entrySet())
			{
				if(en.getValue() instanceof String)
				{
					if(key > 0)
					{
						sb.append("&");
					}
					sb.append(en.getKey()).append("=").append(en.getValue());
					++key;
				}
				// 非字符串参数不拼接到url中
			}
			if(!parameters.containsKey(ATTR_TYPE))
			{
				// The default type is stored after the string is built, so it is in the map and in
				// later URLs but not in this one.
				parameters.put(ATTR_TYPE, ATTR_TYPE_NORMAL);
			}
			return sb.toString();
		}
		else
		{
			Log.w("SchemeParameter", "未发现参数，返回空url");
			return null;
		}
	}
	
	public SchemeParameter setHost(String host) {
		this.host = host;
		return this;
	}
	
	public SchemeParameter setParameters(HashMap<String, Object> attributes) {
		this.parameters = attributes;
		return this;
	}
	
	public SchemeParameter setSchemeType(Const.SchemeType schemeType) {
		this.schemeType = schemeType;
		return this;
	}
}
