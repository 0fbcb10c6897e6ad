package com.belvaza.ui.activity.notice;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.common.view.XListView;
import com.belvaza.rest.entities.message.EcardNoticeInfoResult;
import com.belvaza.rest.entities.message.XXTZ003ReqData;
import com.belvaza.ui.common.AppBaseActivity;

import java.util.List;

/**
 * 应用通知：服务端（XX_TZ003）下发的应用通知列表，下拉刷新
 */
public class AppNoticeActivity extends AppBaseActivity implements XListView.RefreshListener {

	XListView listView;
	TextView emptyView;
	EcardNoticeAdapter adapter;

	/**
	 * 创建intent
	 */
	public static Intent createIntent(Context context) {
		return new Intent(context, AppNoticeActivity.class);
	}

	@Override
	protected int setContentViewId() {
		return R.layout.layout_comman_xlistview;
	}

	@Override
	protected void onCreate() {
		setTitleMessage("应用通知");
		emptyView = (TextView) findViewById(R.id.myText);
		listView = (XListView) findViewById(R.id.xflash_list);
		adapter = new EcardNoticeAdapter(this);
		listView.setAdapter(adapter);
		listView.setLoadMoreEnabled(false);
		listView.setRefreshListener(this);
		listView.startRefresh();
	}

	@Override
	public void onRefresh() {
		requestRemoteText(new XXTZ003ReqData(), this, new AppNoticeCallback(this));
	}

	@Override
	public void onLoadMore() {
	}

	final void showNotices(List<EcardNoticeInfoResult> items) {
		adapter.clearItems();
		adapter.addItems(items);
		emptyView.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
	}
}
