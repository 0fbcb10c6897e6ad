package com.beldatix.remote.image;

import com.beldatix.remote.TaskCallback;

/**
 * 加载远程图片的任务回调，processDataUI 收到 Bitmap。
 */
public interface ImageTaskCallback extends TaskCallback {
}
