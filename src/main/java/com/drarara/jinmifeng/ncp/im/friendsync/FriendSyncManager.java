/*
 * Keeps the login user's friend groups and friends in the local database in step with the server.
 * requestGroups asks for the group list through a GroupSyncCallback; on success a GroupParseThread
 * runs syncGroups. syncGroups saves the groups and removes stale ones with their friends, then
 * fetches friends changed since the last update, saves them and broadcasts a refresh. It always
 * ends by posting to SyncMainHandler, which calls the SyncListener, while a failed group request
 * calls the listener directly.
 */
package com.drarara.jinmifeng.ncp.im.friendsync;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drarara.jinmifeng.ncp.im.entities.GroupInfo;
import com.drarara.jinmifeng.ncp.im.entities.UserInfo;
import com.drarara.jinmifeng.ncp.im.httpentity.DefaultChildReqData;
import com.drarara.jinmifeng.ncp.im.httpentity.DefaultChildResponseData;
import com.drarara.jinmifeng.ncp.im.httpentity.DefaultGroupReqData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.db.GroupDao;
import com.belvaza.db.UserDao;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.utils.PinyinUtils;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 
 * <p>
 * <code>FriendSyncManager</code>是启动组和好友同步管理器
 * </p>
 * 
 * 
 */
public class FriendSyncManager {

	private static final String TAG = FriendSyncManager.class.getSimpleName();

	private Context context;

	private List<GroupInfo> groups;

	private final RemoteAccessor remoteAccessor;

	private boolean loading = false;

	/**
	 * The handler binds to the looper of the thread that constructs the manager. That thread must
	 * have a looper, and onSyncFinished runs on it.
	 */
	private Handler handler = new SyncMainHandler(this);

	public FriendSyncManager(Context context) {
		this.context = context;
		loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
		remoteAccessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
	}

	/**
	 * When true, friends are requested from time 0 even if the last update was today, and already
	 * stored friends keep the newAdd value sent by the server.
	 */
	private boolean fullRefresh;

	SyncListener listener;

	/**
	 * 
	 * <p>
	 * <code>FriendSyncManager</code> 构造器 fullRefresh : 是否数据完全刷新
	 * </p>
	 */
	public FriendSyncManager(Context context, boolean fullRefresh) {
		this.fullRefresh = fullRefresh;
		this.context = context;
		loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
		remoteAccessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
	}

	/**
	 * <p>
	 * <code>FriendSyncManager</code> 构造器
	 * 
	 * fullRefresh : 是否数据完全刷新 loading : 是否显示加载动画
	 * </p>
	 */
	public FriendSyncManager(Context context, boolean fullRefresh,
			boolean loading) {
		this.fullRefresh = fullRefresh;
		this.context = context;
		this.loading = loading;
		loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
		remoteAccessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
	}

	/**
	 * 
	 * <p>
	 * 存储每个组的好友
	 * </p>
	 * 
	 * @param userId
	 * @param groupUserJsonObj
	 * @return
	 */
	private int saveUsers(Long userId, JSONObject groupUserJsonObj) {
		UserDao userDao = null;

		try {
			// 有用户返回才去赋值

			List<UserInfo> users = null;
			userDao = new UserDao();
			// Each key of the response is parsed as a long and passed with the login user id to
			// the UserDao calls; its value is a JSON array of UserInfo. A non-numeric key throws,
			// which ends the loop and skips the broadcast.
			for (String coreUserId : groupUserJsonObj.keySet()) {
				users = JSONObject.parseArray(
						groupUserJsonObj.getString(coreUserId),
						UserInfo.class);
				if (users != null && users.size() > 0) {
					for (int i = 0; i < users.size(); i++) {
						UserInfo userInfo = users.get(i);
						// A missing short name is filled from PinyinUtils.getShortPinyin of the
						// full name.
						if (TextUtils.isEmpty(userInfo.getShortName())) {
							userInfo.setShortName(PinyinUtils.getShortPinyin(userInfo
									.getName()));
						}
						// 好友不存在记录
						if (!userDao.exists(
								Long.valueOf(Long.parseLong(coreUserId)),
								userInfo.getStuId(), userId)) {
							userDao.insert(userInfo,
									Long.parseLong(coreUserId), userId.longValue());
						} else {
							// In an incremental sync, a friend already stored is no longer marked
							// new: newAdd is set to 0 before the update.
							if (!fullRefresh) {
								userInfo.setNewAdd(0);
							}
							userDao.update(userInfo,
									Long.parseLong(coreUserId), userId);
						}
					}
				}
			}
			// Sent once, after all keys are stored, and only if nothing threw.
			sendRefreshBroadcast();
		} catch (Exception e) {
			System.out.print(e);
		}
		return 0;
	}

