/*
 * Stores school notices for one user in its own SQLite file, schoolNotice.db, in the app's
 * database folder. The constructor records the user id and, if the file cannot be opened, creates
 * the file and the table. Each later call opens the file by path. saveNotices adds rows tagged
 * with that user id, loadNotices returns only that user's rows, and deleteNotice removes a row by
 * its id whatever its user.
 */
package com.belvaza.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.beldatix.mobile.db.BaseDao;
import com.belvaza.ui.activity.notice.SchoolNotice;

import java.util.ArrayList;

public class SchoolNoticeDao extends BaseDao {
    private static final String TAG = "SchoolNoticeDao";

    private String dbPath;
    private Context context;
    // 数据库名称
    private String dbFileName = "schoolNotice.db";
    // 表名称
    private static final String TABLE_NAME = "tab_schoolnotice";
    // 登录用户id
    private String userId;

    private static final String COLUMN_ID = "_id";

    private static final String COLUMN_USER_ID = "_userid";

    private static final String COLUMN_NOTICE_ER = "_notice_er";

    private static final String COLUMN_NOTICE_TIME = "_notice_time";

    private static final String COLUMN_NOTICE_CONTENT = "_notice_content";

    private static final String COLUMN_BBS_LINK = "_bbslink";

    private static final String RESERVED_FIRST = "";
    private static final String RESERVED_SECOND = "";
    private static final String RESERVED_THIRD = "";

    private static final String SQL_SELECT_BY_USER = "select * from "
            + TABLE_NAME + " WHERE " + COLUMN_USER_ID + " = ? ;";

    public SchoolNoticeDao(Context context, String user_id) {
        super();
        this.context = context;
        this.userId = user_id;
        init();
    }

    private void init() {
        // getDatabasePath gives the file's full path. Its parent plus a slash is kept so that
        // openDatabase and createTable can append the file name.
        this.dbPath = context.getDatabasePath(dbFileName).getParent() + "/";
        try {
            if (!databaseExists()) {
                createTable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * openDatabase does not create the file, so a missing file throws SQLiteException, which is
     * caught and gives false. A file that opens is closed at once.
     */
    private boolean databaseExists() {
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = openDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        if (sqLiteDatabase != null) {
            sqLiteDatabase.close();
        }
        return sqLiteDatabase != null;
    }

    private SQLiteDatabase openDatabase() {
        return SQLiteDatabase.openDatabase(dbPath + dbFileName, null, Context.MODE_PRIVATE);
    }

    private void createTable() {
        // openOrCreateDatabase makes the file if needed. The sqlite_master lookup then keeps the
        // table from being created twice when the file exists without it.
        SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(dbPath + dbFileName, null);
        String sql = "SELECT * FROM sqlite_master WHERE type='table' and name=?";
        String[] args = { TABLE_NAME };
        Cursor c = sqLiteDatabase.rawQuery(sql, args);
        // The _id integer primary key is filled in by SQLite on each insert, since saveNotices
        // never sets it.
        if (c.getCount() == 0) {
            // 该列表没有被创建
            sqLiteDatabase
                    .execSQL("CREATE TABLE "
                            + TABLE_NAME
                            + "("
                            + "_id integer primary key,"
                            + "_userid varchar(20),"
                            + "_notice_er varchar(10),"
                            + "_notice_time varchar(10),"
                            + "_notice_content varchar(70),"
                            + "_bbslink varchar(100));");
        }
        c.close();
        sqLiteDatabase.close();
    }

    public void saveNotices(ArrayList<SchoolNotice> sList) {
        // A null list is ignored.
        if (sList == null) {
            return;
        }
        SQLiteDatabase sqLiteDatabase = openDatabase();
        ContentValues cv = new ContentValues();
        // The user id is put once. The same ContentValues is reused, and each loop pass overwrites
        // the four notice fields before its insert.
        cv.put(COLUMN_USER_ID, userId);
        for (SchoolNotice s : sList) {
            cv.put(COLUMN_NOTICE_ER, s.getNoticeEr());
            cv.put(COLUMN_NOTICE_TIME, s.getNoticeTime());
            cv.put(COLUMN_NOTICE_CONTENT, s.getNoticeContent());
            cv.put(COLUMN_BBS_LINK, s.getBbsLink());
            // Each notice becomes a new row with no duplicate check, so saving the same list twice
            // stores it twice.
            sqLiteDatabase.insert(TABLE_NAME, "name", cv);
        }
    }

    public ArrayList<SchoolNotice> loadNotices() {
        ArrayList<SchoolNotice> list = new ArrayList<SchoolNotice>();
        SQLiteDatabase sqLiteDatabase = openDatabase();
        // Filters on _userid, so notices saved under another user id are not returned.
        Cursor cursor = sqLiteDatabase.rawQuery(SQL_SELECT_BY_USER, new String[] { userId });
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                SchoolNotice SchoolNotice = new SchoolNotice();
                // _id comes back as a string, the same form deleteNotice takes.
                SchoolNotice.setId(cursor.getString(cursor.getColumnIndex(COLUMN_ID)));
                SchoolNotice.setNoticeEr(cursor.getString(cursor.getColumnIndex(COLUMN_NOTICE_ER)));
                SchoolNotice.setNoticeTime(cursor.getString(cursor.getColumnIndex(COLUMN_NOTICE_TIME)));
                SchoolNotice
                        .setNoticeContent(cursor.getString(cursor.getColumnIndex(COLUMN_NOTICE_CONTENT)));
                list.add(SchoolNotice);
            }
        }
        cursor.close();
        sqLiteDatabase.close();
        return list;
    }

    public boolean deleteNotice(String id) {
        SQLiteDatabase sqLiteDatabase = openDatabase();

        try {
            // Deletes by row id only, whatever the user. A missing id deletes nothing and still
            // returns true, since only an exception gives false.
            sqLiteDatabase.delete(TABLE_NAME, "_id=?", new String[] { id });
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "删除数据库记录失败！");
            return false;
        }
        return true;

    }

}
