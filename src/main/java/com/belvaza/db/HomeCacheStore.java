package com.belvaza.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.beldatix.mobile.core.sql.CursorTransferable;
import com.beldatix.mobile.db.BaseDao;

/**
 * 首页信息缓存（首页接口返回的JSON）
 */
public class HomeCacheStore extends BaseDao {
    public static final String SQL_SELECT_INDEX_JSON = "select colum_indexJson from table_home_cache";
    // 表名
    public static final String TABLE_NAME = "table_home_cache";
    // 表字段
    public static final String COLUMN_INDEX_JSON = "colum_indexJson";

    private static HomeCacheStore instance;

    public static synchronized HomeCacheStore getInstance() {
        if (instance == null) {
            instance = new HomeCacheStore();
        }
        return instance;
    }

    /**
     * 没有缓存时返回null
     */
    public String getIndexJson() {
        return queryOne(SQL_SELECT_INDEX_JSON, new CursorTransferable<String>() {
            @Override
            public String transfer(Cursor cursor) {
                return cursor.getString(0);
            }
        }, null);
    }

    /**
     * 以新的首页信息替换缓存
     */
    public void saveIndexCache(String indexJson) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_INDEX_JSON, indexJson);
        deleteTable(TABLE_NAME);
        getDatabase().insert(TABLE_NAME, null, values);
    }
}
