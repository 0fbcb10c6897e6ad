package com.belvaza.rest.task;

import com.beldatix.remote.support.TextProgressTaskCallback;

/**
 * 请求期间显示进度对话框，失败时以Toast提示的回调
 */
public abstract class ProgressTaskCallback<T> extends TextProgressTaskCallback<T> {
}
