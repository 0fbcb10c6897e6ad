package com.belvaza.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.beldatix.mobile.core.sql.CursorTransferable;
import com.beldatix.mobile.db.BaseDao;
import com.drarara.jinmifeng.ncp.im.entities.LogInfo;

import java.util.ArrayList;

/**
 * 操作日志（点击、支付等），由LogService定时上传
 */
public class PayLogDao extends BaseDao {
    public static final String SQL_SELECT_BY_USER_BEFORE = "select * from table_log_info where colum_userId=? and colum_clickTime<=? order by colum_clickTime";
    // 表名
    public static final String TABLE_NAME = "table_log_info";
    // 表字段
    public static final String COLUMN_USER_ID = "colum_userId";
    public static final String COLUMN_CLICK_TIME = "colum_clickTime";
    public static final String COLUMN_TYPE = "colum_type";
    public static final String COLUMN_CLICK_ID = "colum_clickId";
    public static final String COLUMN_CLICK_NAME = "colum_clickName";
    public static final String COLUMN_PAGE_NAME = "colum_pageName";
    public static final String COLUMN_TYPE_CONTENT = "colum_typeContent";

    /**
     * 记录一条日志
     *
     * @param userId
     *            登录用户id
     * @param time
     *            发生时间
     * @param type
     *            日志类型
     * @param clickId
     *            点击对象id
     * @param clickName
     *            点击对象名称
     * @param pageName
     *            页面
     * @param typeContent
     *            日志内容
     */
    public void insertLog(String userId, long time, int type, String clickId, String clickName, String pageName,
            String typeContent) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_USER_ID, userId);
        values.put(COLUMN_CLICK_TIME, time);
        values.put(COLUMN_TYPE, type);
        values.put(COLUMN_CLICK_ID, clickId);
        values.put(COLUMN_CLICK_NAME, clickName);
        values.put(COLUMN_PAGE_NAME, pageName);
        values.put(COLUMN_TYPE_CONTENT, typeContent);
        getDatabase().insert(TABLE_NAME, null, values);
    }

    /**
     * 查询用户在指定时间之前（含）的日志，按时间先后排列
     */
    public ArrayList<LogInfo> queryLogs(long time, String userId) {
        ArrayList<LogInfo> list = new ArrayList<LogInfo>();
        String[] args = { userId, String.valueOf(time) };
        query(SQL_SELECT_BY_USER_BEFORE, list, new LogInfoCursorMapper(), args);
        return list;
    }

    /**
     * 删除用户在指定时间之前（含）的日志，上传成功后调用
     */
    public int deleteLogs(long time, String userId) {
        String where = COLUMN_USER_ID + "=? and " + COLUMN_CLICK_TIME + "<=?";
        return getDatabase().delete(TABLE_NAME, where, new String[] { userId, String.valueOf(time) });
    }

    private class LogInfoCursorMapper implements CursorTransferable<LogInfo> {

        @Override
        public LogInfo transfer(Cursor cursor) {
            LogInfo info = new LogInfo();
            info.setType(cursor.getInt(cursor.getColumnIndex(COLUMN_TYPE)));
            info.setClickId(cursor.getString(cursor.getColumnIndex(COLUMN_CLICK_ID)));
            info.setPageName(cursor.getString(cursor.getColumnIndex(COLUMN_PAGE_NAME)));
            info.setTypeContent(cursor.getString(cursor.getColumnIndex(COLUMN_TYPE_CONTENT)));
            info.setClickTime(cursor.getLong(cursor.getColumnIndex(COLUMN_CLICK_TIME)));
            return info;
        }
    }
}
