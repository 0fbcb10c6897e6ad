package com.belvaza.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.Cursor;

import com.beldatix.mobile.core.sql.CursorTransferable;
import com.beldatix.mobile.db.BaseDao;
import com.belvaza.rest.entities.regist.SchoolResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地学校列表，供注册时按名称搜索
 */
public class SchoolDatabase extends BaseDao {
    public static final String SQL_SELECT_BY_NAME = "select * from table_school where colum_schoolName like ? order by colum_schoolName";
    // 表名
    public static final String TABLE_NAME = "table_school";
    // 表字段
    public static final String COLUMN_SCHOOL_ID = "colum_schoolId";
    public static final String COLUMN_SCHOOL_NAME = "colum_schoolName";

    public SchoolDatabase(Context context) {
        super();
    }

    /**
     * 查询名称中包含关键字的学校
     */
    public List<SchoolResult> searchSchools(String keyword) {
        List<SchoolResult> list = new ArrayList<SchoolResult>();
        query(SQL_SELECT_BY_NAME, list, new SchoolCursorMapper(), new String[] { "%" + keyword + "%" });
        return list;
    }

    /**
     * 用服务器返回的学校列表替换本地列表
     */
    public void replaceSchools(List<SchoolResult> schools) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            db.delete(TABLE_NAME, null, null);
            for (SchoolResult school : schools) {
                ContentValues values = new ContentValues();
                values.put(COLUMN_SCHOOL_ID, school.getId());
                values.put(COLUMN_SCHOOL_NAME, school.getSchoolname());
                db.insert(TABLE_NAME, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private class SchoolCursorMapper implements CursorTransferable<SchoolResult> {

        @Override
        public SchoolResult transfer(Cursor cursor) {
            SchoolResult school = new SchoolResult();
            school.setId(cursor.getLong(cursor.getColumnIndex(COLUMN_SCHOOL_ID)));
            school.setSchoolname(cursor.getString(cursor.getColumnIndex(COLUMN_SCHOOL_NAME)));
            return school;
        }
    }
}
