package com.beldatix.mobile.core.util;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 用于提取Json内容，各函数根据其名用于提取 double int String JSONObject JSONArray 等内容，若值无法查找则使用
 * 默认值。
 * 
 */
public final class JsonHelper {

	/**
	 * 从源数据的 jo中提取出Id为 key的 double值，若无则返回 0.0d
	 * 
	 * @param jo
	 *            - 原数据
	 * @param key
	 *            - 要获得的的 key
	 * @return 返回 其值，若无则返回 0.0d
	 */
	public static double optDouble(JSONObject jo, String key) {
		// A missing key or a non-numeric value both give 0.0; a null jo is also caught and gives
		// 0.0.
		double d = 0.0d;
		try {
			if (jo.has(key)) {
				d = jo.getDouble(key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return d;
	}

	/**
	 * 从源数据的 jo中提取出Id为 key的 int值，若无则返回defValue之值
	 * 
	 * @param jo
	 *            - 原数据
	 * @param key
	 *            - 要获得的的 key
	 * @param defValue
	 *            - 默认值
	 * @return 返回 其值，若无则返回 defValue
	 */
	public static int optInt(JSONObject jo, String key, int defValue) {
		int d = defValue;
		try {
			if (jo.has(key)) {
				// getInt also accepts numeric strings and truncates doubles; a failure falls back
				// to defValue.
				d = jo.getInt(key);
			}
		} catch (Exception e) {
		}
		return d;
	}

	/**
	 * 从源数据的 jo中提取出Id为 key的 String值，若无则返回defValue之值
	 * 
	 * @param jo
	 *            - 原数据
	 * @param key
	 *            - 要获得的的 key
	 * @param defValue
	 *            - 默认值
	 * @return 返回 其值，若无则返回 defValue
	 */
	public static String optString(JSONObject jo, String key, String defValue) {
		String d = defValue;
		try {
			if (jo.has(key)) {
				// getString converts non-string values to their text form, so numbers come back as
				// strings.
				d = jo.getString(key);
			}
		} catch (Exception e) {
		}
		return d;
	}

	/**
	 * Values are read as strings with "" as fallback. Returns null, not an empty list, for a null
	 * object, an object with no keys, or any error.
	 */
	public static ArrayList<Pair<String, String>> toPairList(JSONObject jo) {
		ArrayList<Pair<String, String>> alist = new ArrayList<Pair<String, String>>();
		if (jo != null) {
			try {
				Iterator<String> it = jo.keys();
				String ky = null;
				while (it.hasNext()) {
					ky = it.next();
					alist.add(new Pair<String, String>(ky, JsonHelper.optString(
							jo, ky, "")));
				}
			} catch (Exception e) {
				return null;
			}
		}
		if (alist.size() == 0) {
			return null;
		}
		return alist;
	}

	/**
	 * 将一个 String类型 的 json 转换成 一个 JsonObject
	 * 
	 * @param jo
	 *            - Json String
	 * @return 若源不是Json的格式，则返回null
	 */
	public static JSONObject parseObject(String jo) {
		JSONObject rebody = null;
		if (jo != null) {
			try {
				// Malformed JSON is swallowed and null returned; a null input also returns null.
				rebody = new JSONObject(jo);
			} catch (JSONException e) {
			}
		}
		return rebody;
	}

	/**
	 * 从源数据的 jo中提取出Id为 key的 JSONObject，若无这key则返回null
	 * 
	 * @param jo
	 *            - 原数据
	 * @param key
	 *            - 要获得的的 key
	 * @return 返回 其值，若无则返回 null
	 */
	public static JSONObject optJSONObject(JSONObject jo, String key) {
		JSONObject subJo = null;
		try {
			if (jo.has(key)) {
				// A present key whose value is not an object gives null, the same as a missing
				// key.
				subJo = jo.getJSONObject(key);
			}
		} catch (Exception e) {
		}
		return subJo;
	}

	public static JSONArray optJSONArray(JSONObject jo, String key) {
		JSONArray subJa = null;
		try {
			if (jo.has(key)) {
				// A present key whose value is not an array gives null, the same as a missing key.
				subJa = jo.getJSONArray(key);
			}
		} catch (Exception e) {
		}
		return subJa;
	}

}
