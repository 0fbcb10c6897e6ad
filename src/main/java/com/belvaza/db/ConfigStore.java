package com.belvaza.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.beldatix.mobile.core.sql.CursorTransferable;
import com.beldatix.mobile.db.BaseDao;

/**
 * H5页面保存的配置（键值对）
 */
public class ConfigStore extends BaseDao {
    public static final String SQL_SELECT_VALUE_BY_KEY = "select colum_value from table_config where colum_key=?";
    public static final String SQL_COUNT_BY_KEY = "select count(*) from table_config where colum_key=?";
    // 表名
    public static final String TABLE_NAME = "table_config";
    // 表字段
    public static final String COLUMN_USER_ID = "colum_userId";
    public static final String COLUMN_KEY = "colum_key";
    public static final String COLUMN_VALUE = "colum_value";

    private static ConfigStore instance;

    public static synchronized ConfigStore getInstance() {
        if (instance == null) {
            instance = new ConfigStore();
        }
        return instance;
    }

    public boolean containsKey(String key) {
        return queryInt(SQL_COUNT_BY_KEY, new String[] { key }) > 0;
    }

    public void insert(long userId, String key, String value) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_USER_ID, userId);
        values.put(COLUMN_KEY, key);
        values.put(COLUMN_VALUE, value);
        getDatabase().insert(TABLE_NAME, null, values);
    }

    public void update(String key, String value) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_VALUE, value);
        getDatabase().update(TABLE_NAME, values, COLUMN_KEY + "=?", new String[] { key });
    }

    /**
     * 没有该键时返回null
     */
    public String getValue(String key) {
        return queryOne(SQL_SELECT_VALUE_BY_KEY, new CursorTransferable<String>() {
            @Override
            public String transfer(Cursor cursor) {
                return cursor.getString(0);
            }
        }, new String[] { key });
    }
}
