/*
 * Runs the settings screen. Each row is bound to one onClick switch that opens the matching
 * screen, shows a confirmation dialog, or first checks the user's mobile and campus card state.
 * The logged-in user comes from the bean factory in onCreate and is fetched again only for the
 * card-unbind row. An UnreadCountObserver registered in onCreate and removed in onDestroy drives
 * AboutDotHandler, which toggles the about red dot and the new-version label. A true
 * SCHEMA_ARGUMENTS extra makes the screen tap its own recommend row shortly after it opens.
 */
package com.belvaza.ui.activity.mysetting;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.db.provider.NoReadNumberContentProvider;
import com.belvaza.db.provider.UnreadCountObserver;
import com.belvaza.im.activity.FriendListAdapter;
import com.belvaza.im.transform.FriendToUserConverter;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.my.FriendInfo;
import com.belvaza.rest.task.UnreadPoller;
import com.belvaza.ui.activity.ecard.EcardUnbindActivity;
import com.belvaza.ui.activity.share.SharePopupWindow;
import com.belvaza.ui.common.ShareBaseActivity;
import com.belvaza.ui.helper.ShareUtil;
import com.belvaza.ui.widget.MessageDialog2;
import com.belvaza.utils.BehaviorAnalysisUtil;
import com.belvaza.web.api.JsMethodWebViewActivity;

import java.util.List;

/**
 * 设置中心
 */
public class SettingAppActivity extends ShareBaseActivity implements View.OnClickListener {
	/**
	 * The activity itself used as a Context, for the tracking calls and for launching the FAQ web
	 * page.
	 */
	Context			context = this;
	private FriendListAdapter		imHelper;
	private List<FriendInfo>		friendList;
	/** 修改个人资料 ,修改密码,消息提醒,清理缓存,关于我们,常见问题布局 */
	private LinearLayout			profileLayout, modifyPwdLayout, msgRemindLayout, cleanCacheLayout,spareLayout,
			aboutAppLayout,commonProblemLayout;

	/** 推荐给朋友布局 */
	LinearLayout					recommendFriendsLayout;

	/** 退出登录按钮 */
	private Button					quitLoginButton;

	/** 关于金蜜疯是否有新版本消息点 */
	TextView						aboutRedDot;

	/**
	 * Shown and hidden together with aboutRedDot by AboutDotHandler, and package-private for that
	 * handler.
	 */
	TextView						newVersionText;

	/** 提示窗 ,清理缓存,确定注销*/
	MessageDialog2 confirmDialog;

	/**
	 * Set in onCreate and replaced on each card-unbind click; the recommend row reads whichever
	 * instance is current.
	 */
	private LoginUserResult			loginUser;

	/** 解绑校园卡 */
	private LinearLayout			ecardUnbindLayout;

	private ShareUtil				shareUtil;
	/** 绑定手机号弹出框 */
	MessageDialog2					bindDialog;

	/**
	 * Intent参数：为true时自动打开推荐给好友
	 */
	public static final String SCHEMA_ARGUMENTS="SCHEMA_ARGUMENTS";
	/**
	 * 是否自动点击推荐
	 */
	private boolean					autoOpenRecommend;

	private SharePopupWindow.OnShareActionListener	shareCallback = new SettingAppShareActionListener(this);

	/**
	 * Wraps AboutDotHandler. It is registered in registerNoReadObserver and unregistered in
	 * onDestroy, so it must stay the same instance throughout.
	 */
	private UnreadCountObserver		contentObserver = new UnreadCountObserver(new AboutDotHandler(this));

	/**
	 * 设置修改密码和校园卡解绑布局是否显示
	 *
	 * @param isShow 是否显示
	 */

