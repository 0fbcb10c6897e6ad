package com.belvaza.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.my.My002ReqData;
import com.belvaza.ui.activity.bbs.BbsHomePageActivity;
import com.belvaza.ui.activity.mysetting.MyProfileActivity;
import com.belvaza.ui.activity.mysetting.SettingAppActivity;
import com.belvaza.ui.activity.mysetting.SuggestAppActivity;
import com.belvaza.ui.common.BaseFragment;
import com.belvaza.utils.ImageLoader;

/**
 * "我的"页：头像昵称（进入个人资料）、我的帖子和赞过的帖子及其数量、意见反馈、设置（有新版本时显示红点）
 */
public class FragmentMy extends BaseFragment {

	View settingRedDot;
	View newVersionView;
	TextView notesLikeNumView;
	TextView notesNumView;

	private ImageView avatarView;
	private TextView nicknameView;
	private TextView schoolView;

	private Handler dotHandler = new MyDotHandler(this);

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_my;
	}

	@Override
	protected void initData() {
		avatarView = findChildView(R.id.fragment_my_avatar);
		nicknameView = findChildView(R.id.fragment_my_nickname);
		schoolView = findChildView(R.id.fragment_my_school);
		notesNumView = findChildView(R.id.fragment_my_notes_num);
		notesLikeNumView = findChildView(R.id.fragment_my_notes_like_num);
		settingRedDot = findChildView(R.id.fragment_my_setting_dot);
		newVersionView = findChildView(R.id.fragment_my_new_version);

		bindClick(findRootView(R.id.fragment_my_profile));
		bindClick(findRootView(R.id.my_notes));
		bindClick(findRootView(R.id.my_notes_like));
		bindClick(findRootView(R.id.fragment_my_suggest));
		bindClick(findRootView(R.id.fragment_my_setting));
	}

	@Override
	protected void onPageShow() {
		super.onPageShow();
		showUserInfo();
		dotHandler.sendEmptyMessage(0);
		requestText(new My002ReqData(), new MyStatsCallback(this));
	}

	private void showUserInfo() {
		LoginUserResult loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
		if (loginUser == null) {
			return;
		}
		nicknameView.setText(loginUser.getNickname());
		schoolView.setText(loginUser.getCustomName_());
		ImageLoader.load(getActivity(), loginUser.getCustomPicPath()).placeholder(R.drawable.icon_default_my)
				.into(avatarView);
	}

	@Override
	public void onViewBound(View v) {
		switch (v.getId()) {
		case R.id.fragment_my_profile:
			startActivity(new Intent(getActivity(), MyProfileActivity.class));
			break;
		case R.id.my_notes:
		case R.id.my_notes_like:
			Intent intent = new Intent(getActivity(), BbsHomePageActivity.class);
			intent.putExtra(BbsHomePageActivity.EXTRA_FLAG, v.getId());
			startActivity(intent);
			break;
		case R.id.fragment_my_suggest:
			startActivity(new Intent(getActivity(), SuggestAppActivity.class));
			break;
		case R.id.fragment_my_setting:
			startActivity(new Intent(getActivity(), SettingAppActivity.class));
			break;
		default:
			break;
		}
	}
}
