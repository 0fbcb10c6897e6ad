package com.belvaza.db;

import android.content.ContentValues;

import com.beldatix.mobile.db.BaseDao;
import com.drarara.jinmifeng.ncp.im.entities.ChatMessageInfo;

/**
 * 聊天记录
 */
public class ChatMessageDao extends BaseDao {
    // 表名
    public static final String TABLE_NAME = "table_chat_message";
    // 表字段
    public static final String COLUMN_MSG_ID = "colum_msgId";
    public static final String COLUMN_FROM = "colum_from";
    public static final String COLUMN_TO = "colum_to";
    public static final String COLUMN_MESSAGE = "colum_message";
    public static final String COLUMN_FLG = "colum_flg";
    public static final String COLUMN_GROUP = "colum_group";
    public static final String COLUMN_READ = "colum_read";
    public static final String COLUMN_STATUS_CALL = "colum_statusCall";
    public static final String COLUMN_OPERATE_TYPE = "colum_operateType";
    public static final String COLUMN_TIME = "colum_time";
    public static final String COLUMN_D = "colum_d";

    /**
     * 保存一条消息
     *
     * @return 行id，失败时为-1
     */
    public long insert(ChatMessageInfo message) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_MSG_ID, message.getMsgId());
        values.put(COLUMN_FROM, message.getFrom());
        values.put(COLUMN_TO, message.getTo());
        values.put(COLUMN_MESSAGE, message.getMessage());
        values.put(COLUMN_FLG, message.getFlg());
        values.put(COLUMN_GROUP, message.isGroup() ? 1 : 0);
        values.put(COLUMN_READ, message.isRead() ? 1 : 0);
        values.put(COLUMN_STATUS_CALL, message.getStatusCall());
        values.put(COLUMN_OPERATE_TYPE, message.getOperateType());
        values.put(COLUMN_TIME, message.getTime());
        values.put(COLUMN_D, message.getD());
        return getDatabase().insert(TABLE_NAME, null, values);
    }

    /**
     * 保存一条已读消息
     */
    public long insertRead(ChatMessageInfo message) {
        message.setRead(true);
        return insert(message);
    }

    /**
     * 保存一条未读消息
     */
    public long insertUnread(ChatMessageInfo message) {
        message.setRead(false);
        return insert(message);
    }

    /**
     * 删除登录用户与另一用户的单聊记录
     *
     * @param userId
     *            登录用户id
     * @param otherId
     *            聊天对象id
     */
    public int deleteChatHistory(Long userId, Long otherId) {
        String where = COLUMN_GROUP + "=0 and ((" + COLUMN_FROM + "=? and " + COLUMN_TO + "=?) or (" + COLUMN_FROM
                + "=? and " + COLUMN_TO + "=?))";
        String me = String.valueOf(userId);
        String other = String.valueOf(otherId);
        return getDatabase().delete(TABLE_NAME, where, new String[] { me, other, other, me });
    }
}