	/**
	 * <p>
	 * 保存分组数据
	 * </p>
	 * 
	 * @param userId
	 * @param groups
	 */
	private void saveGroups(Long userId, List<GroupInfo> groups) {
		GroupDao dao = null;
		UserDao userDao = null;
		try {
			// An empty server list leaves the database untouched, stale groups included.
			if (groups.size() > 0) {
				dao = new GroupDao();
				userDao = new UserDao();

				// 分组更新
				for (int i = 0; i < groups.size(); i++) {
					GroupInfo group = groups.get(i);
					// 分组数据不存在
					if (!dao.exists(userId.longValue(), group.getIndex()
							.longValue())) {
						dao.insert(group, userId);
					} else {
						dao.update(group, userId);
					}
				}

				{// 删除不存在的分组及其好友
					// Stored ids and server indexes are compared as strings. For example, stored
					// groups 1, 2 and 3 against server indexes 1 and 3 delete group 2 and every
					// friend stored under it for this user.
					List<String> groupIds = dao.getGroupIds(userId);
					List<String> serverIds = new ArrayList<String>();
					for (int i = 0; i < groups.size(); i++) {
						serverIds.add(String.valueOf(groups.get(i).getIndex()));
					}
					for (String groupId : groupIds) {
						if (!serverIds.contains(groupId)) {
							Log.d(TAG, "删除过期好友");
							dao.delete(Long.valueOf(groupId));
							userDao.deleteByGroup(userId.longValue(), Long.parseLong(groupId));
						}
					}
				}
			}
		} catch (Exception e) {
			System.out.print(e);
		}
	}

	/**
	 * <p>
	 * 登录用户
	 * </p>
	 */
	private LoginUserResult loginUser;

	/**
	 * <p>
	 * 同步群组信息
	 * </p>
	 * 
	 * @param content
	 */
	void syncGroups(String content) {
		try {
		groups = new ArrayList<GroupInfo>();
		List<GroupInfo> groupList = JSONArray.parseArray(content,
				GroupInfo.class);
		groups.addAll(groupList);
		saveGroups(loginUser.getId(), groups);

		// 更新用户列表
		DefaultChildReqData reqData = new DefaultChildReqData();
		reqData.setUserId(loginUser.getId().toString());
		UserDao userDao = new UserDao();
		long time = userDao.getLastUpdateTime(loginUser.getId());

		Calendar timeCal = Calendar.getInstance();
		Date timeDate = new Date(time);
		timeCal.setTime(timeDate);
		// If the last stored update falls on today's date, the request sends that time, unless
		// fullRefresh forces 0. An older or zero time always sends 0, which asks for every friend.
		// For example, a last update at 09:00 today sends that timestamp, and one from yesterday
		// sends 0.
		if (isToday(timeCal)) {
			if (fullRefresh) {
				reqData.setTime(0l);
				Log.d(TAG, "群组增量请求--------数据全部更新");
			} else {
				reqData.setTime(time);
			}
			Log.d(TAG, "群组增量请求数据刷新");
		} else {
			Log.d(TAG, "群组全量请求刷新");
			reqData.setTime(0l);
		}

		// The accessor returns the parsed result directly on this parse thread; a null result
		// skips saving friends.
		JSONObject jsonObj = remoteAccessor.request(reqData.getRequestMethod(),
				null, reqData.toJsonString(), new DefaultChildResponseData());
		if (jsonObj != null) {
			saveUsers(loginUser.getId(), jsonObj);
		}
		} catch (Exception e) {
			System.out.print(e);
		} finally {
		// Posted in finally so the listener hears of completion even when parsing or saving
		// failed.
		handler.sendEmptyMessage(0);
		}
	}

	/**
	 * <p>
	 * 判断时间是否是今天
	 * </p>
	 * 
	 * @param timeCal
	 * @return
	 */
	private boolean isToday(Calendar timeCal) {
		Calendar todayCal = Calendar.getInstance();
		Date today = new Date(System.currentTimeMillis());
		todayCal.setTime(today);
		// The calendars use the default time zone, so today means the device's local calendar day;
		// year, month and day must all match.
		if (todayCal.get(Calendar.YEAR) == (timeCal.get(Calendar.YEAR))
				&& todayCal.get(Calendar.MONTH) == timeCal
						.get(Calendar.MONTH)
				&& todayCal.get(Calendar.DAY_OF_MONTH) == timeCal
						.get(Calendar.DAY_OF_MONTH)) {
			return true;
		}
		return false;
	}

	/**
	 * 
	 * <p>
	 * 发送刷新广播
	 * </p>
	 */
	private void sendRefreshBroadcast() {
		Intent intent = new Intent();
		intent.setAction("com.drarara.mobile.ncp.friend.refresh");
		context.sendBroadcast(intent);
	}

	public void requestGroups() {
		DefaultGroupReqData reqData = new DefaultGroupReqData();
		reqData.setUserId(loginUser.getId().toString());
		// The reply arrives in GroupSyncCallback.success or failed, not as a return value.
		BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class).request(
				reqData.getRequestMethod(), null, reqData.toJsonString(),
				new GroupSyncCallback(this));
	}

	public static interface SyncListener {
		public void onSyncFinished();
	}

	public void setListener(SyncListener listener) {
		this.listener = listener;
	}

	public void setFullRefresh(boolean fullRefresh) {
		this.fullRefresh = fullRefresh;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public boolean isLoading() {
		return loading;
	}

}
