package com.belvaza.ui.activity.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.belvaza.ui.share.ShareService;
import com.belvaza.ui.share.ShareService.ShareBean;
import com.belvaza.ui.share.ShareService.ShareType;
import com.belvaza.ui.widget.ToastHelper;

/**
 * 通用分享界面：选择平台后分享标题、内容、链接和图标，分享结束后关闭
 */
public class ShareActivity extends Activity {

	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_CONTENT = "content";
	public static final String EXTRA_URL = "url";
	/** 图标：资源id或图片地址 */
	public static final String EXTRA_ICON = "icon";

	private static final String[] PLATFORM_NAMES = { "微信好友", "微信朋友圈", "QQ好友", "QQ空间", "新浪微博" };
	private static final ShareType[] PLATFORMS = { ShareType.WeiXin, ShareType.WeiXinCircle, ShareType.QQ,
			ShareType.QQZone, ShareType.SinA };

	public static Intent createIntent(Context context, ShareBean bean) {
		Intent intent = new Intent(context, ShareActivity.class);
		intent.putExtra(EXTRA_TITLE, bean.getTitle());
		intent.putExtra(EXTRA_CONTENT, bean.getContent());
		intent.putExtra(EXTRA_URL, bean.getUrl());
		if (bean.getImage() instanceof Integer) {
			intent.putExtra(EXTRA_ICON, (Integer) bean.getImage());
		} else if (bean.getImage() != null) {
			intent.putExtra(EXTRA_ICON, bean.getImage().toString());
		}
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Object icon = intent.getExtras() == null ? null : intent.getExtras().get(EXTRA_ICON);
		if ("".equals(icon)) {
			icon = null;
		}
		final ShareBean bean = new ShareBean(intent.getStringExtra(EXTRA_TITLE),
				intent.getStringExtra(EXTRA_CONTENT), intent.getStringExtra(EXTRA_URL), icon);
		new ShareService().setToastEnabled(true);
		new AlertDialog.Builder(this).setTitle("分享到")
				.setItems(PLATFORM_NAMES, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ShareService.share(ShareActivity.this, PLATFORMS[which], bean, new FinishResultListener());
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						finish();
					}
				}).show();
	}

	/**
	 * 分享结束（成功、失败或取消）后关闭界面
	 */
	private class FinishResultListener extends ShareService.ShareResultAdapter {

		@Override
		public void shareSuccess() {
			ToastHelper.show(ShareActivity.this, "分享成功");
			finish();
		}

		@Override
		public void shareFailed() {
			super.shareFailed();
			finish();
		}

		@Override
		public void shareCancel() {
			super.shareCancel();
			finish();
		}
	}
}
