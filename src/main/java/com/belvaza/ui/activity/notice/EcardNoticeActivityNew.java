package com.belvaza.ui.activity.notice;

import android.view.View;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.common.view.XListView;
import com.belvaza.rest.entities.message.EcardNoticeItem;
import com.belvaza.rest.entities.message.XXTZ001ReqData;
import com.belvaza.ui.common.AppBaseActivity;

import java.util.List;

/**
 * 校园卡通知：按月分组的通知列表（XX_TZ001），下拉刷新，上拉按最后一条的 id 加载更多
 */
public class EcardNoticeActivityNew extends AppBaseActivity implements XListView.RefreshListener {

	static final int PAGE_SIZE = 20;

	XListView listView;
	TextView emptyView;
	EcardNoticeListAdapter adapter;
	/** 0 表示从头加载，否则为已加载的最后一条的 id */
	long lastId;

	@Override
	protected int setContentViewId() {
		return R.layout.layout_comman_xlistview;
	}

	@Override
	protected void onCreate() {
		setTitleMessage("校园卡通知");
		emptyView = (TextView) findViewById(R.id.myText);
		listView = (XListView) findViewById(R.id.xflash_list);
		adapter = new EcardNoticeListAdapter(this);
		listView.setAdapter(adapter);
		listView.setLoadMoreEnabled(false);
		listView.setRefreshListener(this);
		listView.startRefresh();
	}

	@Override
	public void onRefresh() {
		lastId = 0;
		loadNotices();
	}

	@Override
	public void onLoadMore() {
		lastId = adapter.getLastId();
		loadNotices();
	}

	final void loadNotices() {
		XXTZ001ReqData reqData = new XXTZ001ReqData();
		reqData.setLastId(lastId);
		reqData.setPageSize(PAGE_SIZE);
		requestRemoteText(reqData, this, new EcardNoticeCallback(this));
	}

	/**
	 * 刷新时替换列表，加载更多时追加；满一页才允许继续加载
	 */
	final void showNotices(List<EcardNoticeItem> items) {
		if (lastId == 0) {
			adapter.clearItems();
		}
		adapter.addItems(items);
		listView.setLoadMoreEnabled(items != null && items.size() >= PAGE_SIZE);
		emptyView.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
	}

	final void finishLoading() {
		listView.stopRefresh();
		listView.finishLoadMore();
	}
}
