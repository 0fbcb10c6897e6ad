package com.beldatix.mobile.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.beldatix.mobile.core.sql.CursorToCollection;
import com.beldatix.mobile.core.sql.CursorTransferable;
import com.beldatix.mobile.core.sql.SingleValueTransfer;
import com.beldatix.mobile.core.support.SimpleCursorSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库操作基类.
 */
public abstract class BaseDao
{
  /**
   * 对象集合转换器
   */
  private final CursorToCollection cursorSet = new SimpleCursorSet();
  /**
   * 单值转换器
   */
  protected SingleValueTransfer singleValueTransfer = new SingleValueTransfer();

  private DatabaseManager databaseManager;

  public BaseDao()
  {
    // Binds the DAO to the singleton, so DatabaseManager.init must have run before any DAO is
    // constructed.
    databaseManager = DatabaseManager.getInstance();
  }

  /**
   * 设置数据库操作管理器
   * 
   * @param databaseManager
   */
  public void setDatabaseManager(DatabaseManager databaseManager)
  {
    this.databaseManager = databaseManager;
  }


  /**
   * 
   * @param sql
   *          查询的SQL
   * @param cursorSet
   *          数据映射集合
   * @param transfer
   *          数据匹配器
   * @param resultList
   *          结果集
   * @param args
   *          查询参数
   * @return 结果集合的数目
   */
  protected <T> int executeQuery(String sql, CursorToCollection cursorSet, CursorTransferable<T> transfer,
      List<T> resultList, String[] args)
  {
    // Only checked when assertions are enabled; otherwise an empty sql reaches rawQuery.
    assert !TextUtils.isEmpty(sql);
    int count = 0;
    Cursor cursor = null;
    try
    {
      // Query errors are printed and swallowed, so a failed query looks like zero rows with
      // partial results.
      cursor = this.databaseManager.getDatabase().rawQuery(sql, args);

      count = 0;
      while (cursor.moveToNext())
      {
        // Counts cursor rows, not the number of items the collector adds to resultList.
        count++;
        cursorSet.collect(cursor, transfer, resultList);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      // The cursor is closed on every path, including after an exception.
      closeCursor(cursor);
    }
    return count;
  }

  /**
   * 查询结果
   * 
   * @param strSql
   * @param transferable
   *          匹配器
   * @param args
   *          参数
   * @return 第一条结果，无结果时返回null
   */
  public final <T> T queryOne(String strSql, CursorTransferable<T> transferable, String[] args)
  {
    List<T> resultList = new ArrayList<T>();
    executeQuery(strSql, cursorSet, transferable, resultList, args);
    // With no rows the result is null, and queryInt then maps that to 0.
    return resultList.size() > 0 ? resultList.get(0) : null;
  }

  /**
   * 执行查询.
   * 
   * @param sql
   *          查询的SQL
   * @param resultList
   *          数据集
   * @param args
   *          参数
   */
  public final <T> void query(String sql, List<T> resultList, CursorTransferable<T> transferable, String[] args)
  {
    executeQuery(sql, cursorSet, transferable, resultList, args);
  }

  /**
   * 数据库执行查询.
   * 
   * @param strSql
   *          执行的sql语句
   * @param args
   *          参数
   * @return 查询到的整数值，无结果时返回0
   */
  public int queryInt(String strSql, String[] args)
  {
    // A query failure also returns 0, so 0 cannot distinguish "no data" from "error".
    Integer rValue = queryOne(strSql, new SingleValueTransfer(), args);
    return rValue != null ? rValue.intValue() : 0;
  }

  /**
   * 数据库执行查询, 无参数.
   * 
   * @param strSql
   *          执行的sql语句
   */
  public int queryInt(String strSql)
  {
    return queryInt(strSql, null);
  }

  /**
   * 执行sql语句
   * 
   * @param sql
   * @param args
   */
  protected final void execSqlWithArgs(String sql, Object[] args)
  {
    this.databaseManager.getDatabase().execSQL(sql, args);
  }

  /**
   * 执行sql语句
   * 
   * @param sql
   */
  protected final void execSql(String sql)
  {
    this.databaseManager.getDatabase().execSQL(sql);
  }


  /**
   * 获取可写数据库
   * 
   * @return 可写取数据库对象
   */
  protected SQLiteDatabase getDatabase()
  {
    return this.databaseManager.getDatabase();
  }

  /**
   * 关闭Cursor
   * 
   * @param cursor
   */
  protected void closeCursor(Cursor cursor)
  {
    if (cursor != null && !cursor.isClosed())
    {
      try
      {
        cursor.close();
      }
      catch (Exception e)
      {
      }
    }
  }

  /**
   * 删除表中所有数据
   * 
   * @param table
   *          表名
   * @return 删除的行数
   */
  protected int deleteTable(String table)
  {
    // A null where clause deletes every row and returns the count deleted.
    return getDatabase().delete(table, null, null);
  }
}
