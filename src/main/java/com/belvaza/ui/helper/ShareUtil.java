package com.belvaza.ui.helper;

import android.app.Activity;

import com.belvaza.ui.share.ShareService;
import com.belvaza.ui.share.ShareService.ShareBean;
import com.belvaza.ui.share.ShareService.ShareType;

/**
 * 分享到一个平台，结果回调为成功或取消（失败按取消处理）
 */
public class ShareUtil {

	public interface ShareListener {
		void onShareSuccess();

		void onShareCancel();
	}

	private final Activity activity;
	private final ShareType shareType;
	private final ShareBean shareBean;

	public ShareUtil(Activity activity, ShareType shareType, ShareBean shareBean) {
		this.activity = activity;
		this.shareType = shareType;
		this.shareBean = shareBean;
	}

	public void share(final ShareListener listener) {
		ShareService.share(activity, shareType, shareBean, new ShareService.ShareResultAdapter() {
			@Override
			public void shareSuccess() {
				listener.onShareSuccess();
			}

			@Override
			public void shareCancel() {
				super.shareCancel();
				listener.onShareCancel();
			}

			@Override
			public void shareFailed() {
				super.shareFailed();
				listener.onShareCancel();
			}
		});
	}
}
