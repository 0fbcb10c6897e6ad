/*
 * Lists the user's chat groups with a search box. On create it starts two things. One is a
 * background ChatGroupLoadTask for the user id. The other is a group-load broadcast, whose reply
 * is awaited by a MessageTimeoutThread tied to a ProgressDismissHandler. OperateResultReceiver
 * handles the success or failure broadcast: it stores the result in a per-user preference flag,
 * stops the timeout thread and closes the progress dialog. onResume reads that flag and restarts
 * the broadcast sync when it is false.
 */
package com.belvaza.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;

import com.drarara.jinmifeng.ncp.R;
import com.drarara.jinmifeng.ncp.im.entities.ChatGroupInfo;
import com.drarara.jinmifeng.ncp.im.group.GroupOperateReceiver;
import com.drarara.jinmifeng.ncp.im.group.MessageTimeoutThread;
import com.drarara.jinmifeng.ncp.im.group.ProgressDismissHandler;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.ConnectStatus;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.db.GroupDao;
import com.belvaza.im.chat.ChatGroupListAdapter;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

public class CataLogGroupActivity extends AppBaseActivity {

	SearchView searchView;
	XListView listView;
	ChatGroupListAdapter groupAdapter;
	GroupDao groupDao;
	LoginUserResult loginUser;
	/**
	 * The same strings are written out again as literals in onCreate's second filter, so changing
	 * a constant does not change what is registered.
	 */
	public static final String ACTION_UPDATE_CHAT_GROUP = "com.drarara.mobile.ncp.friend.updatechatgroup";
	public static final String ACTION_REFRESH = "com.drarara.mobile.ncp.friend.refresh";
	private ConnectStatus connectStatus = null;

	private OperateResultReceiver receiver = null;
	private MessageTimeoutThread syncThread = null;
	private ProgressDismissHandler syncListener = null;

	/**
	 * Each call makes a new task, since an AsyncTask instance can run only once. The thread pool
	 * executor lets it run alongside other tasks.
	 */
	private void startSync(Long userId) {
		ChatGroupLoadTask task = new ChatGroupLoadTask(this);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userId);
	}

	List<ChatGroupInfo> groups;
	
	/**
	 * Matches are case-sensitive substrings of pinyin or name. A null groups list leaves the
	 * display unchanged. An empty filter shows groups itself, not a copy. Setting the adapter
	 * again redraws the list.
	 */
	private void filterGroups(String filter) {
		if (groups == null)
			return;

		if (StringUtils.isNotEmpty(filter)) {
			filteredGroups = new ArrayList<ChatGroupInfo>();
			for (ChatGroupInfo key : groups) {
				if (key.getPinyin().contains(filter) || key.getName().contains(filter))
					filteredGroups.add(key);
			}
		} else {
			filteredGroups = groups;
		}
		groupAdapter.setGroups(filteredGroups);
		listView.setAdapter(groupAdapter);
	}

	private List<ChatGroupInfo> filteredGroups;
	protected BroadcastReceiver refreshReceiver = new GroupRefreshReceiver(this);

	/**
	 * The broadcast carries the user id, and the timeout thread gets syncListener. Each call
	 * replaces syncThread, so the receiver can interrupt only the newest thread.
	 */
	private void startGroupSync() {
		syncListener = new ProgressDismissHandler(this);
		Intent intent = new Intent("com.drarara.mobile.ncp.service.group_load");
		intent.putExtra("userId", loginUser.getId());
		sendBroadcast(intent);
		syncThread = new MessageTimeoutThread(syncListener);
		syncThread.start();
	}

	private void initViews() {

		searchView = (SearchView) findViewById(R.id.searchView1);
		searchView.setHint("搜索");
		searchView.setOnSearchListener(new CataLogSearchTextListener(this));
		listView = (XListView) findViewById(R.id.listView);
		groupAdapter = new ChatGroupListAdapter(this);
		listView.setAdapter(groupAdapter);
		listView.b(false);
		listView.a(false);
		listView.a(new GroupListViewListener(this));
		// 点击事件
		setListeners();

	}

	final void setListeners() {
		groupAdapter.setOnItemClickListener(new ChatGroupItemClickListener(this));
	}

	private void initTitleBar() {
		setTitleMessage("群组");
		setBaseBackButtonShow(true);
		setBackSetVisiablity(true);
		setSetTextViewContent("群聊");
		setSetTextViewVisiablity(true);
		setSetImageViewVisiablity(false);

		setHeadTitleSetClickListener(new GroupTitleSetClickListener(this));
	}

	/**
	 * ConnectStatus is fetched from the bean factory on each call rather than kept from onCreate.
	 */
	protected void syncGroups() {

		// The dialog is shown before the connectivity check. On the offline path it is closed
		// right after the toast.
		showProgressDialog("正在同步群聊数据...");
		connectStatus = BeanFactoryHelper.getBeanFactory().getBean(ConnectStatus.class);
		if (!connectStatus.isConnected()) {
			showToastMessage("网络未连接");
			closeProgressDialog();
		} else {
			startGroupSync();
		}
	}

	@Override
	protected void onCreate() {

		// Everything below reads loginUser.getId(), so this screen needs the login bean to be
		// present.
		loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
		groupDao = new GroupDao();
		receiver = new OperateResultReceiver();

		initViews();
		initTitleBar();
		LogUtils.debug("============= 通讯录 onCreate() 调用初始化方法: initData();");
		startSync(loginUser.getId());
		startGroupSync();

		IntentFilter filter = new IntentFilter();
		filter.addAction("group.operate.success");
		filter.addAction("group.operate.failed");
		// Registered here and unregistered in onDestroy. Unregistering a receiver that was never
		// registered throws IllegalArgumentException, so the two calls must stay paired.
		registerReceiver(receiver, filter);
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("com.drarara.mobile.ncp.friend.updatechatgroup");
		filter2.addAction("com.drarara.mobile.ncp.friend.refresh");
		registerReceiver(refreshReceiver, filter2);
	}

	private class OperateResultReceiver extends GroupOperateReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// equals is called on the action, so the incoming intent must carry one.
			if (intent.getAction().equals("group.operate.success")) {
				getApplicationPreference().setSyncChatGroup(loginUser.getId().toString(), true);
			} else if (intent.getAction().equals("group.operate.failed")) {
				// On failure the list is reloaded by the background task and the flag is cleared,
				// so the next onResume retries the sync.
				startSync(loginUser.getId());
				getApplicationPreference().setSyncChatGroup(loginUser.getId().toString(), false);
				showToastMessage("同步失败");
			}
			// Either result ends the timeout wait and closes the dialog that the sync opened.
			if (syncThread != null && syncThread.isAlive()) {
				syncThread.interrupt();
			}
			closeProgressDialog();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
		unregisterReceiver(receiver);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected int setContentViewId() {
		return R.layout.im_cgroup_list;
	}

	@Override
	public void onResume() {
		super.onResume();

		// When the flag is false, for example after a recorded failure, the broadcast sync
		// restarts under a progress dialog.
		boolean d = getApplicationPreference().isSyncChatGroup(loginUser.getId().toString());
		if (d == false) {
			showProgressDialog("正在同步群聊数据...");
			startGroupSync();
		}
	}
}