	private void setModifyLayoutsVisible(boolean isShow) {
		if (isShow) {
			modifyPwdLayout.setVisibility(View.VISIBLE);
			ecardUnbindLayout.setVisibility(View.VISIBLE);

		} else {
			modifyPwdLayout.setVisibility(View.GONE);
			ecardUnbindLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets the title and shows the card-unbind row only when the user has a line card. It needs
	 * loginUser and the views from initViews.
	 */
	private void initTitleAndCard() {
		setTitleMessage("设置");
		if (loginUser.getIsLineCard()) {
			ecardUnbindLayout.setVisibility(View.VISIBLE);
		}
		else {
			ecardUnbindLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Looks up every row, the logout button and the red-dot views, and routes all their clicks to
	 * this activity's onClick. It must run before anything else touches these fields.
	 */
	private void initViews() {

		profileLayout = (LinearLayout) getViewById(R.id.llModify_grzl);
		modifyPwdLayout = (LinearLayout) getViewById(R.id.llModify_pwd);
		msgRemindLayout = (LinearLayout) getViewById(R.id.llMsgRemind);
		cleanCacheLayout = (LinearLayout) getViewById(R.id.llCleanCache);
		recommendFriendsLayout = (LinearLayout) getViewById(R.id.llRecommendToFriends);
		aboutAppLayout = (LinearLayout) getViewById(R.id.llAboutApp);
		ecardUnbindLayout = (LinearLayout) getViewById(R.id.llEcard_Unbind);
		commonProblemLayout=(LinearLayout) getViewById(R.id.llCommonProblem);

		commonProblemLayout.setOnClickListener(this);
		profileLayout.setOnClickListener(this);
		modifyPwdLayout.setOnClickListener(this);
		msgRemindLayout.setOnClickListener(this);
		cleanCacheLayout.setOnClickListener(this);
		recommendFriendsLayout.setOnClickListener(this);
		aboutAppLayout.setOnClickListener(this);
		ecardUnbindLayout.setOnClickListener(this);
		quitLoginButton = (Button) getViewById(R.id.btnQuitLogin);
		quitLoginButton.setOnClickListener(this);
		newVersionText = (TextView) getViewById(R.id.tv_new_version);
		aboutRedDot = (TextView) getViewById(R.id.view_about_red);
	}

	/**
	 * 显示绑定手机号提示已框
	 */
	private void showBindMobileDialog() {
		// The dialog is built once and then reused. The positive button, labelled cancel, only
		// dismisses; the negative button, labelled confirm, goes to binding.
		if (bindDialog == null) {
			bindDialog = new MessageDialog2(this);
			bindDialog.setMessage("你现在还没有绑定手机号，现在就去绑定");
			bindDialog.setTitleText("温馨提示");
			bindDialog.setTitleDividerHidden(false);
			bindDialog.setNegativeButton("确定", new BindPhoneDialogClickListener(this));
			bindDialog.setPositiveButton("取消", new DismissBindPhoneDialogListener(this));
		}
		bindDialog.show();
	}

	@SuppressWarnings("unused")
	private void testFriendTransform() {
		FriendInfo friend = new FriendInfo();
		friend.setCustomName_("示例大学");
		friend.setCustomPic("http://www.campusapp.example:80/campus/~/userPic/137285.jpg");
		friend.setFlag("add");
		friend.setFriendName("小助手");
		friend.setFriendNameJianpin("xiaozhushou");
		friend.setFriendNameJianpin("xzs");
		friend.setFriendNickName("小助手");
		friend.setFriendNickNameJianpin("xzs");
		friend.setFriendNickNamePinyin("xiaozhushou");
		friend.setId(66L);
		friend.setIsDefault(1);
		friend.setSex("女");

		FriendToUserConverter converter = new FriendToUserConverter();
		converter.convert(friend);
	}

	private void shareWithUtil() {
		shareUtil.share(new SettingAppShareCallback(this));
	}

	/**
	 * Only clears the session held in the application preference.
	 */
	final void logout() {
		getApplicationPreference().clearSession();
	}

	/**
	 * 使用系统分享应用信息
	 */
	@SuppressWarnings("unused")
	@Deprecated
	private void shareAppByIntent() {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
		shareIntent.putExtra(Intent.EXTRA_TEXT, "遇见金蜜蜂,遇见你~ http://www.campusapp.example/");
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(shareIntent, getTitle() + "--分享"));
	}

	/**
	 * 显示退出应用确认对话框
	 */
	private void showLogoutDialog() {
		// confirmDialog is shared with the clear-cache dialog, so the message, layout and both
		// buttons are set again on every call to replace that dialog's setup.
		if (confirmDialog == null) {
			confirmDialog = new MessageDialog2(this);
		}
		confirmDialog.setCancelable(true);
		confirmDialog.setHeadDividerHidden(true);
		confirmDialog.setMessage("同学你确定要注销金蜜蜂吗?");
		confirmDialog.setCenterLayout(true);
		confirmDialog.setPositiveButton("再看看", new SettingAppDismissListener(this));
		confirmDialog.setNegativeButton("退出", new SettingAppLogoutListener(this));
		confirmDialog.show();
	}

	/**
	 * 显示清楚缓存对话框
	 */
	private void showClearCacheDialog() {
		// Reuses the same dialog object as showLogoutDialog and overwrites its text and buttons,
		// so only one of the two prompts can be shown at a time.
		if (confirmDialog == null) {
			confirmDialog = new MessageDialog2(this);
		}
		confirmDialog.setCancelable(true);
		confirmDialog.setHeadDividerHidden(true);
		confirmDialog.setMessage("确定要清除缓存吗？");
		confirmDialog.setCenterLayout(true);
		confirmDialog.setPositiveButton("取消", new SettingAppCancelListener(this));
		confirmDialog.setNegativeButton("确定", new SettingAppClearDataListener(this));
		confirmDialog.show();
	}

	/**
	 * Listens for changes under the unread-count URI and its descendants, then calls
	 * updateUnreadCount with empty values.
	 */
	protected void registerNoReadObserver() {
		getContentResolver().registerContentObserver(NoReadNumberContentProvider.CONTENT_URI, true, contentObserver);
		UnreadPoller.updateUnreadCount(new ContentValues());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llModify_grzl:
			BehaviorAnalysisUtil.trackMySettingClick(context,"修改个人资料");
			openActivity(MyProfileActivity.class);
			break;
		case R.id.llModify_pwd:
			// Changing the password needs both a non-empty mobile and the bind flag. If either is
			// missing, the bind prompt appears instead.
			ApplicationPreference applicationPreference = getApplicationPreference();
			String mobile = applicationPreference.getUserInfo().getMobile();
			boolean isHadMB = applicationPreference.getUserInfo().isBindMobile();
			if (TextUtils.isEmpty(mobile) || !isHadMB) {
				showBindMobileDialog();
			}
			else {
				openActivity(ModifyPwdActivity.class);
				BehaviorAnalysisUtil.trackMySettingClick(context,"修改登录密码");
			}
			break;
		case R.id.llEcard_Unbind:
			// Fetches the user again so the card and mobile flags are current. This also replaces
			// the loginUser that the recommend row uses.
			loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
			// Without a bound mobile, a user marked as having a bound card is sent to the bind
			// prompt and anyone else gets the not-bound toast. With a mobile, getBindCard alone
			// decides between the unbind screen and that toast.
			if (TextUtils.isEmpty(loginUser.getMobile()) || !loginUser.isBindMobile()) {
				if (loginUser.getIsBindEcard()) {// 是否已经绑定校园卡
					showBindMobileDialog();
				}
				else {
					showToastMessage("亲，您未绑定校园卡~");
				}
			}
			else {
				BehaviorAnalysisUtil.trackMySettingClick(context,"校园卡解绑");
				if (loginUser.getBindCard()) {
					openActivity(EcardUnbindActivity.class);
				}
				else {
					showToastMessage("亲，您未绑定校园卡~");
				}
			}
			break;
		case R.id.llMsgRemind:
			BehaviorAnalysisUtil.trackMySettingClick(context,"新消息提醒");
			openActivity(RemindAppActivity.class);
			break;
		case R.id.llCleanCache:
			BehaviorAnalysisUtil.trackMySettingClick(context,"清除缓存");
			showClearCacheDialog();
			break;
		case R.id.llCommonProblem:
			BehaviorAnalysisUtil.trackMySettingClick(context,"常见问题");
			// The FAQ page opens in JsMethodWebViewActivity through the webpath extra, with no
			// title extra.
			Intent webIntent=new Intent(context, JsMethodWebViewActivity.class);
			webIntent.putExtra("webpath", "http://m.campusapp.example/h5/jmf_faq/index.html");
			context.startActivity(webIntent);
			break;
		case R.id.llRecommendToFriends:
			BehaviorAnalysisUtil.trackMySettingClick(context,"推荐给好友");
			// A null or empty recommend URL makes the tap do nothing beyond tracking.
			String rURL = loginUser.getRecommendFriendsURL();
			if (!TextUtils.isEmpty(rURL)) {
				Intent intent = new Intent(SettingAppActivity.this, JsMethodWebViewActivity.class);
				intent.putExtra("title", "推荐给好友");
				intent.putExtra("webpath", rURL);
				startActivity(intent);
			}
			break;
		case R.id.llAboutApp:// 关于金蜜蜂
			BehaviorAnalysisUtil.trackMySettingClick(context,"关于");
			openActivity(AboutAppActivity.class);
			break;
		case R.id.btnQuitLogin://注销账号
			showLogoutDialog();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate() {
		// The user must be fetched before initTitleAndCard reads its line-card flag.
		loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);

		initViews();
		// Observer registration follows initViews because its handler writes to the red-dot views.
		registerNoReadObserver();
		initTitleAndCard();
		// Only an extra that is present and true schedules the automatic tap. A missing or false
		// extra leaves the screen as it opened.
		if (getIntent().hasExtra(SCHEMA_ARGUMENTS)) {
			autoOpenRecommend = getIntent().getBooleanExtra(SCHEMA_ARGUMENTS, false);
			if (autoOpenRecommend) {
				// Posts RecommendAutoClickRunnable on this thread's looper to run 800 ms later; it
				// taps the recommend row through performClick.
				new Handler().postDelayed(new RecommendAutoClickRunnable(this), 800);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering here matches the registration in onCreate, so the observer stops updating
		// the views of a destroyed screen.
		getContentResolver().unregisterContentObserver(contentObserver);
		super.onDestroy();
	}

	@Override
	protected int setContentViewId() {
		return R.layout.activity_app_setting_new;
	}
}
