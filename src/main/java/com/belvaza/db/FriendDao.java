package com.belvaza.db;

import android.database.Cursor;

import com.beldatix.mobile.core.sql.CursorTransferable;
import com.beldatix.mobile.db.BaseDao;
import com.belvaza.rest.entities.my.FriendInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友信息
 */
public class FriendDao extends BaseDao {
    public static final String SQL_SELECT_BY_USER = "select * from table_friend_info where colum_userId=?";
    public static final String SQL_SELECT_FRIEND = "select * from table_friend_info where colum_friendId=? and colum_userId=?";
    public static final String SQL_COUNT_FRIEND = "select count(*) from table_friend_info where colum_friendId=? and colum_userId=?";
    // 表名
    public static final String TABLE_NAME = "table_friend_info";
    // 表字段
    public static final String COLUMN_USER_ID = "colum_userId";
    public static final String COLUMN_FRIEND_ID = "colum_friendId";
    public static final String COLUMN_SEX = "colum_sex";
    public static final String COLUMN_CUSTOM_NAME = "colum_customName";
    public static final String COLUMN_CUSTOM_PIC = "colum_customPic";
    public static final String COLUMN_FRIEND_NAME = "colum_friendName";
    public static final String COLUMN_FRIEND_NAME_JIANPIN = "colum_friendNameJianpin";
    public static final String COLUMN_FRIEND_NAME_PINYIN = "colum_friendNamePinyin";
    public static final String COLUMN_FRIEND_NICK_NAME = "colum_friendNickName";
    public static final String COLUMN_FRIEND_NICK_NAME_JIANPIN = "colum_friendNickNameJianpin";
    public static final String COLUMN_FRIEND_NICK_NAME_PINYIN = "colum_friendNickNamePinyin";
    public static final String COLUMN_IS_DEFAULT = "colum_isDefault";

    private final FriendInfoCursorMapper mapper = new FriendInfoCursorMapper();

    /**
     * 登录用户是否有该好友
     *
     * @param userId
     *            登录用户id
     * @param friendId
     *            好友id
     */
    public boolean hasFriend(long userId, long friendId) {
        String[] args = { String.valueOf(friendId), String.valueOf(userId) };
        return queryInt(SQL_COUNT_FRIEND, args) > 0;
    }

    /**
     * 查询登录用户的一个好友，没有时返回null
     *
     * @param friendId
     *            好友id
     * @param userId
     *            登录用户id
     */
    public FriendInfo getFriend(long friendId, long userId) {
        String[] args = { String.valueOf(friendId), String.valueOf(userId) };
        return queryOne(SQL_SELECT_FRIEND, mapper, args);
    }

    /**
     * 查询登录用户的所有好友
     *
     * @param userId
     *            登录用户id
     */
    public List<FriendInfo> queryFriends(Long userId) {
        List<FriendInfo> list = new ArrayList<FriendInfo>();
        query(SQL_SELECT_BY_USER, list, mapper, new String[] { String.valueOf(userId) });
        return list;
    }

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

    private class FriendInfoCursorMapper implements CursorTransferable<FriendInfo> {

        @Override
        public FriendInfo transfer(Cursor cursor) {
            FriendInfo info = new FriendInfo();
            info.setId(cursor.getLong(cursor.getColumnIndex(COLUMN_FRIEND_ID)));
            info.setSex(cursor.getString(cursor.getColumnIndex(COLUMN_SEX)));
            info.setCustomName_(cursor.getString(cursor.getColumnIndex(COLUMN_CUSTOM_NAME)));
            info.setCustomPic(cursor.getString(cursor.getColumnIndex(COLUMN_CUSTOM_PIC)));
            info.setFriendName(cursor.getString(cursor.getColumnIndex(COLUMN_FRIEND_NAME)));
            info.setFriendNameJianpin(cursor.getString(cursor.getColumnIndex(COLUMN_FRIEND_NAME_JIANPIN)));
            info.setFriendNamePinyin(cursor.getString(cursor.getColumnIndex(COLUMN_FRIEND_NAME_PINYIN)));
            info.setFriendNickName(cursor.getString(cursor.getColumnIndex(COLUMN_FRIEND_NICK_NAME)));
            info.setFriendNickNameJianpin(cursor.getString(cursor.getColumnIndex(COLUMN_FRIEND_NICK_NAME_JIANPIN)));
            info.setFriendNickNamePinyin(cursor.getString(cursor.getColumnIndex(COLUMN_FRIEND_NICK_NAME_PINYIN)));
            info.setIsDefault(cursor.getInt(cursor.getColumnIndex(COLUMN_IS_DEFAULT)));
            return info;
        }
    }
}
