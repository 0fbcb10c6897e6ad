package com.beldatix.mobile.client.simp;

import com.beldatix.mobile.client.RequestData;

/**
 * 需要登录会话的请求数据。
 */
public abstract class SessionRequestData implements RequestData {
}
