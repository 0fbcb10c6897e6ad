/*
 * Contact tree screen: an expandable group list inside a pull-to-refresh layout. onCreate loads
 * groups for the logged-in user with a GroupLoadTask and registers a receiver for three actions,
 * which onDestroy unregisters. While in the foreground, the screen binds to ChatService through
 * the application context in onResume. It unbinds in onPause, where it also clears bound.
 * sendToService posts to the service only while bound and while a messenger is set.
 * FriendSyncManager is created on the first startSync and reused for every later group request.
 */
package com.belvaza.im.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;

import com.drarara.jinmifeng.ncp.R;
import com.drarara.jinmifeng.ncp.im.ImConnectionManager;
import com.drarara.jinmifeng.ncp.im.entities.GroupInfo;
import com.drarara.jinmifeng.ncp.im.friendsync.FriendSyncManager;
import com.drarara.jinmifeng.ncp.im.friendsync.GroupLoadTask;
import com.pulltorefresh.IphoneTreeView;
import com.pulltorefresh.PtrClassicFrameLayout;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.LogUtils;
import com.belvaza.db.UserDao;
import com.belvaza.im.transform.ChatExtraKeys;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.service.ChatService;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.BelvazaPullToRefreshHeader;

public class CataLogTreeActivity extends AppBaseActivity {

	IphoneTreeView treeView;
	ContactTreeAdapter adapter;
	PtrClassicFrameLayout refreshLayout;

	UserDao userDao;
	GroupLoadTask loadTask;
	private FriendSyncManager syncManager;
	public static final String ACTION_REFRESH_CATALOG_GROUP = "ACTION_REFRESH_CATALOG_GROUP";//刷新群组
	public static final String ACTION_UPDATE_RECENT = "com.drarara.mobile.ncp.friend.updaterecentcontacts";
	public static final String ACTION_UPDATE_MSG_RECENT = "com.drarara.mobile.ncp.friend.updateMsgrecentcontacts";
	public static final String ACTION_UPDATE_CHAT_GROUP = "com.drarara.mobile.ncp.friend.updatechatgroup";
	public static final String ACTION_REFRESH = "com.drarara.mobile.ncp.friend.refresh";
	/**
	 * Handed to the sync manager only when startSync first creates it.
	 */
	private FriendSyncManager.SyncListener syncListener = new TreeRefreshListener(this);
	Messenger serviceMessenger = null;
	private NotificationManager notificationManager;
	boolean bound;
	LoginUserResult loginUser;

	private ServiceConnection connection = new ChatServiceConnection(this);

	/**
	 * Lazily creates one FriendSyncManager on the application context and keeps it, so the
	 * listener is attached once.
	 */
	final void startSync() {
		if (syncManager == null) {
			syncManager = new FriendSyncManager(getApplicationContext(), true);
			syncManager.setListener(syncListener);
		}
		syncManager.requestGroups();
	}

	/**
	 * Each call needs a new GroupLoadTask, since an AsyncTask instance runs once. loadTask keeps
	 * the latest one.
	 */
	void loadGroups(Long userId) {
		loadTask = new GroupLoadTask();
		loadTask.setListener(new GroupListLoadCallback(this));
		
		loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userId);
	}

	private void initTitle() {
		setTitleMessage("校讯录");
	}

	private void initViews() {

		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.store_house_ptr_frame);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		BelvazaPullToRefreshHeader header = new BelvazaPullToRefreshHeader(this);
		refreshLayout.b(header);
		refreshLayout.a((com.pulltorefresh.f) header);
		refreshLayout.a(new TreeRefreshHandler(this));
		refreshLayout.a(this);
		refreshLayout.a(1.8f);
		refreshLayout.b(1.2f);
		refreshLayout.b(200);
		refreshLayout.c(1000);
		refreshLayout.f(false);
		refreshLayout.e(true);

		treeView = (IphoneTreeView) findViewById(R.id.listView);
		treeView.a(View.inflate(this, R.layout.item_im_tree_group, null));
		adapter = new ContactTreeAdapter(this, treeView);
		treeView.setAdapter(adapter);
		setTreeListeners();
		treeView.setOnGroupCollapseListener(new GroupCollapseListener(this));
		treeView.setOnItemSelectedListener(new SearchHeaderSelectListener(this));
		// Adds a blank GroupInfo before any data has loaded, so the tree starts with an entry.
		adapter.addGroup(new GroupInfo());
	}

	final void setTreeListeners() {

		treeView.setOnChildClickListener(new TreeChildClickListener(this));
	}

	public void sendToService(String message) {
		// Without a binding or a messenger the message is dropped silently. Nothing is queued for
		// later.
		if (bound) {
			if (serviceMessenger == null) {
				return;
			}
			// what=3 carries the string in the Bundle under EXTRA_CHAT_ID.
			Message msg = Message.obtain(null, 3, 0, 0);
			Bundle data = new Bundle();
			data.putString(ChatExtraKeys.EXTRA_CHAT_ID, message);
			msg.setData(data);
			try {
				// A RemoteException, such as when the service process has died, is only logged.
				serviceMessenger.send(msg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

	}

	protected BroadcastReceiver receiver = new CataLogBroadcastReceiver(this);

	@Override
	protected void onCreate() {
		loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
		userDao = new UserDao();
		initViews();
		initTitle();
		LogUtils.debug("============= 通讯录 onCreate() 调用初始化方法: initData();");
		loadGroups(loginUser.getId());
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_UPDATE_RECENT);
		filter.addAction(ACTION_REFRESH);
		filter.addAction(ACTION_REFRESH_CATALOG_GROUP);
		// Only these three actions are in the filter. ACTION_UPDATE_MSG_RECENT and
		// ACTION_UPDATE_CHAT_GROUP are not.
		registerReceiver(receiver, filter);

	}

	@Override
	protected int setContentViewId() {
		return R.layout.im_catalog_tree;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);

	}

	@Override
	public void onPause() {
		super.onPause();
		// Unbinding goes through the application context because the binding did. Both calls must
		// use the same context and the same connection object.
		getApplicationContext().unbindService(connection);
		bound = false;
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
		Intent bindIntent = new Intent(this, ChatService.class);
		// BIND_AUTO_CREATE starts ChatService if it is not already running.
		getApplicationContext().bindService(bindIntent, connection, BIND_AUTO_CREATE);
		sendToService("CataLog_chatMsgCenter_foreground");
		// Clears the notification with ImConnectionManager's id each time this screen comes to the
		// foreground.
		notificationManager.cancel(ImConnectionManager.NOTIFICATION_ID);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
