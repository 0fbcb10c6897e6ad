package com.beldatix.mobile.client;

import java.util.Map;

/**
 * 以表单参数提交的请求数据。
 */
public interface MapTransfer {

	Map<String, String> toMap();
}
