package com.beldatix.mobile.core.sql;

import android.database.Cursor;

/**
 * 单值转换器：取当前行第一列的整数值.
 */
public class SingleValueTransfer implements CursorTransferable<Integer>
{
  @Override
  public Integer transfer(Cursor cursor)
  {
    return cursor.getInt(0);
  }
}
