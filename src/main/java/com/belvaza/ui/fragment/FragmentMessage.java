package com.belvaza.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.db.BbsNoticeDao;
import com.belvaza.db.provider.NoReadNumberContentProvider;
import com.belvaza.db.provider.UnreadCountObserver;
import com.belvaza.rest.entities.bbs.ReplyBbsReqData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.notice.BbsNoticeInfo;
import com.belvaza.rest.entities.notice.BbsNoticeReqData;
import com.belvaza.rest.task.UnreadPoller;
import com.belvaza.ui.activity.bbs.PostReplyPopup;
import com.belvaza.ui.activity.message.MessageBbsNoticeAdapter;
import com.belvaza.ui.common.BaseFragment;
import com.belvaza.ui.widget.ToastHelper;

import java.util.List;

public class FragmentMessage extends BaseFragment {

	public static final String REFRESH_ACTION = "ACTION_REFRESH_MESSAGE";
	
	private TextView emptyText;
	XListView listView;
	private LoginUserResult loginUser;
	
	private BbsNoticeDao bbsNoticeDao;
	MessageBbsNoticeAdapter messageAdapter;
	
	private int pageSize = 20;
	int currentPage = 1;
	int loadMode = -1;
	private final static int MODE_REFRESH = 1;
	private final static int MODE_LOAD_MORE = 2;
	
	Handler handler = new MessageHandler(this);
	
	PostReplyPopup replyDialog;
	
	private RefreshReceiver refreshReceiver;
	
	final void sendReply(BbsNoticeInfo noticeInfo) {
		// Student circle accounts are blocked from replying before the reply text is read.
		if (loginUser.isStudentCircle()) {
		    ToastHelper.show(getContext(), R.string.isStudentCircle);
		    return;
		}
		String content = replyDialog.getText();
		if (!TextUtils.isEmpty(content)) {
		    ReplyBbsReqData replyBbsReqData = new ReplyBbsReqData();
		    replyBbsReqData.setShareId(noticeInfo.getShare().getId());
		    replyBbsReqData.setReplyId(noticeInfo.getComment().getId());
		    replyBbsReqData.setContent(content);
		    // Types 1, 2, 5 and 6 also carry a reply sub-id. For these types getReply() must not
		    // be null.
		    if (noticeInfo.getType() == 1 || noticeInfo.getType() == 2
			    || noticeInfo.getType() == 5 || noticeInfo.getType() == 6) {
			replyBbsReqData.setReplySubId(noticeInfo.getReply().getId());
		    }
		    requestText(replyBbsReqData, new ReplyCallback(this));
		} else {
		    Toast.makeText(getContext(), "内容不能为空", Toast.LENGTH_SHORT)
			    .show();
		}
    }

	/**
	 * 点击对话框的回复，弹出回复框
	 * 
	 * @param noticeInfo
	 */
	final void showReplyDialog(BbsNoticeInfo noticeInfo, int position) {
		replyDialog = new PostReplyPopup(getActivity());
		// Type 0 is addressed to the comment author. Every other type uses the reply author, so
		// getReply() must not be null for them.
		if(noticeInfo.getType()==0){
			replyDialog.setHint("回复" + noticeInfo.getComment().getName());
		}else{
			replyDialog.setHint("回复" + noticeInfo.getReply().getName());
		}
		
		replyDialog.setSendClickListener(new NoticeItemClickListener(this, noticeInfo));
		replyDialog.showPopup(emptyText);
		
		// The 300 ms delay lets the popup open before the list scrolls to the tapped item.
		new Handler().postDelayed(new ScrollToItemRunnable(this, position), 300);
	}

	/**
	 * 列表加载完毕后，如果是第一页刷新，将数据写入数据库
	 * 
	 * @param list
	 */
	final void onNoticesLoaded(List<BbsNoticeInfo> list) {
		// 把数据保存到数据库
		if(loadMode==MODE_REFRESH){
			bbsNoticeDao.saveNotices(loginUser.getId(), list);
			messageAdapter.replaceNotices(list);
		}else if(loadMode==MODE_LOAD_MORE){
			messageAdapter.appendNotices(list);
		}
	}

