package com.belvaza.ui.activity.share;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.share.ShareService;

/**
 * 底部分享菜单：各分享平台，自己的帖子另有删除，最后是取消
 */
public class SharePopupWindow implements View.OnClickListener {

	/**
	 * 菜单操作回调
	 */
	public interface OnShareActionListener {
		/** 选择了分享平台 */
		void onShare(ShareService.ShareType type);

		/** 删除帖子 */
		void onDelete();
	}

	private static final String[] PLATFORM_NAMES = { "微信好友", "微信朋友圈", "QQ好友", "QQ空间", "新浪微博" };
	private static final ShareService.ShareType[] PLATFORMS = { ShareService.ShareType.WeiXin,
			ShareService.ShareType.WeiXinCircle, ShareService.ShareType.QQ, ShareService.ShareType.QQZone,
			ShareService.ShareType.SinA };
	private static final int ACTION_DELETE = -1;
	private static final int ACTION_CANCEL = -2;

	private PopupWindow popupWindow;
	private OnShareActionListener listener;

	public SharePopupWindow(Activity activity, boolean shareEnabled, OnShareActionListener listener) {
		this(activity, shareEnabled, listener, null);
	}

	/**
	 * @param shareEnabled 是否列出分享平台
	 * @param bbsInfo      当前帖子，是登录用户自己的帖子时菜单里有删除
	 */
	public SharePopupWindow(Activity activity, boolean shareEnabled, OnShareActionListener listener,
			BbsInfoResult bbsInfo) {
		this.listener = listener;
		LinearLayout menu = new LinearLayout(activity);
		menu.setOrientation(LinearLayout.VERTICAL);
		menu.setBackgroundColor(Color.WHITE);
		if (shareEnabled) {
			for (int i = 0; i < PLATFORM_NAMES.length; i++) {
				addItem(menu, PLATFORM_NAMES[i], i);
			}
		}
		LoginUserResult loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
		if (bbsInfo != null && loginUser != null && loginUser.getId() != null
				&& bbsInfo.getUserId() == loginUser.getId().longValue()) {
			addItem(menu, "删除", ACTION_DELETE);
		}
		addItem(menu, "取消", ACTION_CANCEL);

		LinearLayout root = new LinearLayout(activity);
		root.setGravity(Gravity.BOTTOM);
		root.addView(menu, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		root.setTag(ACTION_CANCEL);
		root.setOnClickListener(this);
		popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
				true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0xB0000000));
	}

	private void addItem(LinearLayout menu, String text, int action) {
		TextView item = new TextView(menu.getContext());
		item.setText(text);
		item.setGravity(Gravity.CENTER);
		item.setPadding(0, 30, 0, 30);
		item.setTag(action);
		item.setOnClickListener(this);
		menu.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void show(View parent) {
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
		int action = (Integer) v.getTag();
		if (listener == null || action == ACTION_CANCEL) {
			return;
		}
		if (action == ACTION_DELETE) {
			listener.onDelete();
		} else {
			listener.onShare(PLATFORMS[action]);
		}
	}
}
