/*
 * Shows one board list of a fixed type (all, hot or school): the local database fills it first,
 * then a server refresh runs, and later requests fetch more pages. loadState records whether a
 * request is a refresh or a load-more, which decides whether results replace or extend the list
 * and which loading indicator stopLoading ends. Posts the user just published appear at once as
 * placeholder rows, whose id is the publish timestamp. These are kept in asyncBbsList so a refresh
 * puts them back on top, and later broadcasts carrying the same timestamp swap them for the real
 * post or mark them failed. A receiver registered in initData and unregistered in onDestroy
 * handles publish, like and delete broadcasts.
 */
package com.belvaza.ui.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.db.BbsLikeDao;
import com.belvaza.db.BbsListDao;
import com.belvaza.rest.entities.bbs.BbsIndexListRequest;
import com.belvaza.rest.entities.bbs.BbsIndexListResult;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.LikeListItem;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.bbs.BbsListAdapter;
import com.belvaza.ui.common.BaseFragment;
import com.belvaza.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 同学圈 列表项目fragment
 * 
 */
public class FragmentBbsListItem extends BaseFragment {

	/**
	 * loadState uses these two values. The initial -1 means no load has started, and stopLoading
	 * then does nothing.
	 */
	private static final int STATE_REFRESH = 1;
	private static final int STATE_LOAD_MORE = 2;

	public static final String ACTION_PUBLISH_UPDATE = "ACTION_PUBLISH_BBS_UPDATE";
	public static final String ACTION_PUBLISH_FEED_UPDATE = "ACTION_PUBLISH_BBS_UPDATE_FEED";
	public static final String ACTION_PUBLISH_NEW_UPDATE = "ACTION_PUBLISH_BBS_UPDATE_NEW";// 发布同步的广播
	public static final String ACTION_ASYNC_UPDATE = "ACTION_UPDATE_ASYNC_BBS";// 更新发布的数据
	public static final String ACTION_ASYNC_UPDATE_FAILED = "ACTION_UPDATE_ASYNC_BBS_FAILED";// 更新同步发布失败的ACTION

	public static final String KEY_PUBLISH_BBS = "BUNDLE_KEY_PUBLISH_BBS";
	public static final String KEY_ASYNC_BBS = "BUNDLE_UPDATE_ASYNC_BBS";
	public static final String KEY_ASYNC_BBS_TIME_STAMP = "BUNDLE_UPDATE_ASYNC_BBS_TIME_STAMP";

	/** BUNDLE_PUBLISH_TYPE标识是发布异步还是发布同步 */
	public static final String KEY_PUBLISH_TYPE = "BUNDLE_PUBLISH_TYPE";

	private int pageSize = 20;
	/**
	 * Page number sent unchanged by requestBbsList.
	 */
	int currPage = 1;
	XListView listView;
	BbsListAdapter listAdapter;
	TextView emptyText;
	private BbsUpdateReceiver updateReceiver;
	String bbsType;
	boolean loadingMore;
	BbsListDao bbsInfoDao;
	int loadState = -1;
	private BbsLikeDao bbsLikeDao;
	/**
	 * Placeholder rows added on ACTION_PUBLISH_NEW_UPDATE. An entry is removed when
	 * ACTION_ASYNC_UPDATE arrives with its timestamp, and is flagged on
	 * ACTION_ASYNC_UPDATE_FAILED.
	 */
	private List<BbsInfoResult> asyncBbsList = new ArrayList<BbsInfoResult>();
	/** 当前用户信息 **/
	LoginUserResult loginUser;

