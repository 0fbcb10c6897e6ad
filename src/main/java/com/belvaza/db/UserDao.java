package com.belvaza.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.beldatix.mobile.core.sql.CursorTransferable;
import com.beldatix.mobile.db.BaseDao;
import com.drarara.jinmifeng.ncp.im.entities.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 校讯录联系人，按登录用户和分组保存
 */
public class UserDao extends BaseDao {
    public static final String SQL_SELECT_BY_USER = "select * from table_user_info where colum_userId=? order by colum_pinyin";
    public static final String SQL_SELECT_USER = "select * from table_user_info where colum_id=? and colum_userId=?";
    public static final String SQL_COUNT_USER = "select count(*) from table_user_info where colum_id=? and colum_userId=?";
    /** 已注册的联系人，同一人在多个分组时只取一条 */
    public static final String SQL_SELECT_CONTACTS = "select * from table_user_info where colum_userId=? and colum_regedit=1 and colum_type=0 group by colum_id order by colum_pinyin";
    /** 有聊天记录的联系人，最近聊过的在前 */
    public static final String SQL_SELECT_RECENT = "select u.* from table_user_info u, (select case when colum_from=? then colum_to else colum_from end as partner, max(colum_time) as lastTime from table_chat_message where colum_group=0 and (colum_from=? or colum_to=?) group by partner) m where u.colum_userId=? and u.colum_id=m.partner group by u.colum_id order by m.lastTime desc";
    public static final String SQL_MAX_UPDATE_TIME = "select max(colum_updateTime) from table_user_info where colum_userId=?";
    // 表名
    public static final String TABLE_NAME = "table_user_info";
    // 表字段
    public static final String COLUMN_USER_ID = "colum_userId";
    public static final String COLUMN_GROUP_ID = "colum_groupId";
    public static final String COLUMN_ID = "colum_id";
    public static final String COLUMN_NAME = "colum_name";
    public static final String COLUMN_SEX = "colum_sex";
    public static final String COLUMN_TYPE = "colum_type";
    public static final String COLUMN_REGEDIT = "colum_regedit";
    public static final String COLUMN_TEL_NUM = "colum_telNum";
    public static final String COLUMN_ICON = "colum_icon";
    public static final String COLUMN_PINYIN = "colum_pinyin";
    public static final String COLUMN_PINYIN_JP = "colum_pinyinJp";
    public static final String COLUMN_SHORT_NAME = "colum_shortName";
    public static final String COLUMN_STU_ID = "colum_stuId";
    public static final String COLUMN_NEW_ADD = "colum_newAdd";
    public static final String COLUMN_UPDATE_TIME = "colum_updateTime";

    private final UserInfoCursorMapper mapper = new UserInfoCursorMapper();

    /**
     * 登录用户的校讯录中是否有该联系人
     *
     * @param id
     *            联系人id
     * @param userId
     *            登录用户id
     */
    public boolean hasUser(long id, long userId) {
        return queryInt(SQL_COUNT_USER, new String[] { String.valueOf(id), String.valueOf(userId) }) > 0;
    }

    /**
     * 查询联系人，没有时返回null
     *
     * @param id
     *            联系人id
     * @param userId
     *            登录用户id
     */
    public UserInfo getUser(long id, long userId) {
        return queryOne(SQL_SELECT_USER, mapper, new String[] { String.valueOf(id), String.valueOf(userId) });
    }

    /**
     * 登录用户所有分组的联系人
     */
    public List<UserInfo> getUsers(Long userId) {
        List<UserInfo> list = new ArrayList<UserInfo>();
        query(SQL_SELECT_BY_USER, list, mapper, new String[] { String.valueOf(userId) });
        return list;
    }

    /**
     * 已注册、可以聊天的联系人
     */
    public List<UserInfo> queryContacts(Long userId) {
        List<UserInfo> list = new ArrayList<UserInfo>();
        query(SQL_SELECT_CONTACTS, list, mapper, new String[] { String.valueOf(userId) });
        return list;
    }

    /**
     * 最近联系人：与登录用户有单聊记录的联系人，按最后一条消息时间倒序
     */
    public List<UserInfo> getRecentContacts(Long userId) {
        List<UserInfo> list = new ArrayList<UserInfo>();
        String id = String.valueOf(userId);
        query(SQL_SELECT_RECENT, list, mapper, new String[] { id, id, id, id });
        return list;
    }

    /**
     * 分组中是否已有该学号的联系人
     *
     * @param groupId
     *            分组
     * @param stuId
     *            学号
     * @param userId
     *            登录用户id
     */
    public boolean exists(Long groupId, String stuId, Long userId) {
        String sql = "select count(*) from table_user_info where " + whereOfStudent(stuId);
        return queryInt(sql, argsOfStudent(groupId.longValue(), stuId, userId.longValue())) > 0;
    }

