package com.belvaza.db;

import com.beldatix.mobile.db.BaseDao;

/**
 * 好友信息
 */
public class FriendDao extends BaseDao {
    // 表名
    public static final String TABLE_NAME = "table_friend_info";
    // 表字段
    public static final String COLUMN_USER_ID = "colum_userId";
    public static final String COLUMN_FRIEND_ID = "colum_friendId";

    /**
     * 删除登录用户的一个好友
     *
     * @param friendId
     *            好友id
     * @param userId
     *            登录用户id
     */
    public int deleteFriend(long friendId, long userId) {
        String where = COLUMN_FRIEND_ID + "=? and " + COLUMN_USER_ID + "=?";
        String[] args = { String.valueOf(friendId), String.valueOf(userId) };
        return getDatabase().delete(TABLE_NAME, where, args);
    }

    /**
     * 删除所有
     */
    public int deleteAll() {
        return deleteTable(TABLE_NAME);
    }
}
