package com.beldatix.mobile.core;

import android.content.Context;

/**
 * 需要应用上下文的组件。
 */
public interface ContextAware {

	void setContext(Context context);
}
