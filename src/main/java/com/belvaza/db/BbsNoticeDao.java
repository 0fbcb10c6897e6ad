package com.belvaza.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.core.sql.CursorTransferable;
import com.beldatix.mobile.db.BaseDao;
import com.belvaza.rest.entities.notice.BbsNoticeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存圈子消息（第一页），每条消息以JSON保存
 */
public class BbsNoticeDao extends BaseDao {
    public static final String SQL_SELECT_BY_SELF = "select * from table_bbs_notice where colum_selfId=? order by _id";
    // 表名
    public static final String TABLE_NAME = "table_bbs_notice";
    // 表字段
    public static final String COLUMN_SELF_ID = "colum_selfId";
    public static final String COLUMN_NOTICE = "colum_notice";

    /**
     * 以新的列表替换用户缓存的消息
     */
    public void saveNotices(Long selfId, List<BbsNoticeInfo> list) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            String[] args = { String.valueOf(selfId) };
            db.delete(TABLE_NAME, COLUMN_SELF_ID + "=?", args);
            for (BbsNoticeInfo notice : list) {
                ContentValues values = new ContentValues();
                values.put(COLUMN_SELF_ID, selfId);
                values.put(COLUMN_NOTICE, JSON.toJSONString(notice));
                db.insert(TABLE_NAME, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 没有缓存时返回空列表
     */
    public List<BbsNoticeInfo> loadNotices(Long selfId) {
        List<BbsNoticeInfo> list = new ArrayList<BbsNoticeInfo>();
        query(SQL_SELECT_BY_SELF, list, new NoticeCursorMapper(), new String[] { String.valueOf(selfId) });
        return list;
    }

    /**
     * 删除所有
     */
    public int clear() {
        return deleteTable(TABLE_NAME);
    }

    private class NoticeCursorMapper implements CursorTransferable<BbsNoticeInfo> {

        @Override
        public BbsNoticeInfo transfer(Cursor cursor) {
            return JSON.parseObject(cursor.getString(cursor.getColumnIndex(COLUMN_NOTICE)), BbsNoticeInfo.class);
        }
    }
}
