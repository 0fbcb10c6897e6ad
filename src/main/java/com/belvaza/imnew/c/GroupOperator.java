/*
 * Declares group-level operations: joining, quitting, dismissing, renaming, loading group info,
 * accepting invites, and adding, inviting or deleting members. The delete and invite batch calls
 * take a list of IDs and report a list of TIMGroupMemberResult, while addMembers reports a String.
 * Single actions use a TIMCallBack, and loadGroupInfo and quitGroup give the caller no result.
 */
package com.belvaza.imnew.c;

import com.tencent.TIMCallBack;
import com.tencent.TIMGroupMemberResult;
import com.tencent.TIMValueCallBack;

import java.util.List;

public abstract interface GroupOperator
{
  public abstract void acceptInvite(long paramLong, TIMCallBack paramTIMCallBack);
  
  public abstract void addMembers(String paramString1, String paramString2, List<String> paramList, TIMValueCallBack<String> paramTIMValueCallBack);
  
  public abstract void deleteMembers(String paramString, List<String> paramList, TIMValueCallBack<List<TIMGroupMemberResult>> paramTIMValueCallBack);
  
  public abstract void dismissGroup(String paramString, TIMCallBack paramTIMCallBack);
  
  public abstract void inviteMembers(String paramString, List<String> paramList, TIMValueCallBack<List<TIMGroupMemberResult>> paramTIMValueCallBack);
  
  public abstract void joinGroup(String paramString, TIMCallBack paramTIMCallBack);
  
  public abstract void loadGroupInfo(String paramString);
  
  public abstract void modifyGroupName(String paramString1, String paramString2, TIMCallBack paramTIMCallBack);
  
  public abstract void quitGroup(String paramString);
}
