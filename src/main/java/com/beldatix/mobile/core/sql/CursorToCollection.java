package com.beldatix.mobile.core.sql;

import android.database.Cursor;

import java.util.List;

/**
 * 数据映射集合：把游标的当前行经匹配器转换后放入结果集.
 */
public interface CursorToCollection
{
  /**
   * 收集游标的当前行
   * 
   * @param cursor
   *          已定位到某一行的游标
   * @param transfer
   *          数据匹配器
   * @param resultList
   *          结果集
   */
  <T> void collect(Cursor cursor, CursorTransferable<T> transfer, List<T> resultList);
}
