package com.beldatix.web;

import android.content.DialogInterface;

import com.belvaza.web.api.DownPicUtil;

/**
 * 点击“保存图片”后下载图片
 */
class DownPicClickListener implements DialogInterface.OnClickListener {

	final WebViewLongClickListener listener;

	final String picUrl;

	DownPicClickListener(WebViewLongClickListener listener, String picUrl) {
		this.listener = listener;
		this.picUrl = picUrl;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DownPicUtil.downPic(picUrl, new SaveDownFinishListener(this));
	}
}
