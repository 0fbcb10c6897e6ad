/*
 * Older SQLite access base that wraps the database taken from a DatabaseManager. Every public
 * query routes through queryInto, which runs a raw query, walks the cursor, and lets a
 * CursorToCollection turn each row, through a CursorTransferable, into entries of a result list.
 * queryFirst and queryCount build on that shared path, while the execute overloads pass statements
 * straight to execSQL.
 */
package com.beldatix.mobile.core.support;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.beldatix.mobile.core.sql.CursorToCollection;
import com.beldatix.mobile.core.sql.CursorTransferable;
import com.beldatix.mobile.core.sql.SingleValueTransfer;
import com.beldatix.mobile.db.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public abstract class AbstractBaseDao {
	/**
	 * These collectors are static and shared by every DAO instance.
	 */
	private final static CursorToCollection defaultCollection = new SimpleCursorSet();
	private final static SingleValueTransfer defaultTransfer = new SingleValueTransfer();
	protected SQLiteDatabase database;
	
	public AbstractBaseDao(DatabaseManager databaseManager) {
		// This check runs only when assertions are enabled, so a null manager otherwise fails on
		// the next line.
		assert databaseManager != null;
		this.database = databaseManager.getDatabase();
	}
	/**
	 * 通用查询方法
	 * @return 查询出的记录数
	 */
	private <T> int queryInto(String sql, String[] selectionArgs, CursorToCollection cursorSet, CursorTransferable<T> cursorTransfer, List<T> result){
		assert !TextUtils.isEmpty(sql);
		int index = 0;
		// The cursor is closed once the rows are read.
		Cursor cursor = this.database.rawQuery(sql, selectionArgs);
		try {
			// Each row is counted whether or not the collector adds anything for it. The count is
			// the return value, not the list size.
			while (cursor.moveToNext()) {
				index++;
				cursorSet.collect(cursor, cursorTransfer, result);
			}
		} finally {
			cursor.close();
		}
		return index;
	}
	/**
	 * 返回查询结果第一行转换出的整数值，无结果时返回0
	 */
	public final int queryCount(String sql, String[] selectionArgs) {
		// The conversion of the first row to an Integer is left to SingleValueTransfer. A query
		// with no rows yields null, which is mapped to 0.
		Integer count = queryFirst(sql, selectionArgs, defaultTransfer);
		return count != null ? count.intValue() : 0;
	}
	/**
	 * 查询第一个数据，返回第一行转换后的数据
	 * @param sql	SQL语句
	 * @param selectionArgs	参数填充
	 * @param cursorTransfer 返回值包装器
	 */
	public final <T> T queryFirst(String sql, String[] selectionArgs, CursorTransferable<T> cursorTransfer) {
		List<T> result = new ArrayList<T>();
		// Every row is converted into the list even though only the first one is returned.
		queryInto(sql, selectionArgs, defaultCollection, cursorTransfer, result);
		return result.size() > 0 ? result.get(0) : null;
	}
	
	protected final void execute(String sql){
		this.database.execSQL(sql);
	}
	
	protected final void execute(String sql, Object[] bindArgs){
		this.database.execSQL(sql, bindArgs);
	}
	/**
	 * 执行SQL语句(查询)，把返回值逐个添加到结果列表（result）中
	 */
	public final <T> void queryList(String sql, String[] selectionArgs, List<T> result, CursorTransferable<T> cursorTransfer) {
		queryInto(sql, selectionArgs, defaultCollection, cursorTransfer, result);
	}
}
