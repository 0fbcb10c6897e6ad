package com.beldatix.mobile.core.sql;

import android.database.Cursor;

/**
 * 数据匹配器：把游标的当前行转换为一个对象.
 */
public interface CursorTransferable<T>
{
  /**
   * 转换游标的当前行
   * 
   * @param cursor
   *          已定位到某一行的游标
   * @return 转换后的对象
   */
  T transfer(Cursor cursor);
}
