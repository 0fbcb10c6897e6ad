package com.belvaza.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.beldatix.mobile.core.sql.CursorTransferable;
import com.beldatix.mobile.db.BaseDao;
import com.drarara.jinmifeng.ncp.im.entities.ChatGroupInfo;
import com.drarara.jinmifeng.ncp.im.entities.GroupInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 校讯录分组和聊天群组
 */
public class GroupDao extends BaseDao {
    public static final String SQL_SELECT_GROUPS = "select * from table_group_info where colum_userId=? order by _id";
    public static final String SQL_COUNT_GROUP = "select count(*) from table_group_info where colum_userId=? and colum_index=?";
    public static final String SQL_SELECT_GROUP_IDS = "select colum_index from table_group_info where colum_userId=?";
    public static final String SQL_SELECT_CHAT_GROUPS = "select * from table_chat_group where colum_userId=? order by _id";
    public static final String SQL_SELECT_CHAT_GROUP_BY_INDEX = "select * from table_chat_group where colum_index=?";
    // 表名
    public static final String TABLE_NAME = "table_group_info";
    public static final String TABLE_CHAT_GROUP = "table_chat_group";
    // 表字段
    public static final String COLUMN_USER_ID = "colum_userId";
    public static final String COLUMN_INDEX = "colum_index";
    public static final String COLUMN_NAME = "colum_name";
    public static final String COLUMN_PINYIN = "colum_pinyin";
    public static final String COLUMN_ADMIN_ID = "colum_adminId";
    public static final String COLUMN_ADMIN_NAME = "colum_adminName";
    public static final String COLUMN_ITEM_COUNT = "colum_itemCount";
    public static final String COLUMN_STATUS = "colum_status";

    private final ChatGroupCursorMapper chatGroupMapper = new ChatGroupCursorMapper();

    /**
     * 登录用户的校讯录分组（不含联系人）
     */
    public List<GroupInfo> getGroups(Long userId) {
        List<GroupInfo> list = new ArrayList<GroupInfo>();
        query(SQL_SELECT_GROUPS, list, new CursorTransferable<GroupInfo>() {
            @Override
            public GroupInfo transfer(Cursor cursor) {
                GroupInfo group = new GroupInfo();
                group.setIndex(cursor.getLong(cursor.getColumnIndex(COLUMN_INDEX)));
                group.setName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME)));
                return group;
            }
        }, new String[] { String.valueOf(userId) });
        return list;
    }

    public boolean exists(long userId, long index) {
        return queryInt(SQL_COUNT_GROUP, new String[] { String.valueOf(userId), String.valueOf(index) }) > 0;
    }

    public void insert(GroupInfo group, Long userId) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_USER_ID, userId);
        values.put(COLUMN_INDEX, group.getIndex());
        values.put(COLUMN_NAME, group.getName());
        getDatabase().insert(TABLE_NAME, null, values);
    }

    public int update(GroupInfo group, Long userId) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME, group.getName());
        String where = COLUMN_USER_ID + "=? and " + COLUMN_INDEX + "=?";
        return getDatabase().update(TABLE_NAME, values, where,
                new String[] { String.valueOf(userId), String.valueOf(group.getIndex()) });
    }

    /**
     * 登录用户的所有分组编号
     */
    public List<String> getGroupIds(Long userId) {
        List<String> list = new ArrayList<String>();
        query(SQL_SELECT_GROUP_IDS, list, new CursorTransferable<String>() {
            @Override
            public String transfer(Cursor cursor) {
                return String.valueOf(cursor.getLong(0));
            }
        }, new String[] { String.valueOf(userId) });
        return list;
    }

    /**
     * 删除分组
     */
    public int delete(Long index) {
        return getDatabase().delete(TABLE_NAME, COLUMN_INDEX + "=?", new String[] { String.valueOf(index) });
    }

    /**
     * 登录用户的聊天群组
     */
    public List<ChatGroupInfo> getChatGroups(long userId) {
        List<ChatGroupInfo> list = new ArrayList<ChatGroupInfo>();
        query(SQL_SELECT_CHAT_GROUPS, list, chatGroupMapper, new String[] { String.valueOf(userId) });
        return list;
    }

    /**
     * 保存聊天群组
     *
     * @return 行id，失败时为-1
     */
    public long insertGroup(ChatGroupInfo group, Long userId) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_USER_ID, userId);
        values.put(COLUMN_INDEX, group.getIndex());
        values.put(COLUMN_NAME, group.getName());
        values.put(COLUMN_PINYIN, group.getPinyin());
        values.put(COLUMN_ADMIN_ID, group.getAdmin_id());
        values.put(COLUMN_ADMIN_NAME, group.getAdmin_name());
        values.put(COLUMN_ITEM_COUNT, group.getItemCount());
        values.put(COLUMN_STATUS, group.getStatus());
        return getDatabase().insert(TABLE_CHAT_GROUP, null, values);
    }

    /**
     * 按群组编号查询聊天群组，没有时返回null
     */
    public ChatGroupInfo findGroupByIndex(String index) {
        return queryOne(SQL_SELECT_CHAT_GROUP_BY_INDEX, chatGroupMapper, new String[] { index });
    }

    private class ChatGroupCursorMapper implements CursorTransferable<ChatGroupInfo> {

        @Override
        public ChatGroupInfo transfer(Cursor cursor) {
            ChatGroupInfo group = new ChatGroupInfo();
            group.setUserId(cursor.getLong(cursor.getColumnIndex(COLUMN_USER_ID)));
            group.setIndex(cursor.getString(cursor.getColumnIndex(COLUMN_INDEX)));
            group.setName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME)));
            group.setPinyin(cursor.getString(cursor.getColumnIndex(COLUMN_PINYIN)));
            group.setAdmin_id(cursor.getLong(cursor.getColumnIndex(COLUMN_ADMIN_ID)));
            group.setAdmin_name(cursor.getString(cursor.getColumnIndex(COLUMN_ADMIN_NAME)));
            group.setItemCount(cursor.getInt(cursor.getColumnIndex(COLUMN_ITEM_COUNT)));
            group.setStatus(cursor.getInt(cursor.getColumnIndex(COLUMN_STATUS)));
            return group;
        }
    }
}
