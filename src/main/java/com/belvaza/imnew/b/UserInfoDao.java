package com.belvaza.imnew.b;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beldatix.mobile.core.sql.CursorTransferable;
import com.beldatix.mobile.db.BaseDao;
import com.belvaza.imnew.model.FriendItem;

import java.util.Calendar;
import java.util.List;

/**
 * Local cache of IM user profiles in table im_user_info, keyed by userId, with updateDate in epoch
 * milliseconds.
 */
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
   * Fetched once per instance and used by every query below.
   */
  private SQLiteDatabase database = getDatabase();
  
  /**
   * Never returns null: an unknown id gives a blank item holding only that userId.
   */
  public FriendItem getUser(String paramString)
  {
    String[] arrayOfString = new String[1];
    arrayOfString[0] = paramString;
    Cursor localCursor = this.database.query("im_user_info", null, "userId=?", arrayOfString, null, null, null);
    try {
      // With several rows for one id only the first is read.
      if (localCursor.moveToFirst()) {
        return new UserInfoMapper().toUser(localCursor);
      }
    } finally {
      localCursor.close();
    }
    FriendItem localFriendItem = new FriendItem();
    localFriendItem.setIdentifier(paramString);
    return localFriendItem;
  }
  
  /**
   * True when at least one row exists for the id, whatever its age.
   */
  public boolean hasUser(String paramString)
  {
    String[] arrayOfString = new String[1];
    arrayOfString[0] = paramString;
    Cursor localCursor = this.database.query("im_user_info", null, "userId=?", arrayOfString, null, null, null);
    try {
      return localCursor.moveToFirst();
    } finally {
      localCursor.close();
    }
  }
  
  // true when the user has no record updated within the last day
  public boolean isUserStale(String paramString)
  {
    String[] arrayOfString = new String[2];
    arrayOfString[0] = paramString;
    Calendar localCalendar = Calendar.getInstance();
    arrayOfString[1] = String.valueOf(localCalendar.getTimeInMillis() - 86400000L);
    Cursor localCursor = this.database.query("im_user_info", null, "userId=? and updateDate > ?", arrayOfString, null, null, null);
    try {
      return !localCursor.moveToFirst();
    } finally {
      localCursor.close();
    }
  }
  
  /**
   * Inserts or updates each user in a single transaction, all rows stamped with the same time.
   */
  public void saveUsers(List<FriendItem> paramList)
  {
    this.database.beginTransaction();
    try
    {
      // One timestamp for the whole batch, so every user saved together goes stale at the same
      // moment.
      long l = Calendar.getInstance().getTimeInMillis();
      for (FriendItem localFriendItem : paramList)
      {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("userId", localFriendItem.getIdentifier());
        localContentValues.put("userName", localFriendItem.getName());
        localContentValues.put("nickName", localFriendItem.getNickName());
        localContentValues.put("sex", localFriendItem.getSex());
        localContentValues.put("customPic", localFriendItem.getCustomPic());
        localContentValues.put("customerId", localFriendItem.getCustomerId());
        localContentValues.put("customerName", localFriendItem.getCustomerName());
        localContentValues.put("updateDate", Long.valueOf(l));
        // Existence is checked per user to choose update or insert; a list holding one id twice
        // gets it inserted once, then updated.
        if (hasUser(localFriendItem.getIdentifier())) {
          this.database.update("im_user_info", localContentValues, "userId=?", new String[] { localFriendItem.getIdentifier() });
        } else {
          this.database.insert("im_user_info", null, localContentValues);
        }
      }
      // Only reached when every row succeeded; any exception skips it, so the transaction is
      // rolled back.
      this.database.setTransactionSuccessful();
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return;
    }
    finally
    {
      // Always runs, committing or rolling back whether or not an exception was caught.
      this.database.endTransaction();
    }
  }
  
  /**
   * Builds a FriendItem from the current cursor row by column name.
   */
  private class UserInfoMapper
    implements CursorTransferable
  {
    public FriendItem toUser(Cursor paramCursor)
    {
      FriendItem localFriendItem = new FriendItem();
      localFriendItem.setIdentifier(paramCursor.getString(paramCursor.getColumnIndex("userId")));
      localFriendItem.setName(paramCursor.getString(paramCursor.getColumnIndex("userName")));
      // The customerId set here is overwritten a few lines down, so the customerId column is the
      // value that remains.
      localFriendItem.setCustomerId(paramCursor.getString(paramCursor.getColumnIndex("userId")));
      localFriendItem.setNickName(paramCursor.getString(paramCursor.getColumnIndex("nickName")));
      localFriendItem.setSex(paramCursor.getString(paramCursor.getColumnIndex("sex")));
      localFriendItem.setCustomPic(paramCursor.getString(paramCursor.getColumnIndex("customPic")));
      localFriendItem.setCustomerId(paramCursor.getString(paramCursor.getColumnIndex("customerId")));
      localFriendItem.setCustomerName(paramCursor.getString(paramCursor.getColumnIndex("customerName")));
      return localFriendItem;
    }
    
    @Override
    public Object transfer(Cursor paramCursor)
    {
      return toUser(paramCursor);
    }
  }
}
