package com.belvaza.db;

import android.content.ContentValues;

import com.beldatix.mobile.db.BaseDao;

/**
 * 充值方式每天的选择次数
 */
public class ResetPasswordCallback extends BaseDao {
    public static final String SQL_SELECT_COUNT = "select colum_count from table_pay_count where colum_payId=? and colum_date=?";
    public static final String SQL_SELECT_SUM = "select sum(colum_count) from table_pay_count where colum_date=?";
    // 表名
    public static final String TABLE_NAME = "table_pay_count";
    // 表字段
    public static final String COLUMN_PAY_ID = "colum_payId";
    public static final String COLUMN_DATE = "colum_date";
    public static final String COLUMN_COUNT = "colum_count";

    /**
     * 某充值方式当天的次数，没有记录时为0
     */
    public int getPayCount(String payId, String date) {
        return queryInt(SQL_SELECT_COUNT, new String[] { payId, date });
    }

    public void insertPayCount(String payId, String date, int count) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_PAY_ID, payId);
        values.put(COLUMN_DATE, date);
        values.put(COLUMN_COUNT, count);
        getDatabase().insert(TABLE_NAME, null, values);
    }

    public void updatePayCount(String payId, String date, int count) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_COUNT, count);
        getDatabase().update(TABLE_NAME, values, COLUMN_PAY_ID + "=? and " + COLUMN_DATE + "=?",
                new String[] { payId, date });
    }

    /**
     * 当天所有充值方式的次数之和
     */
    public int getSumCount(String date) {
        return queryInt(SQL_SELECT_SUM, new String[] { date });
    }

    /**
     * 删除其他日期的记录，只保留当天的次数
     */
    public void checkDate(String date) {
        getDatabase().delete(TABLE_NAME, COLUMN_DATE + "<>?", new String[] { date });
    }
}
