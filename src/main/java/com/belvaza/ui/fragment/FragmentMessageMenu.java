package com.belvaza.ui.fragment;

import android.content.ContentValues;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.drarara.jinmifeng.ncp.R;
import com.belvaza.db.provider.NoReadNumberContentProvider;
import com.belvaza.db.provider.UnreadCountObserver;
import com.belvaza.imnew.fragment.WXConversationFragment;
import com.belvaza.rest.task.UnreadPoller;
import com.belvaza.ui.common.BaseFragment;
import com.belvaza.ui.widget.RemindLineaLayout;

/**
 * 消息页：顶部切换聊天（会话列表）和通知（校园卡、学校、新朋友、应用通知及朋友圈通知），并显示各自的未读数
 */
public class FragmentMessageMenu extends BaseFragment {

	RemindLineaLayout remindLayout;
	/** 当前显示的子页，取值为RemindLineaLayout.TAB_CHAT或TAB_NOTIFICATION */
	int currentType = RemindLineaLayout.TAB_CHAT;

	private WXConversationFragment chatFragment;
	private FragmentMessage noticeFragment;
	private BaseFragment shownFragment;

	private UnreadCountObserver noReadObserver = new UnreadCountObserver(new MenuCountHandler(this));

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_message_menu;
	}

	@Override
	protected void initData() {
		remindLayout = findChildView(R.id.fragment_message_menu_remind);
		remindLayout.setOnMenuSelectedListener(new MenuRemindListener(this));
		remindLayout.setTabSelected(currentType);
		// 布局完成后再显示子页
		remindLayout.getViewTreeObserver().addOnGlobalLayoutListener(new MenuLayoutListener(this));

		getContext().getContentResolver().registerContentObserver(NoReadNumberContentProvider.CONTENT_URI, true,
				noReadObserver);
		UnreadPoller.updateUnreadCount(new ContentValues());
	}

	/**
	 * 显示聊天或通知子页
	 */
	final void selectTab(int type) {
		BaseFragment target;
		if (type == RemindLineaLayout.TAB_NOTIFICATION) {
			if (noticeFragment == null) {
				noticeFragment = new FragmentMessage();
			}
			target = noticeFragment;
		} else {
			if (chatFragment == null) {
				chatFragment = new WXConversationFragment();
			}
			target = chatFragment;
		}
		if (target == shownFragment) {
			return;
		}
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (shownFragment != null) {
			ft.hide(shownFragment);
		}
		if (target.isAdded()) {
			ft.show(target);
		} else {
			ft.add(R.id.fragment_message_menu_content, target);
		}
		ft.commit();
		shownFragment = target;
		target.dispatchPageShow();
	}

	/**
	 * 切换子页，供推送通知和scheme跳转使用；页面尚未创建时在布局完成后切换
	 */
	public void selectSubtab(int index) {
		if (remindLayout == null) {
			currentType = index;
		} else {
			remindLayout.selectTab(index);
		}
	}

	/**
	 * 刷新通知列表
	 */
	public void refresh() {
		if (noticeFragment != null) {
			noticeFragment.refreshList();
		}
	}

	/**
	 * 通知标签上的未读数
	 */
	final void updateRemindNumber(int count) {
		remindLayout.setNotificationCount(count);
	}

	/**
	 * 聊天标签上的未读数
	 */
	final void updateRemindIcon(int count) {
		remindLayout.setChatCount(count);
	}

	@Override
	public void onDestroy() {
		getContext().getContentResolver().unregisterContentObserver(noReadObserver);
		super.onDestroy();
	}
}
