/*
 * Declares the screen callbacks that group actions drive: showing and hiding progress, refreshing,
 * and showing group info, one member or the member list from a ChatMessage2. updateGroupInfo is
 * marked Nullable, so implementations must accept a null message.
 */
package com.belvaza.imnew.c;

import android.support.annotation.Nullable;

import com.belvaza.imnew.model.ChatMessage2;
import com.belvaza.imnew.model.Conversation;

public abstract interface GroupActionView
{
  public abstract Conversation getCurrentUser();
  
  public abstract String getGroupId();
  
  public abstract void hideProgress();
  
  public abstract void refreshView();
  
  public abstract void showGroupInfo(ChatMessage2 message);
  
  public abstract void showMember(ChatMessage2 message);
  
  public abstract void showMemberList(ChatMessage2 message);
  
  public abstract void showProgress();
  
  public abstract void updateGroupInfo(@Nullable ChatMessage2 message);
}
