/*
 * Failure messages from a task are shown as a short toast.
 */
package com.beldatix.remote.support;

public abstract class TextTaskCallback<T> extends AbstractTaskCallback<T> {

	@Override
	protected void failed(String errorMsg) {
		getMessage().showShortToast(errorMsg);
	}
}
