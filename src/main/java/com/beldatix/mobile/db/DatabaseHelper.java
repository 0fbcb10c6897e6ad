/*
 * Opens the SQLite database and fills it from SQL script files read by SqlScriptReader. On
 * creation it runs the base script named by the DatabaseManager singleton. On upgrade it either
 * reruns that script or runs one numbered update script per version step, and scriptFile carries
 * the chosen name into runScripts.
 */
package com.beldatix.mobile.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.mobile.core.util.StringUtils;

import java.util.List;

/**
 * 数据库创建和更新器.
 * <p>
 * 过程1：先尝试并删除数据库，然后创建新的数据库 <br>
 * 过程2：若是需要更新，则按照原结构逐次升级至最新版本
 * </p>
 */
public class DatabaseHelper extends SQLiteOpenHelper
{

  private String scriptFile = null;
  private Context context;

  /**
   * 数据库
   * 
   * @param context
   * @param name
   *          数据库名
   * @param version
   *          版本
   */
  public DatabaseHelper(Context context, String name, int version)
  {
    super(context, name, null, version);
    this.context = context;
    LogUtils.debug("DatabaseCreator", "数据库更新版本：" + version);
  }

  /**
   * 执行脚本
   * 
   * @param db
   *          数据库
   * @param isCreate
   *          是否新建
   */
  private void runScripts(SQLiteDatabase db, boolean isCreate)
  {

    LogUtils.print(".............. 2.初始化数据库脚本: " + db.isOpen());
    // The name is taken from the manager only when none is set, so a name chosen by onUpgrade is
    // kept.
    if (StringUtils.isEmpty(scriptFile))
    {
      this.scriptFile = DatabaseManager.getInstance().getScriptFile();
      LogUtils.print(".............. 找到的脚本文件 = " + scriptFile);
    }
    List<String> sqlList = new SqlScriptReader(scriptFile, context).readStatements();

    if (sqlList != null)
    {
      for (String string : sqlList)
      {
    	LogUtils.print("-------------> " + string);
        db.execSQL(string);
      }
    }
  }

  /**
   * 重写的创建数据库方法(执行字段等初如化脚本)
   * 
   * @param db
   *          数据库
   */
  @Override
  public void onCreate(SQLiteDatabase db)
  {
    context.deleteDatabase("NCP_Data.db");
    runScripts(db, true);
  }

  /**
   * 重写的更新数据库方法(版本4起按版本逐个执行更新脚本)
   * 
   * @param db
   *          数据库
   * @param oldVersion
   *          旧版本号
   * @param newVersion
   *          新版本号
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
    // Old versions below 4 rerun the whole base script instead of stepping.
    if (oldVersion < 4)
    {
      runScripts(db, false);
    }
    else if (oldVersion > 3 && oldVersion < newVersion)
    {
      // Each step derives its name from the base script. For example, "init.sql" from version 4 to
      // 6 runs "init-update-5.sql" and then "init-update-6.sql". The base name must contain ".sql"
      // or substring throws.
      for (int i = oldVersion + 1; i <= newVersion; i++)
      {
        this.scriptFile = DatabaseManager.getInstance().getScriptFile();
        int p = this.scriptFile.indexOf(".sql");
        this.scriptFile = (this.scriptFile.substring(0, p) + "-update-" + i + ".sql");
        runScripts(db, false);
      }
    }
  }

}
