/*
 * Stores and queries log rows in the sys_log table, each made of a card number (asn) and text
 * content under an autoincrement id. open() must be called before any query, insert or delete,
 * because it is the only place the database field is set; close() closes the helper that open()
 * created.
 */
package cn.drarara.nfc.ecard.fzinfolk.syslog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.drarara.nfc.ecard.fzinfolk.util.network.res.SysLog;

public class SysLogDao {
	
	private Context context;
	private SysLogDbHelper dbHelper;
	private SQLiteDatabase database;
	
	public final String tableName = "sys_log";
	public final String idColumn = "id";
	public final String asnColumn = "asn";
	public final String contentColumn = "content";
	
	
	public SysLogDao(Context context) {
		this.context = context;
	}

	public long insertLog(SysLog sysLog) {
		ContentValues values = new ContentValues();
		values.put(contentColumn, sysLog.getContent());
		values.put(asnColumn, sysLog.getAsn());
		// SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
		return database.insert(tableName, null, values);
	}
	
	public Cursor queryByAsn(String[] columns, String asn) {
		Cursor cursor = database.query(tableName, columns, 
				asnColumn + "=?", new String[]{asn}, null, null, idColumn + " DESC");
		// The cursor is moved to its first row, the newest by id, so callers can read it at once.
		// On an empty result moveToFirst does nothing and the count is 0. The caller owns the
		// cursor and must close it.
		if (cursor != null && !cursor.isFirst()) {
			cursor.moveToFirst();
		}
		return cursor;
	}
	
	/**
	 * Each call builds a new helper; returning this allows new SysLogDao(ctx).open().
	 */
	public SysLogDao open() {
		dbHelper = new SysLogDbHelper(context);
		database = dbHelper.getWritableDatabase();
		return this;
	}
	
	public boolean existsByAsnAndContent(String asn, String content) {
		boolean result = false;
		Cursor cursor = null;
		try {
			cursor = database.query(tableName, new String[]{idColumn}, asnColumn + "=? AND " + contentColumn + "=?",
					new String[]{asn, content},
					null, null, null);
			// The result is true only when at least one row matches both asn and content; a query
			// error is logged and returns false.
			if (cursor != null && !cursor.isFirst()) {
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					result = true;
				}
			}
		} catch (Exception e) {
			Log.e("checkExits", e.getMessage(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}
	
	public void close() {
		dbHelper.close();
	}
	
	/**
	 * 根据卡号和content删除syslog.
	 * @param asn 卡号
	 * @param content 内容
	 * @return 是否删除了记录
	 */
	public boolean deleteByAsnAndContent(String asn, String content) {
		// delete returns the number of rows removed, so true means one or more matching rows were
		// deleted.
		return database.delete(tableName, asnColumn + "=? AND " + contentColumn + "=?", 
				new String[]{asn, content}) > 0;
	}

}
