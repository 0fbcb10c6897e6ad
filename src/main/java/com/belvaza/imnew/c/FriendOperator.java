package com.belvaza.imnew.c;

import com.tencent.TIMCallBack;
import com.tencent.TIMFriendAllowType;
import com.tencent.TIMFriendResult;
import com.tencent.TIMValueCallBack;

/**
 * Friend list operations: adding, deleting, blacklisting, searching, remarks and allow type.
 */
public abstract interface FriendOperator
{
  /**
   * Some operations report through a callback passed in, the rest take none.
   */
  public abstract void addFriend(String paramString, TIMCallBack paramTIMCallBack);
  
  public abstract void addFriendWithGroup(String paramString1, String paramString2, String paramString3, String paramString4);
  
  public abstract void addToBlacklist(String paramString, TIMValueCallBack<TIMFriendResult> paramTIMValueCallBack);
  
  public abstract void clearCache();
  
  public abstract void deleteFriend(String paramString);
  
  public abstract void load();
  
  /**
   * Takes a numeric id, while the other methods take user ids as strings.
   */
  public abstract void loadFriendById(long paramLong);
  
  /**
   * Offered beside load and clearCache.
   */
  public abstract void refresh();
  
  public abstract void removeFromBlacklist(String paramString);
  
  public abstract void searchUser(String paramString, TIMValueCallBack<TIMFriendResult> paramTIMValueCallBack);
  
  public abstract void setAllowType(TIMFriendAllowType paramTIMFriendAllowType, TIMCallBack paramTIMCallBack);
  
  public abstract void setBlocked(String paramString, boolean paramBoolean);
  
  public abstract void setRemark(String paramString1, String paramString2, TIMCallBack paramTIMCallBack);
}
