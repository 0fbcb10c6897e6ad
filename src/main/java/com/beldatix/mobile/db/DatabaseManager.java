/*
 * Holds one process-wide SQLite connection behind a lazily created singleton. init stores the
 * context, name, version and script name in static fields. The first getInstance builds the
 * manager from them and opens the database, which triggers DatabaseHelper's create or upgrade
 * scripts. DAOs and the helper then use this same instance.
 */
package com.beldatix.mobile.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库管理器.
 * <p/>
 * 提供单例,以及初始化构造属性的接口,各模块无需各自设置属性
 */
public class DatabaseManager
{
	/**
	 * 系统的全局上下文
	 */
	private static Context appContext = null;
  /**
   * 当前数据库名
   */
  private String currentDbName;
  private int version;
  private int lastVersion;

  /**
   * 数据库
   */
  private SQLiteDatabase database;

  /**
   * 初始化脚本文件
   */
  private String scriptFile;

  /**
   * 数据库对象（单例模式）
   */
  private static DatabaseManager instance;
  /**
   * 数据库的版本号
   */
  private static int dbVersion;
  /**
   * 数据库的名称
   */
  private static String dbName = null;
  /**
   * 脚本文件
   */
  private static String defaultScriptFile = null;

  /**
   * Must run before the first getInstance. Later calls change only the statics, not an existing
   * instance.
   */
  public static void init(Context context, int dbVersion, String dbName, String scriptFile)
  {
	appContext = context;
    DatabaseManager.dbVersion = dbVersion;
    DatabaseManager.dbName = dbName;
    DatabaseManager.defaultScriptFile = scriptFile;
  }

  /**
   * 获取当前数据库管理器
   * 
   * @return 单例的数据库管理器
   */
  public static DatabaseManager getInstance()
  {
    if (instance == null)
    {
      // The instance is stored before open, because the helper callbacks inside open call
      // getInstance for the script name and must receive this object.
      instance = new DatabaseManager(defaultScriptFile);
      instance.open(appContext, dbName, dbVersion);
    }
    return instance;
  }

  /**
   * 构造
   * 
   * @param defaultScriptFile
   */
  public DatabaseManager(String defaultScriptFile)
  {
    this.scriptFile = defaultScriptFile;
  }

  public String getScriptFile()
  {
    return scriptFile;
  }

  /**
   * 打开数据库
   * 
   * @param context
   *        上下文
   * @param databaseName
   *        数据库名称
   * @param databaseVersion
   *        数据库版本
   */
  public void open(Context context, String databaseName, int databaseVersion)
  {
    DatabaseHelper helper = new DatabaseHelper(context, databaseName, databaseVersion);
    this.currentDbName = databaseName;
    this.version = databaseVersion;
    // A new helper is built on every call, but an already open database is kept, and only the
    // recorded name and version change.
    if (database == null || !database.isOpen())
    {
      database = helper.getWritableDatabase();
    }
  }

  /**
   * 设置初始化脚本文件名称
   * 
   * @param scriptFile
   */
  public void setScriptFile(String scriptFile)
  {
    this.scriptFile = scriptFile;
  }

  public String getCurrentDbName()
  {
    return currentDbName;
  }

  /**
   * 返回数据库
   * 
   * @return the database
   */
  public final SQLiteDatabase getDatabase()
  {
    return database;
  }

  /**
   * 返回当前版本
   * 
   * @return the version
   */
  public final int getVersion()
  {
    return version;
  }

  /**
   * 返回上一版本
   * 
   * @return the lastVersion
   */
  public final int getLastVersion()
  {
    return lastVersion;
  }

  /**
   * 关闭数据库
   */
  public final void close()
  {
    // Closing leaves the singleton in place, so getDatabase returns the closed handle until open
    // runs again.
    if (database != null && database.isOpen())
    {
      database.close();
    }
  }
}
