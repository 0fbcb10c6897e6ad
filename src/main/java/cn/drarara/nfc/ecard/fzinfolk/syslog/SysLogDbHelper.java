/*
 * Opens the SQLite file "NFC_MPay.db" at schema version 1 and creates the sys_log table from the
 * column-name constants of SysLogDao. The SysLogDao built in the constructor is used only for
 * those names.
 */
package cn.drarara.nfc.ecard.fzinfolk.syslog;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SysLogDbHelper extends SQLiteOpenHelper{
	
	private SysLogDao sysLogDao;

	public SysLogDbHelper(Context context) {
		super(context, "NFC_MPay.db", null, 1);
		sysLogDao = new SysLogDao(context);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuffer buffer = new StringBuffer();
		// id is an autoincrement primary key, asn a varchar(50) and content text.
		buffer.append("CREATE TABLE ")
			  .append(sysLogDao.tableName)
			  .append("(")
			  .append(sysLogDao.idColumn)
			  .append(" INTEGER primary key autoincrement,")
			  .append(sysLogDao.asnColumn)
			  .append(" varchar(50),")
			  .append(sysLogDao.contentColumn)
			  .append(" text)");
		db.execSQL(buffer.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// An upgrade drops the table and creates it again, so every stored log row is lost.
		if (oldVersion < newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + sysLogDao.tableName);
			onCreate(db);
		}
	}
	
	

}