	/**
	 * Leaves bbsType, the DAOs and loginUser null. Code that queries or compares the type relies
	 * on the typed constructor.
	 */
	public FragmentBbsListItem() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_comman_xlistview;
	}

	/*****************************************************/
	/*********************** 请求部分 ********************/
	/*****************************************************/

	@SuppressLint("ValidFragment")
	public FragmentBbsListItem(Bbs_Type type) {
		// Fixes the list type and creates the DAOs. The current user is taken from the bean
		// factory at construction time.
		bbsType = type.getTypeValue();
		bbsInfoDao = new BbsListDao();
		bbsLikeDao = new BbsLikeDao();
		loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
	}

	protected void requestBbsList() {
		BbsIndexListRequest bbsIndexListRequest = new BbsIndexListRequest();
		bbsIndexListRequest.setCurrPage(currPage);
		// A load-more request sends the id of the last shown row as its cursor, which assumes the
		// adapter already holds at least one row.
		if (loadState == STATE_LOAD_MORE) {
			BbsInfoResult lastBbs = listAdapter.getItems().get(listAdapter.getItems().size() - 1);
			bbsIndexListRequest.setLastId(lastBbs.getId());
		}
		bbsIndexListRequest.setType(bbsType);
		bbsIndexListRequest.setPageSize(pageSize);
		// The reply goes to BbsIndexListCallback, which is given this fragment.
		requestText(bbsIndexListRequest, new BbsIndexListCallback(this));
	}

	/**
	 * Removes, in place, incoming rows whose id already appears in the adapter, and decrements
	 * index after each removal so the next row is not skipped. Example: adapter ids {5,6} and
	 * incoming ids {6,7,8}. Id 6 is removed and index drops back to 0, then 7 and 8 find no match,
	 * so {7,8} is returned.
	 */
	private List<BbsInfoResult> filterDuplicates(List<BbsInfoResult> rows) {
		for (int index = 0; index < rows.size(); index++) {
			BbsInfoResult row = rows.get(index);
			long id = row.getId();
			for (int listIndex = 0; listIndex < listAdapter.getItems().size(); listIndex++) {
				BbsInfoResult currentBbs = listAdapter.getItems().get(listIndex);
				if (currentBbs.getId() == id) {
					rows.remove(row);
					index--;
					break;
				}
			}
			if (rows.size() == 1) {
				break;
			}
		}
		return rows;
	}

	// 同步发布失败 change状态为sendFailed
	private void markAsyncFailedPending(long timeStamp) {
		// Flags every pending placeholder with this timestamp, so a later refresh brings it back
		// still marked as failed.
		for (int index = 0; index < asyncBbsList.size(); index++) {
			BbsInfoResult bbsInfoResult = asyncBbsList.get(index);
			if (bbsInfoResult.getId() == timeStamp) {
				bbsInfoResult.setIsAsyncPublishFailed(true);
			}
		}
	}

	/**
	 * On refresh, pending placeholders replace the list first and server rows are appended, so the
	 * placeholders stay on top. For example, 1 placeholder plus 20 rows gives 21 items. Load-more
	 * appends only the rows not already shown, and any other state leaves the list unchanged.
	 */
	void applyListResult(BbsIndexListResult list) {
		if (loadState == STATE_REFRESH) {// 更新
			if (asyncBbsList != null && asyncBbsList.size() > 0) {// 如果有异步的朋友圈数据，优先追加到异步后面
				listAdapter.replaceItems(asyncBbsList);
				listAdapter.addItems(list.getRows());
			} else {
				listAdapter.replaceItems(list.getRows());
			}
		} else if (loadState == STATE_LOAD_MORE) {// 上拉添加更多
			listAdapter.addItems(filterDuplicates(list.getRows()));
		}
	}

	/**
	 * Puts the real post at the same index as its placeholder, so the row keeps its position on
	 * screen.
	 */
	private void replaceAsyncBbs(BbsInfoResult bbsInfo, long timeStamp) {
		for (int index = 0; index < listAdapter.getItems().size(); index++) {
			BbsInfoResult replaceItem = listAdapter.getItems().get(index);
			// 判断时间戳是否相等，相等即是同一条异步发布发帖的记录
			if (replaceItem.getId() == timeStamp) {
				listAdapter.getItems().remove(replaceItem);
				listAdapter.getItems().add(index, bbsInfo);
				listAdapter.notifyDataSetInvalidated();
			}
		}
	}

	/**
	 * Flags the visible placeholder in place instead of removing it, so the row stays on screen.
	 */
	private void markAsyncFailedInList(long timeStamp) {
		for (int index = 0; index < listAdapter.getItems().size(); index++) {
			BbsInfoResult replaceItem = listAdapter.getItems().get(index);
			// 判断时间戳是否相等，相等即是同一条异步发布发帖的记录
			if (replaceItem.getId() == timeStamp) {
				replaceItem.setIsAsyncPublishFailed(true);
				listAdapter.notifyDataSetInvalidated();
			}
		}
	}

	/*****************************************************/
	/*********************** 界面部分 ********************/
	/*****************************************************/

	private void initListView() {
		emptyText = (TextView) findChildView(R.id.myText);
		emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_content_null, 0, 0);
		emptyText.setCompoundDrawablePadding(55);
		listView = (XListView) findChildView(R.id.xflash_list);
		// Load-more starts out disabled.
		listView.setLoadMoreEnabled(false);
		listView.setLoadHint("刚刚");
		listAdapter = new BbsListAdapter(getActivity(), this.bbsType);
		listView.setAdapter(listAdapter);
		listAdapter.setIdClickListener(new BbsNoteClickListener(this));
		listView.setRefreshListener(new BbsListRefreshListener(this));
		listAdapter.setBbsActionListener(new BbsLikeListener(this));
	}

	private void registerUpdateReceiver() {
		IntentFilter updateFilter = new IntentFilter();
		updateFilter.addAction(ACTION_PUBLISH_UPDATE);
		updateFilter.addAction(ACTION_PUBLISH_FEED_UPDATE);
		updateFilter.addAction(ACTION_PUBLISH_NEW_UPDATE);
		updateFilter.addAction(ACTION_ASYNC_UPDATE);
		updateFilter.addAction(ACTION_ASYNC_UPDATE_FAILED);
		updateFilter.addAction("ACTION_UPDATE_DELETE_BBS");
		updateFilter.addAction("ACTION_UPDATE_LIKE_PERSON");
		// The receiver object is created once and reused if this method runs again.
		if (updateReceiver == null)
			updateReceiver = new BbsUpdateReceiver();
		getActivity().registerReceiver(updateReceiver, updateFilter);
		LogUtils2.log("-----------------------》" + bbsType + "注册同学圈刷新广播");
	}

	/*****************************************************/
	/*********************实体部分 ********************/
	/*****************************************************/

	/**
	 * 根据当前登录用户生成一条LikeListItem
	 */
	final LikeListItem createCurrentUserLike() {
		// Reads the user bean fresh on each call rather than using the loginUser field.
		LoginUserResult loginUserResult = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
		LikeListItem likeItem = new LikeListItem();
		likeItem.setCustomAvatar(loginUserResult.getCustomAvatar());
		likeItem.setIcon(loginUserResult.getCustomPicPath());
		likeItem.setUserId(loginUserResult.getId());
		return likeItem;
	}

	/*****************************************************/
	/*********************内部类 ********************/
	/*****************************************************/

	private class BbsUpdateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				// 全部/校内的发帖成功广播接受
				if (intent.getAction().equals(ACTION_PUBLISH_UPDATE)) {
					// When the extra is missing, the post counts as a normal publish.
					boolean isAsyncPublish = false;
					if (intent.hasExtra(KEY_PUBLISH_TYPE)) {
						isAsyncPublish = intent.getBooleanExtra(KEY_PUBLISH_TYPE, false);
					}
					// 发帖、走异步接口,那么更新的是全部，校内列表
					if (isAsyncPublish) {
						// 如果是全部/校内则接收广播
						if (bbsType.equals(Bbs_Type.ALL.getTypeValue())
								|| bbsType.equals(Bbs_Type.SCHOOL.getTypeValue())) {
							listView.startRefresh();
						}
					} else {
						// 发帖、走正常接口，那么更新的是校内列表
						if (bbsType.equals(Bbs_Type.SCHOOL.getTypeValue())) {
							listView.startRefresh();
						}
					}

				} else if (intent.getAction().equals(ACTION_PUBLISH_NEW_UPDATE)) {
					boolean isAsyncPublish = false;
					if (intent.hasExtra(KEY_PUBLISH_TYPE)) {
						isAsyncPublish = intent.getBooleanExtra(KEY_PUBLISH_TYPE, false);
					}
					BbsInfoResult bbsInfo = (BbsInfoResult) intent.getSerializableExtra(KEY_PUBLISH_BBS);
					// A missing post ends handling before any scrolling happens.
					if (bbsInfo == null)
						return;
					// ===== 添加主体部分 ====
						if (isAsyncPublish) {
							// 接受广播的数据主体，只能是全部、校内列表
							if (bbsType.equals(Bbs_Type.ALL.getTypeValue())
									|| bbsType.equals(Bbs_Type.SCHOOL.getTypeValue())) {
								// The placeholder goes in at row 0 and is also kept as pending, so
								// a later refresh keeps it on top.
								listAdapter.getItems().add(0, bbsInfo);
								listAdapter.notifyDataSetInvalidated();
								// 将异步发布的（显示在ListView上的假文件），添加到缓存
								asyncBbsList.add(bbsInfo);
							}
						} else {// 接受广播的数据主体，只能是校内列表
							if (bbsType.equals(Bbs_Type.SCHOOL.getTypeValue())) {
								listAdapter.getItems().add(0, bbsInfo);
								listAdapter.notifyDataSetInvalidated();
								// 将异步发布的（显示在ListView上的假文件），添加到缓存
								asyncBbsList.add(bbsInfo);
							}
						}
						// Runs in every list that has a post, including lists whose type check
						// skipped the insert.
						listView.setSelection(0);

				} else if (intent.getAction().equals(ACTION_ASYNC_UPDATE)) {
					// 更新异步发布的后台回调
					boolean isAsyncPublish = false;
					if (intent.hasExtra(KEY_PUBLISH_TYPE)) {
						isAsyncPublish = intent.getBooleanExtra(KEY_PUBLISH_TYPE, false);
					}
					BbsInfoResult bbsInfo = null;
					// 获取还没发布成功的数据
					bbsInfo = (BbsInfoResult) intent.getSerializableExtra(KEY_ASYNC_BBS);
					// 获取发帖时的时间戳
					long timeStamp = intent.getLongExtra(KEY_ASYNC_BBS_TIME_STAMP, 0);
					if (bbsInfo == null)
						return;
							// 如果是走的异步发帖链接，只更新全部、校内列表的假文件
							if (isAsyncPublish) {
								// 接受广播的数据主体，只能是全部、校内列表
								if (bbsType.equals(Bbs_Type.ALL.getTypeValue())
										|| bbsType.equals(Bbs_Type.SCHOOL.getTypeValue())) {
									// A timestamp of 0 means the extra was absent, and nothing is
									// replaced.
									if (timeStamp == 0)
										return;
									replaceAsyncBbs(bbsInfo, timeStamp);
								}
							} else {// 接受广播的数据主体，只能是校内列表
								if (bbsType.equals(Bbs_Type.SCHOOL.getTypeValue())) {
									// 如果是走的正常发帖链接，只更新校内列表的假文件
									if (timeStamp == 0)
										return;
									replaceAsyncBbs(bbsInfo, timeStamp);
								}
							}
							// 更新完成后，需要从同步发帖的数据结构删除
							for (int index = 0; index < asyncBbsList.size(); index++) {
								BbsInfoResult waitList = asyncBbsList.get(index);
								if (waitList.getId() == timeStamp) {
									asyncBbsList.remove(waitList);
									index--;
								}
							}
				} else if (intent.getAction().equals(ACTION_ASYNC_UPDATE_FAILED)) {
					long timeStamp = intent.getLongExtra(KEY_ASYNC_BBS_TIME_STAMP, 0);
					// A missing timestamp reads as 0 and is ignored.
					if (timeStamp == 0)
						return;
					// Both the visible row and the pending copy are flagged, so the failure mark
					// survives a refresh.
					markAsyncFailedInList(timeStamp);
					markAsyncFailedPending(timeStamp);
				} else if (intent.getAction().equals(ACTION_PUBLISH_FEED_UPDATE)) {
					// 类型相同时刷新当前列表
					String bbs_type = intent.getStringExtra("bbs_type");
					// A missing type extra is null, and equals(null) is false, so no list
					// refreshes.
					if (bbsType.equals(bbs_type)) {
						listView.startRefresh();
					}
				} else if (intent.getAction().equals("ACTION_UPDATE_LIKE_PERSON")) {
					// 赞点击成功后，更新Item的点赞信息，包括个数、人头
					Bundle bundle = intent.getExtras();
					BbsInfoResult bbsInfo = (BbsInfoResult) bundle.getSerializable("BUNDLE_KEY_BBS_PRAISE");
					// Only the like list is copied onto the matching row. Rows with no matching id
					// are left unchanged.
					if (bbsInfo == null || listAdapter == null)
						return;
					long itemId = bbsInfo.getId();
					for (int index = 0; index < listAdapter.getItems().size(); index++) {
						// 循环判断，找到和当前广播数据主体相等的Item Id
						BbsInfoResult replaceItem = listAdapter.getItems().get(index);
						if (replaceItem.getId() == itemId) {
							replaceItem.setLikeList(bbsInfo.getLikeList());
							listAdapter.notifyDataSetInvalidated();
						}
					}
				} else if (intent.getAction().equals("ACTION_UPDATE_DELETE_BBS")) {
					// 广播同步删除列表
					if (intent.hasExtra("BUNDLE_KEY_DELETE_BBS_ID")) {
						long bbsId = intent.getLongExtra("BUNDLE_KEY_DELETE_BBS_ID", 0);
						// An id of 0 is treated as missing, so nothing is removed.
						if (bbsId != 0) {
							for (int index = 0; index < listAdapter.getItems().size(); index++) {
								BbsInfoResult currentBbs = listAdapter.getItems().get(index);
								if (currentBbs.getId() == bbsId) {
									// Removes every row with this id, and the decrement keeps the
									// loop from skipping the row after each removal.
									listAdapter.getItems().remove(index);
									listAdapter.notifyDataSetInvalidated();
									index--;
								}
							}
						}
					}
				}

			}
		}
	}

	/*****************************************************/
	/*********************重写实体************************/
	/*****************************************************/

	/**
	 * 停止加载状态转台
	 */
	final void stopLoading() {
		// The spinner that matches the current load type is stopped, either the pull-to-refresh
		// one or the load-more footer.
		if (loadState != -1)
			switch (loadState) {
			case STATE_REFRESH:
				listView.stopRefresh();
				break;
			case STATE_LOAD_MORE:
				listView.finishLoadMore();
				break;
			}
	}

	/*****************************************************/
	/*********************便捷方法 ***********************/
	/*****************************************************/

	final void notifyAdapterChanged() {
		listAdapter.notifyDataSetChanged();
	}

	/**
	 * 加载本地信息
	 */
	private void loadLocalBbs() {
		// Cached rows for this user and list type. Each row then gets its like list through a
		// separate query.
		List<BbsInfoResult> bbsList = bbsInfoDao.queryList(loginUser.getId(), bbsType);
		if (bbsList != null && bbsList.size() > 0) {
			for(BbsInfoResult bbsInfo : bbsList){
				//加载点赞信息.
				List<LikeListItem> likeList = bbsLikeDao.queryLikeList(loginUser.getId(), bbsInfo.getId(),bbsType);
				bbsInfo.getLikeList().setRows(likeList);
			}
			
			// An empty or null cache leaves the adapter as it is.
			listAdapter.replaceItems(bbsList);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in initData.
		if (updateReceiver != null)
			getActivity().unregisterReceiver(updateReceiver);
	}

	@Override
	protected void initData() {
		// Views and the adapter are built first, because the receiver and the local load both use
		// them. Cached rows show first, and then the server refresh starts.
		initListView();
		registerUpdateReceiver();
		loadLocalBbs();
		listView.startRefresh();
	}

	public String getBbsType() {
		return bbsType;
	}

	@Override
	protected void onPageShow() {
		super.onPageShow();
	}

	public void scrollToTop() {
		// listView stays null until initData runs, so an earlier call does nothing.
		if (listView != null)
			listView.setSelection(0);
	}

	/**
	 * Each value's string is used as the type in requests, database queries and feed broadcasts.
	 */
	public enum Bbs_Type {
		ALL("all"), HOT("hot"), SCHOOL("school");

		private String type_value;

		private Bbs_Type(String type_value) {
			this.type_value = type_value;
		}

		public String getTypeValue() {
			return type_value;
		}
	}

	@Override
	public void onPause() {
		// pageStatEnabled is set to false before the superclass call, in both onPause and
		// onResume.
		pageStatEnabled = false;
		super.onPause();
	}
	
	@Override
	public void onResume() {
		pageStatEnabled = false;
		super.onResume();
	}
}
