package com.belvaza.ui.activity.notice;

import android.view.View;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.db.SchoolNoticeDao;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.message.EcardNoticeInfoResult;
import com.belvaza.rest.entities.message.XXTZ002ReqData;
import com.belvaza.ui.common.AppBaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 学校通知：新通知从服务端（XX_TZ002）取回后存入本地（SchoolNoticeDao），列表显示本地全部通知，
 * 右上角"编辑"进入删除模式
 */
public class SchoolNoticeActivity extends AppBaseActivity implements XListView.RefreshListener {

	XListView listView;
	TextView emptyView;
	EcardNoticeAdapter adapter;
	SchoolNoticeDao noticeDao;
	/** 与列表行一一对应的本地通知，删除时按其 id 删除 */
	List<SchoolNotice> notices = new ArrayList<SchoolNotice>();

	@Override
	protected int setContentViewId() {
		return R.layout.layout_comman_xlistview;
	}

	@Override
	protected void onCreate() {
		setTitleMessage("学校通知");
		setSetTextViewContent("编辑");
		setSetTextViewVisiablity(true);
		long userId = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class).getId();
		noticeDao = new SchoolNoticeDao(this, String.valueOf(userId));
		emptyView = (TextView) findViewById(R.id.myText);
		listView = (XListView) findViewById(R.id.xflash_list);
		adapter = new EcardNoticeAdapter(this);
		adapter.setOnDeleteClickListener(new SchoolNoticeDeleteListener(this));
		listView.setAdapter(adapter);
		listView.setLoadMoreEnabled(false);
		listView.setRefreshListener(this);
		showNotices();
		listView.startRefresh();
	}

	/**
	 * 切换删除模式
	 */
	@Override
	protected boolean headTitleSettingClick() {
		adapter.setDeleteMode(!adapter.isDeleteMode());
		setSetTextViewContent(adapter.isDeleteMode() ? "完成" : "编辑");
		adapter.notifyDataSetChanged();
		return true;
	}

	@Override
	public void onRefresh() {
		requestRemoteText(new XXTZ002ReqData(), this, new SchoolNoticeCallback(this));
	}

	@Override
	public void onLoadMore() {
	}

	final void saveNotices(List<SchoolNotice> newNotices) {
		noticeDao.saveNotices(new ArrayList<SchoolNotice>(newNotices));
		showNotices();
	}

	/**
	 * 从本地读出全部通知，最新的在前
	 */
	final void showNotices() {
		notices = noticeDao.loadNotices();
		Collections.reverse(notices);
		List<EcardNoticeInfoResult> rows = new ArrayList<EcardNoticeInfoResult>();
		for (SchoolNotice notice : notices) {
			EcardNoticeInfoResult row = new EcardNoticeInfoResult();
			row.setTitle(notice.getNoticeEr());
			row.setTime(Long.parseLong(notice.getNoticeTime()));
			row.setContent(notice.getNoticeContent());
			rows.add(row);
		}
		adapter.clearItems();
		adapter.addItems(rows);
		emptyView.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
	}

	final void deleteNotice(int position) {
		if (noticeDao.deleteNotice(notices.get(position).getId())) {
			showNotices();
		}
	}
}
