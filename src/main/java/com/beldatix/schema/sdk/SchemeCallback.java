/*
 * Callback that receives a scheme string with its string key-value pairs.
 */
package com.beldatix.schema.sdk;

import java.util.HashMap;

/*
 * 协议回调定义
 */
public interface SchemeCallback {
	void handleScheme(String schema,HashMap<String, String> maps);
}
