package com.belvaza.rest.task;

import com.beldatix.remote.support.AbstractTaskCallback;

/**
 * 失败时以Toast提示的回调，子类可重写 onFailedMessage 追加处理
 */
public abstract class ToastTaskCallback<T> extends AbstractTaskCallback<T> {

    @Override
    protected void failed(String errorMsg) {
        onFailedMessage(errorMsg);
    }

    protected void onFailedMessage(String msg) {
        if (msg != null && msg.length() > 0) {
            getMessage().showShortToast(msg);
        }
    }
}