	private void initListView() {
		emptyText = (TextView) this.findChildView(R.id.myText);
		listView = (XListView) this.findChildView(R.id.xflash_list);

		listView.setDivider(null);
		listView.setLoadMoreEnabled(false);
		listView.setLoadHint("刚刚");
		listView.setVerticalScrollBarEnabled(false);

		messageAdapter = new MessageBbsNoticeAdapter(getContext());
		messageAdapter.setNoticeClickListener(new NoticeClickListener(this));
		listView.setAdapter(messageAdapter);
		listView.setRefreshListener(new MessageListRefreshListener(this));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_comman_xlistview;
	}

	@Override
	protected void initData() {
		loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
		bbsNoticeDao = new BbsNoticeDao();
		initListView();
		// The cached notices are shown before autoRefresh, so the list has content while the first
		// request is in flight.
		loadLocalNotices();
		
		registerObserver();
		
		listView.startRefresh();
	}

    /**
     * 消息数量变化监听
     */
	private UnreadCountObserver noReadObserver = new UnreadCountObserver(new MessageCountHandler(this));

	protected void registerObserver() {
		getContext()
				.getContentResolver()
				.registerContentObserver(
						NoReadNumberContentProvider.CONTENT_URI, true,
						noReadObserver);
		ContentValues values = new ContentValues();
		
		// 更新未读消息数
		UnreadPoller.updateUnreadCount(values);
	}
	
	public void refreshList(){
		if(listView!=null)
			listView.startRefresh();
	}
	

	@Override
	protected void onPageShow() {
		super.onPageShow();
		// A receiver is registered on every page show, but onDestroy unregisters it only once.
		registerRefreshReceiver();
	}
	
	private void registerRefreshReceiver() {
		if (refreshReceiver == null) {
			refreshReceiver = new RefreshReceiver();
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(REFRESH_ACTION);
		getActivity().registerReceiver(refreshReceiver, intentFilter);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		getContext().getContentResolver().unregisterContentObserver(noReadObserver);
		if (refreshReceiver != null) {
			getActivity().unregisterReceiver(refreshReceiver);
		}
	}

	final void requestNotices() {
		BbsNoticeReqData bbsNoticeReqData = new BbsNoticeReqData();
		bbsNoticeReqData.setCurrPage(currentPage);
		bbsNoticeReqData.setPageSize(pageSize);
		// Later pages send the last shown notice's id as a cursor. With an empty list the cursor
		// is left out.
		if (currentPage > 1) {
			List<BbsNoticeInfo> list = messageAdapter.getNotices();
			if (list != null && list.size() > 0) {
				bbsNoticeReqData.setLastId(list.get(list.size() - 1).getId());
			}
		}

		BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class)
				.request(bbsNoticeReqData.getRequestMethod(), null,
						bbsNoticeReqData.toJsonString(),
						new MessageListCallback(this));
	}

	final void finishLoading() {
		// A mode of -1 means no load was started, so neither indicator is stopped.
		if (loadMode != -1) {
			switch (loadMode) {
			case MODE_REFRESH:
				listView.stopRefresh();
				break;
			case MODE_LOAD_MORE:
				listView.finishLoadMore();
				break;
			}
		}
	}

	private void loadLocalNotices() {
		//从数据库中加载数据
		List<BbsNoticeInfo> cacheNoticeInfos = bbsNoticeDao.loadNotices(loginUser.getId());
		// Cached data makes the next load request page 2. loadNotices must return a non-null list
		// here.
		if (cacheNoticeInfos.size() > 0) {
			currentPage = 2;
		}
		messageAdapter.replaceNotices(cacheNoticeInfos);
	}

	/**
	 * 清除未读消息
	 */
	final void clearNoReadCount(){
		ContentValues values = new ContentValues();
		values.put("circle", 0);
		UnreadPoller.updateUnreadCount(values);
	}
	
	/**
	 * 刷新列表广播接收器
	 */
	private class RefreshReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// getAction() may be null, which would throw here. A matching action currently does
			// nothing.
			if(intent!=null && intent.getAction().equals(REFRESH_ACTION)){
			}
		}
		
	}
}
