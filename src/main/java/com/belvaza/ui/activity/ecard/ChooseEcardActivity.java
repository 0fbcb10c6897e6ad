package com.belvaza.ui.activity.ecard;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.belvaza.rest.entities.ecard.GetMyCardsReqData;
import com.belvaza.rest.entities.ecard.MyCardInfo;
import com.belvaza.ui.common.AppBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 校园卡充值----选择校园卡界面（多卡模式）
 */
public class ChooseEcardActivity extends AppBaseActivity {

	/**
	 * 我的卡列表，由充值界面传入，再由SY_CZ007刷新
	 */
	List<MyCardInfo> cardList = new ArrayList<MyCardInfo>();

	CardListAdapter cardAdapter;

	@Override
	protected int setContentViewId() {
		return R.layout.activity_choose_ecard;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate() {
		setTitleMessage("\u9009\u62e9\u6821\u56ed\u5361");
		setBaseBackButtonShow(true);
		ListView listView = (ListView) getViewById(R.id.lvChooseEcard);
		// 列表头占第0行，点击监听按position-1取卡
		TextView header = new TextView(this);
		header.setPadding(24, 24, 24, 24);
		header.setText("\u8bf7\u9009\u62e9\u8981\u5145\u503c\u7684\u6821\u56ed\u5361");
		listView.addHeaderView(header, null, false);
		cardAdapter = new CardListAdapter(this);
		listView.setAdapter(cardAdapter);
		listView.setOnItemClickListener(new ChooseEcardItemClickListener(this));

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.getSerializable("cardInfos") != null) {
				cardList = (List<MyCardInfo>) bundle.getSerializable("cardInfos");
			}
			cardAdapter.setSelectedIndex(bundle.getInt("index", -1));
		}
		cardAdapter.replaceItems(cardList);
		requestRemoteText(new GetMyCardsReqData(), getBaseContext(),
				new ChooseEcardQueryCallback(this));
	}
}
