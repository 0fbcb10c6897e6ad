package com.belvaza.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.db.HomeCacheStore;
import com.belvaza.rest.entities.index.IndexInfoResult;
import com.belvaza.rest.entities.index.SubApp;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.circleadapter.HomeSubAppAdapter;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.fragment.AppLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部应用：首页缓存中学校的全部应用，从底部滑入；在线卡用户第一格为校园卡充值（未绑卡时去绑卡）
 */
public class SubAppActivity extends AppBaseActivity {

	LoginUserResult loginUser;

	HomeSubAppAdapter adapter;

	AppLauncher subAppFragment;

	private View contentLayout;

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, SubAppActivity.class));
	}

	@Override
	protected int setContentViewId() {
		return R.layout.activity_sub_app;
	}

	@Override
	protected void onCreate() {
		setTitleMessage("全部应用");
		setHeadBackClickListener(new SubAppBackListener(this));

		loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
		subAppFragment = new AppLauncher(this);

		contentLayout = getViewById(R.id.layout_sub_app);
		GridView gridView = getViewById(R.id.gv_sub_app);
		adapter = new HomeSubAppAdapter(this);
		adapter.setShowCard(loginUser.getIsLineCard());
		adapter.addAll(loadSubApps());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new SubAppItemClickListener(this));

		contentLayout.post(new SubAppLoadTask(this));
	}

	/**
	 * 取首页缓存的应用，和首页一样去掉领款应用；在线卡用户在最前面放一个校园卡充值的格子
	 */
	private List<SubApp> loadSubApps() {
		List<SubApp> apps = new ArrayList<SubApp>();
		if (loginUser.getIsLineCard()) {
			SubApp cardApp = new SubApp();
			cardApp.setId("-999");
			cardApp.setName("校园卡充值");
			apps.add(cardApp);
		}
		String indexJson = HomeCacheStore.getInstance().getIndexJson();
		if (!TextUtils.isEmpty(indexJson)) {
			IndexInfoResult indexInfo = JSON.parseObject(indexJson, IndexInfoResult.class);
			if (indexInfo != null && indexInfo.getSubApps() != null) {
				for (SubApp app : indexInfo.getSubApps()) {
					if (!"1".equals(app.getType())) {
						apps.add(app);
					}
				}
			}
		}
		return apps;
	}

	void showAnimated() {
		contentLayout.setVisibility(View.VISIBLE);
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		animation.setDuration(300);
		contentLayout.startAnimation(animation);
	}

	void hideAnimated() {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		animation.setDuration(300);
		animation.setFillAfter(true);
		animation.setAnimationListener(new SubAppExitAnimationListener(this));
		contentLayout.startAnimation(animation);
	}

	@Override
	protected boolean onBackClick() {
		hideAnimated();
		return true;
	}
}
