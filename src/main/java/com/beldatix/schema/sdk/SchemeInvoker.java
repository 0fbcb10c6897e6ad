package com.beldatix.schema.sdk;

/**
 * 按协议参数打开界面
 */
public interface SchemeInvoker {

	void invoke(SchemeParameter parameter);
}
