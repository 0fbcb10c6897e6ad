/*
 * Caches IM user profiles in the local im_user_info SQLite table, keyed by userId. Lookups read
 * the first matching row into a FriendItem, or return a bare one holding only the ID. saveUsers
 * writes a whole batch in one transaction, inserting or updating each row and stamping them all
 * with one update time. isUserStale compares that time against a one-day cutoff.
 */
package com.belvaza.imnew.b;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beldatix.mobile.core.sql.CursorTransferable;
import com.beldatix.mobile.db.BaseDao;
import com.belvaza.imnew.model.FriendItem;

import java.util.Calendar;
import java.util.List;

public class UserInfoDao
  extends BaseDao
{
  private static final String COLUMN_CUSTOMER_ID = "customerId";
  private static final String COLUMN_CUSTOMER_NAME = "customerName";
  private static final String COLUMN_CUSTOM_PIC = "customPic";
  private static final String COLUMN_ID = "id";
  private static final String COLUMN_NICK_NAME = "nickName";
  private static final String COLUMN_SEX = "sex";
  private static final String COLUMN_UPDATE_DATE = "updateDate";
  private static final String COLUMN_USER_ID = "userId";
  private static final String COLUMN_USER_NAME = "userName";
  private static final String TABLE_NAME = "im_user_info";
  /**
   * Obtained from BaseDao once, when the DAO is constructed, and reused by every query.
   */
  private SQLiteDatabase database = getDatabase();
  
  public FriendItem getUser(String userId)
  {
    String[] arrayOfString = new String[1];
    arrayOfString[0] = userId;
    Cursor cursor = this.database.query("im_user_info", null, "userId=?", arrayOfString, null, null, null);
    try {
      // Only the first row is read; if a userId appears twice, later rows are ignored.
      if (cursor.moveToFirst()) {
        return new UserInfoMapper().toUser(cursor);
      }
    } finally {
      cursor.close();
    }
    // With no cached row, the method returns a FriendItem with only its identifier set, so callers
    // never get null.
    FriendItem friend = new FriendItem();
    friend.setIdentifier(userId);
    return friend;
  }
  
  public boolean hasUser(String userId)
  {
    String[] arrayOfString = new String[1];
    arrayOfString[0] = userId;
    Cursor cursor = this.database.query("im_user_info", null, "userId=?", arrayOfString, null, null, null);
    try {
      return cursor.moveToFirst();
    } finally {
      cursor.close();
    }
  }
  
  // true when the user has no record updated within the last day
  public boolean isUserStale(String userId)
  {
    String[] arrayOfString = new String[2];
    arrayOfString[0] = userId;
    Calendar calendar = Calendar.getInstance();
    // The cutoff is now minus 86,400,000 ms (24 hours). For example, at 1,000,000,000 ms the query
    // wants updateDate above 913,600,000.
    arrayOfString[1] = String.valueOf(calendar.getTimeInMillis() - 86400000L);
    Cursor cursor = this.database.query("im_user_info", null, "userId=? and updateDate > ?", arrayOfString, null, null, null);
    try {
      return !cursor.moveToFirst();
    } finally {
      cursor.close();
    }
  }
  
  public void saveUsers(List<FriendItem> users)
  {
    this.database.beginTransaction();
    try
    {
      // One timestamp for the whole batch, so every user saved together gets the same updateDate.
      long l = Calendar.getInstance().getTimeInMillis();
      for (FriendItem friend : users)
      {
        ContentValues values = new ContentValues();
        values.put("userId", friend.getIdentifier());
        values.put("userName", friend.getName());
        values.put("nickName", friend.getNickName());
        values.put("sex", friend.getSex());
        values.put("customPic", friend.getCustomPic());
        values.put("customerId", friend.getCustomerId());
        values.put("customerName", friend.getCustomerName());
        values.put("updateDate", Long.valueOf(l));
        // Upsert by a separate lookup per user. Inside the transaction this sees rows inserted
        // earlier in the batch, so a repeated ID updates its row instead of inserting another.
        if (hasUser(friend.getIdentifier())) {
          this.database.update("im_user_info", values, "userId=?", new String[] { friend.getIdentifier() });
        } else {
          this.database.insert("im_user_info", null, values);
        }
      }
      // Reached only if every row was written. Any exception skips it, so endTransaction rolls
      // back the whole batch and the error is printed, not thrown.
      this.database.setTransactionSuccessful();
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return;
    }
    finally
    {
      this.database.endTransaction();
    }
  }
  
  /**
   * Turns the cursor's current row into a FriendItem, looking up each column index by name on
   * every call.
   */
  private class UserInfoMapper
    implements CursorTransferable
  {
    public FriendItem toUser(Cursor cursor)
    {
      FriendItem friend = new FriendItem();
      friend.setIdentifier(cursor.getString(cursor.getColumnIndex("userId")));
      friend.setName(cursor.getString(cursor.getColumnIndex("userName")));
      friend.setCustomerId(cursor.getString(cursor.getColumnIndex("userId")));
      friend.setNickName(cursor.getString(cursor.getColumnIndex("nickName")));
      friend.setSex(cursor.getString(cursor.getColumnIndex("sex")));
      friend.setCustomPic(cursor.getString(cursor.getColumnIndex("customPic")));
      friend.setCustomerId(cursor.getString(cursor.getColumnIndex("customerId")));
      friend.setCustomerName(cursor.getString(cursor.getColumnIndex("customerName")));
      return friend;
    }
    
    /**
     * Satisfies CursorTransferable by returning the same FriendItem that toUser builds.
     */
    @Override
    public Object transfer(Cursor cursor)
    {
      return toUser(cursor);
    }
  }
}
