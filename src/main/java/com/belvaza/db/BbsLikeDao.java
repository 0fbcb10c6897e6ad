package com.belvaza.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beldatix.mobile.core.sql.CursorTransferable;
import com.beldatix.mobile.db.BaseDao;
import com.belvaza.rest.entities.bbs.LikeListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存列表的点赞信息，与BbsListDao的列表一起保存
 */
public class BbsLikeDao extends BaseDao {
    public static final String SQL_SELECT_BY_SHARE = "select * from table_bbs_like_info where colum_selfId=? and colum_shareId=? and colum_segmentType=? order by _id";
    // 表名
    public static final String TABLE_NAME = "table_bbs_like_info";
    // 表字段
    public static final String COLUMN_SELF_ID = "colum_selfId";
    public static final String COLUMN_SHARE_ID = "colum_shareId";
    public static final String COLUMN_SEGMENT_TYPE = "colum_segmentType";
    public static final String COLUMN_USER_ID = "colum_userId";
    public static final String COLUMN_ICON = "colum_icon";

    public List<LikeListItem> queryLikeList(long selfId, long shareId, String segmentType) {
        List<LikeListItem> list = new ArrayList<LikeListItem>();
        String[] args = { String.valueOf(selfId), String.valueOf(shareId), segmentType };
        query(SQL_SELECT_BY_SHARE, list, new LikeCursorMapper(), args);
        return list;
    }

    /**
     * 删除一个分类的点赞列表，在BbsListDao的事务中执行
     */
    public void deleteLikes(long selfId, String segmentType, SQLiteDatabase db) {
        String[] args = { String.valueOf(selfId), segmentType };
        db.delete(TABLE_NAME, COLUMN_SELF_ID + "=? and " + COLUMN_SEGMENT_TYPE + "=?", args);
    }

    /**
     * 保存一个帖子的点赞列表，在BbsListDao的事务中执行
     */
    public void saveLikes(long selfId, long shareId, String segmentType, List<LikeListItem> likes, SQLiteDatabase db) {
        if (likes == null) {
            return;
        }
        for (LikeListItem item : likes) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_SELF_ID, selfId);
            values.put(COLUMN_SHARE_ID, shareId);
            values.put(COLUMN_SEGMENT_TYPE, segmentType);
            values.put(COLUMN_USER_ID, item.getUserId());
            values.put(COLUMN_ICON, item.getIcon());
            db.insert(TABLE_NAME, null, values);
        }
    }

    /**
     * 删除所有
     */
    public int clear() {
        return deleteTable(TABLE_NAME);
    }

    private class LikeCursorMapper implements CursorTransferable<LikeListItem> {

        @Override
        public LikeListItem transfer(Cursor cursor) {
            LikeListItem item = new LikeListItem();
            item.setUserId(cursor.getLong(cursor.getColumnIndex(COLUMN_USER_ID)));
            item.setIcon(cursor.getString(cursor.getColumnIndex(COLUMN_ICON)));
            return item;
        }
    }
}
