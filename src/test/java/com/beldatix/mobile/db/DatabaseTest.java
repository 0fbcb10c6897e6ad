package com.beldatix.mobile.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belvaza.db.PayLogDao;
import com.drarara.jinmifeng.ncp.im.entities.LogInfo;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app database, opened as AbstractApplication opens it (BaseApp's name, SystemApplication's version and script). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseTest {

    private static final String DB_NAME = "com.drarara.jinmifeng.ncp.db";

    private Context context;

    @Before
    public void setUp() throws Exception {
        // the manager is a process-wide singleton; every test opens its own database file
        Field instance = DatabaseManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void operationLogsAreReadBackForUpload() {
        DatabaseManager.init(context, 10, DB_NAME, "beldatix-mobile.sql");
        PayLogDao dao = new PayLogDao();
        dao.insertLog("7", 1000L, 7, "", "", "", "{\"payId\":3}");
        dao.insertLog("7", 900L, 1, "42", "点击linkCard", "bbs", null);
        dao.insertLog("8", 950L, 1, "43", "点击linkCard", "bbs", null);
        dao.insertLog("7", 5000L, 2, "", "点击充值", "FragmentHome", null);

        // LogService uploads the user's logs up to now, oldest first
        List<LogInfo> logs = dao.queryLogs(2000L, "7");
        assertEquals(2, logs.size());
        assertEquals(900L, logs.get(0).getClickTime());
        assertEquals(1, logs.get(0).getType());
        assertEquals("42", logs.get(0).getClickId());
        assertEquals("bbs", logs.get(0).getPageName());
        assertEquals("{\"payId\":3}", logs.get(1).getTypeContent());
    }

    @Test
    public void upgradeFromVersion4RunsTheUpdateScriptsAndKeepsRows() {
        SQLiteOpenHelper version4 = new SQLiteOpenHelper(context, DB_NAME, null, 4) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE table_log_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, colum_userId TEXT,"
                        + " colum_clickTime INTEGER, colum_type INTEGER, colum_clickId TEXT, colum_clickName TEXT,"
                        + " colum_pageName TEXT, colum_typeContent TEXT)");
                db.execSQL("INSERT INTO table_log_info (colum_userId, colum_clickTime, colum_type) VALUES ('7', 100, 5)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        version4.getWritableDatabase();
        version4.close();

        DatabaseManager.init(context, 10, DB_NAME, "beldatix-mobile.sql");
        assertEquals(10, DatabaseManager.getInstance().getDatabase().getVersion());
        assertEquals(1, new PayLogDao().queryLogs(Long.MAX_VALUE, "7").size());
    }
}
