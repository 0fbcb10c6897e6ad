package com.belvaza.db;

import android.content.ContentValues;

import com.beldatix.mobile.db.BaseDao;

/**
 * 统一消息列表：登录用户的每个聊天对象（或群组）一条
 */
public class MessageDao extends BaseDao {
    public static final String SQL_COUNT_MESSAGE_LIST = "select count(*) from table_message_list where colum_userId=? and colum_targetId=? and colum_group=?";
    // 表名
    public static final String TABLE_NAME = "table_message_list";
    // 表字段
    public static final String COLUMN_USER_ID = "colum_userId";
    public static final String COLUMN_TARGET_ID = "colum_targetId";
    public static final String COLUMN_SENDER_ID = "colum_senderId";
    public static final String COLUMN_GROUP = "colum_group";
    public static final String COLUMN_TIME = "colum_time";

    private static final String WHERE_ENTRY = COLUMN_USER_ID + "=? and " + COLUMN_TARGET_ID + "=? and " + COLUMN_GROUP + "=?";

    /**
     * 消息列表中是否已有该聊天对象
     *
     * @param userId
     *            登录用户id
     * @param targetId
     *            聊天对象id或群组id
     * @param group
     *            是否群组
     */
    public boolean hasMessageList(long userId, String targetId, boolean group) {
        return queryInt(SQL_COUNT_MESSAGE_LIST, args(userId, targetId, group)) > 0;
    }

    /**
     * 有新消息时更新消息列表的时间
     */
    public int updateMessageList(String targetId, Long userId, boolean group) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_TIME, System.currentTimeMillis());
        return getDatabase().update(TABLE_NAME, values, WHERE_ENTRY, args(userId.longValue(), targetId, group));
    }

    /**
     * 加入消息列表
     *
     * @param targetId
     *            聊天对象id或群组id
     * @param senderId
     *            发送者id
     * @param userId
     *            登录用户id
     * @param group
     *            是否群组
     * @return 行id，失败时为-1
     */
    public long insertMessageList(String targetId, String senderId, Long userId, boolean group) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_USER_ID, userId);
        values.put(COLUMN_TARGET_ID, targetId);
        values.put(COLUMN_SENDER_ID, senderId);
        values.put(COLUMN_GROUP, group ? 1 : 0);
        values.put(COLUMN_TIME, System.currentTimeMillis());
        return getDatabase().insert(TABLE_NAME, null, values);
    }

    /**
     * 从消息列表中删除聊天对象
     */
    public int deleteMessages(String targetId, Long userId, boolean group) {
        return getDatabase().delete(TABLE_NAME, WHERE_ENTRY, args(userId.longValue(), targetId, group));
    }

    private String[] args(long userId, String targetId, boolean group) {
        return new String[] { String.valueOf(userId), targetId, group ? "1" : "0" };
    }
}
