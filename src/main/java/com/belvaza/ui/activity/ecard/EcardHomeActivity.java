/*
 * Shows the e-card home screen: the main and subsidy balances from LoginEcardInfoResult and a
 * two-column grid of six sub-app tiles. onCreate must run initViews before loadData, because
 * loadData fills the adapter that initViews creates and attaches.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.ecard.LoginEcardInfoResult;
import com.belvaza.rest.entities.index.SubApp;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class EcardHomeActivity extends AppBaseActivity implements View.OnClickListener {
	/** 一卡通主体圈存余额 **/
	private TextView mainFareText;
	/** 补助余额 **/
	private TextView subFareText;

	SubAppGridAdapter appAdapter;

	/** 充值 **/
	private TextView chargeText;
	/** 修改密码 **/
	private LinearLayout modifyPwdLayout;
	private MyGridView appGrid;

	@Override
	protected int setContentViewId() {
		return R.layout.activity_ecard_home;
	}

	private void loadData() {
		setTitleMessage(R.string.ecard_home);
		LoginEcardInfoResult ecardInfo = BeanFactoryHelper.getBeanFactory().getBean(LoginEcardInfoResult.class);
		// Without a registered LoginEcardInfoResult the balance texts keep their layout values.
		if (ecardInfo != null) {
			mainFareText.setText(ecardInfo.getMainFare());
			subFareText.setText(ecardInfo.getSubsidyFare());
		}

		// 5 is only the starting capacity; the list grows to hold the six tiles added below.
		List<SubApp> apps = new ArrayList<SubApp>(5);

		// Each tile stores its drawable resource id as a decimal string, followed by a title
		// resource and a fixed subtitle text.
		apps.add(new SubApp(String.valueOf(R.drawable.icon_ecard_home_jymx), getString(R.string.ecard_home_jymx), "本月共有45笔交易"));
		apps.add(new SubApp(String.valueOf(R.drawable.icon_ecard_home_lkcx), getString(R.string.ecard_home_lkcx), "还有2笔未领款"));
		apps.add(new SubApp(String.valueOf(R.drawable.icon_ecard_home_kgs), getString(R.string.ecard_home_kgs), "一键挂失"));
		apps.add(
				new SubApp(String.valueOf(R.drawable.icon_ecard_home_pickcard), getString(R.string.ecard_home_pickcard), "拾金不昧，胜造七级浮屠"));
		apps.add(new SubApp(String.valueOf(R.drawable.icon_ecard_home_nfc), getString(R.string.ecard_home_nfc), "全新的读卡体验"));
		apps.add(new SubApp(String.valueOf(R.drawable.icon_ecard_home_xgmm), getString(R.string.ecard_home_xgmm), "修改密码"));
		// The adapter's content is replaced with these six tiles.
		appAdapter.replaceItems(apps);
	}

	private void initViews() {
		mainFareText = (TextView) getViewById(R.id.tvMainFare);
		subFareText = (TextView) getViewById(R.id.tvWlSubFare);
		chargeText = (TextView) getViewById(R.id.tvCharge);

		chargeText.setOnClickListener(this);
		modifyPwdLayout = (LinearLayout) getViewById(R.id.llModifyPwd);
		modifyPwdLayout.setOnClickListener(this);
		appGrid = (MyGridView) getViewById(R.id.gvApp);
		// Two columns lay the six tiles out as three rows.
		appGrid.setNumColumns(2);

		appAdapter = new SubAppGridAdapter(this);
		appGrid.setAdapter(appAdapter);
		// Tile clicks go to HomeItemClickListener, which receives this activity.
		appGrid.setOnItemClickListener(new HomeItemClickListener(this));
	}

	@Override
	protected void onCreate() {
		initViews();
		loadData();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		default:
			break;
		}
	}
}