    public void insert(UserInfo user, long groupId, long userId) {
        ContentValues values = toContentValues(user);
        values.put(COLUMN_USER_ID, userId);
        values.put(COLUMN_GROUP_ID, groupId);
        values.put(COLUMN_STU_ID, user.getStuId());
        getDatabase().insert(TABLE_NAME, null, values);
    }

    public void update(UserInfo user, long groupId, Long userId) {
        getDatabase().update(TABLE_NAME, toContentValues(user), whereOfStudent(user.getStuId()),
                argsOfStudent(groupId, user.getStuId(), userId.longValue()));
    }

    /**
     * 删除一个分组的所有联系人
     */
    public int deleteByGroup(long userId, long groupId) {
        String where = COLUMN_USER_ID + "=? and " + COLUMN_GROUP_ID + "=?";
        return getDatabase().delete(TABLE_NAME, where, new String[] { String.valueOf(userId), String.valueOf(groupId) });
    }

    /**
     * 联系人最后一次同步的时间，没有联系人时为0
     */
    public long getLastUpdateTime(Long userId) {
        Long time = queryOne(SQL_MAX_UPDATE_TIME, new CursorTransferable<Long>() {
            @Override
            public Long transfer(Cursor cursor) {
                return cursor.getLong(0);
            }
        }, new String[] { String.valueOf(userId) });
        return time != null ? time.longValue() : 0;
    }

    /**
     * 清除分组的新增标记
     */
    public int clearNewCount(Long userId, Long groupId) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NEW_ADD, 0);
        String where = COLUMN_USER_ID + "=? and " + COLUMN_GROUP_ID + "=?";
        return getDatabase().update(TABLE_NAME, values, where, new String[] { String.valueOf(userId), String.valueOf(groupId) });
    }

    private String whereOfStudent(String stuId) {
        return COLUMN_GROUP_ID + "=? and " + COLUMN_USER_ID + "=? and "
                + (stuId == null ? COLUMN_STU_ID + " is null" : COLUMN_STU_ID + "=?");
    }

    private String[] argsOfStudent(long groupId, String stuId, long userId) {
        if (stuId == null) {
            return new String[] { String.valueOf(groupId), String.valueOf(userId) };
        }
        return new String[] { String.valueOf(groupId), String.valueOf(userId), stuId };
    }

    private ContentValues toContentValues(UserInfo user) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, user.getID());
        values.put(COLUMN_NAME, user.getName());
        values.put(COLUMN_SEX, user.getSex());
        values.put(COLUMN_TYPE, user.getType());
        values.put(COLUMN_REGEDIT, user.isRegedit() ? 1 : 0);
        values.put(COLUMN_TEL_NUM, user.getTelNum());
        values.put(COLUMN_ICON, user.getIcon());
        values.put(COLUMN_PINYIN, user.getPinyin());
        values.put(COLUMN_PINYIN_JP, user.getPinyinJp());
        values.put(COLUMN_SHORT_NAME, user.getShortName());
        values.put(COLUMN_NEW_ADD, user.getNewAdd());
        values.put(COLUMN_UPDATE_TIME, System.currentTimeMillis());
        return values;
    }

    private class UserInfoCursorMapper implements CursorTransferable<UserInfo> {

        @Override
        public UserInfo transfer(Cursor cursor) {
            UserInfo user = new UserInfo();
            user.setID(cursor.isNull(cursor.getColumnIndex(COLUMN_ID)) ? null
                    : Long.valueOf(cursor.getLong(cursor.getColumnIndex(COLUMN_ID))));
            user.setName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME)));
            user.setSex(cursor.getString(cursor.getColumnIndex(COLUMN_SEX)));
            user.setType(cursor.getInt(cursor.getColumnIndex(COLUMN_TYPE)));
            user.setRegedit(cursor.getInt(cursor.getColumnIndex(COLUMN_REGEDIT)) == 1);
            user.setTelNum(cursor.getString(cursor.getColumnIndex(COLUMN_TEL_NUM)));
            user.setIcon(cursor.getString(cursor.getColumnIndex(COLUMN_ICON)));
            user.setPinyin(cursor.getString(cursor.getColumnIndex(COLUMN_PINYIN)));
            user.setPinyinJp(cursor.getString(cursor.getColumnIndex(COLUMN_PINYIN_JP)));
            user.setShortName(cursor.getString(cursor.getColumnIndex(COLUMN_SHORT_NAME)));
            user.setStuId(cursor.getString(cursor.getColumnIndex(COLUMN_STU_ID)));
            user.setNewAdd(cursor.getInt(cursor.getColumnIndex(COLUMN_NEW_ADD)));
            user.setGroupFlag(cursor.getLong(cursor.getColumnIndex(COLUMN_GROUP_ID)));
            return user;
        }
    }
}
