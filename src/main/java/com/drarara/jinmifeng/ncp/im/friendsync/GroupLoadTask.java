/*
 * Background task that reads one user's groups and friends from the local database. It attaches
 * each friend to the group whose index equals its groupFlag, then hands the filled list to the
 * listener on the UI thread. Any exception yields null instead of a list.
 */
package com.drarara.jinmifeng.ncp.im.friendsync;

import android.os.AsyncTask;
import android.util.Log;

import com.drarara.jinmifeng.ncp.im.entities.GroupInfo;
import com.drarara.jinmifeng.ncp.im.entities.UserInfo;
import com.beldatix.mobile.core.util.LogUtils;
import com.belvaza.db.GroupDao;
import com.belvaza.db.UserDao;

import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * <code>GroupLoadTask</code>是加载群组分组return固定好友操作任务
 * </p>
 * 
 * 
 */
public class GroupLoadTask extends AsyncTask<Long, Integer, List<GroupInfo>> {
	private GroupLoadListener l;

	@Override
	protected List<GroupInfo> doInBackground(Long... params) {
		List<GroupInfo> groups=null;
		

		try {
			GroupDao dao = new GroupDao();
			UserDao userDao=new UserDao();
			// 首先获取数据库中的联系人
			List<UserInfo> usersInDatabase = userDao.getUsers(params[0]);
			LogUtils.log("加载所有通讯录联系人: "
					+ (usersInDatabase != null ? usersInDatabase.size() : 0));
			 groups = dao.getGroups(params[0]);
			// 插入所有好友
			if (groups != null && groups.size() > 0) {
				for (GroupInfo model : groups) {
					if(usersInDatabase!=null){
						Iterator<UserInfo> iterator = usersInDatabase.iterator();
						while (iterator.hasNext()) {
							UserInfo user = iterator.next();
							Log.d("devuser", "------"+user.getName());
							//把属于本组的好友筛入本组中并从待分配列表中移除
							if(user.getGroupFlag().longValue() == model.getIndex().longValue()){
								// newAdd 1 adds one to the group's newCount; newAdd 2 is reset to
								// 0 on the loaded object only, not in the database.
								if(user.getNewAdd()==1){
									model.setNewCount(model.getNewCount()+1);
								}else if(user.getNewAdd()==2){
									user.setNewAdd(0);
								}
								model.addChildModel(user);
								// Removing matched friends means later groups scan only friends
								// not yet assigned. Friends with no matching group stay here and
								// are not returned.
								iterator.remove();
							}
						}
					}
				}
				LogUtils.log("usersInDatabase size(ensure 0) = "+usersInDatabase.size());
			}
		} catch (Exception e) {
			groups = null;
		}
		return groups;
	}

	public void setListener(GroupLoadListener l) {
		this.l = l;
	}

	@Override
	protected void onPostExecute(List<GroupInfo> result) {
		notifyListener(result);
	}

	protected void notifyListener(List<GroupInfo> result) {
		if (l != null) {
			l.onGroupsLoaded(result);
		}
	}

	public static interface GroupLoadListener {
		public void onGroupsLoaded(List<GroupInfo> groups);
	}
}
