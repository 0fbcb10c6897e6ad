/*
 * Declares the friend-list operations an implementation must provide: adding and deleting friends,
 * blacklist handling, user search, remarks, allow-type and blocking settings, and loading,
 * refreshing or clearing cached data. Methods that take a TIM callback report their outcome
 * through it. The rest return nothing to the caller.
 */
package com.belvaza.imnew.c;

import com.tencent.TIMCallBack;
import com.tencent.TIMFriendAllowType;
import com.tencent.TIMFriendResult;
import com.tencent.TIMValueCallBack;

public abstract interface FriendOperator
{
  public abstract void addFriend(String identifier, TIMCallBack callback);
  
  public abstract void addFriendWithGroup(String identifier, String groupName, String name, String remark);
  
  public abstract void addToBlacklist(String identifier, TIMValueCallBack<TIMFriendResult> callback);
  
  public abstract void clearCache();
  
  public abstract void deleteFriend(String identifier);
  
  public abstract void load();
  
  public abstract void loadFriendById(long id);
  
  public abstract void refresh();
  
  public abstract void removeFromBlacklist(String identifier);
  
  public abstract void searchUser(String keyword, TIMValueCallBack<TIMFriendResult> callback);
  
  public abstract void setAllowType(TIMFriendAllowType allowType, TIMCallBack callback);
  
  public abstract void setBlocked(String identifier, boolean blocked);
  
  public abstract void setRemark(String identifier, String remark, TIMCallBack callback);
}
