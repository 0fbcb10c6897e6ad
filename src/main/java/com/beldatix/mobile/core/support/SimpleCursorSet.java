package com.beldatix.mobile.core.support;

import android.database.Cursor;

import com.beldatix.mobile.core.sql.CursorToCollection;
import com.beldatix.mobile.core.sql.CursorTransferable;

import java.util.List;

/**
 * 简单的数据映射集合：每一行转换后追加到结果集末尾.
 */
public class SimpleCursorSet implements CursorToCollection
{
  @Override
  public <T> void collect(Cursor cursor, CursorTransferable<T> transfer, List<T> resultList)
  {
    resultList.add(transfer.transfer(cursor));
  }
}
