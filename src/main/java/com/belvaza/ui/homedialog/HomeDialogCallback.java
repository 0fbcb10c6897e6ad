/*
 * Receives the popup request's reply, keeps it on the owner, and decides whether the dialog image
 * is shown from cache or downloaded.
 */
package com.belvaza.ui.homedialog;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.utils.LogUtils2;

import java.io.File;

class HomeDialogCallback extends TextTaskCallback{

	final HomeDialog owner;
	
	HomeDialogCallback(HomeDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected void failed(String errorInfo) {
		LogUtils2.error("获取弹窗信息结果：error"+errorInfo);
	}

	@Override
	protected void success(Object returnValue) {
		handleResult((TY_004Result) returnValue);
	}

	protected void handleResult(TY_004Result result) {
		owner.result = result;
		// 获取图片数据
		DataInfo data = owner.result.getData();

		// 数据及图片id不为空时，才能进行下面操作
		if (data != null && data.getId() != null) {
			// 图片地址
			LogUtils2.info("首页弹窗图片地址："+ data.getPicture());
			// 获取弹窗图片id
			long homeDialogId = data.getId();
			// Skips a popup whose id equals the one saved when a dialog was last shown, so each id
			// appears once.
			if (homeDialogId != owner.preferences.getHomeDialogId()) {
				// 如果不需要进行缓存的话，则直接下载图片，显示弹窗
				
				if (!data.getCache()) {
					// Without the cache flag the image is always downloaded, and the message
					// callback shows it.
					owner.downloadImage();
				} else {
					// 如果需要缓存，则先从缓存中读取，如果没有，则开启下载线程
					File cacheFile = owner.getCacheFile(data.getId());
					// A cached file is shown at once. Otherwise the download only fills the cache,
					// because the message callback ignores cached popups, and the dialog appears
					// on a later load.
					if (cacheFile.exists()) {
						owner.showDialog(cacheFile);
					} else {
						owner.downloadImage();
					}
				}
			}
		}

	}

	@Override
	protected ResponseData<TY_004Result> createResponseData(String returnValue) {
		return new TY004ResponseData();
	}

}
