/*
 * Redraws the member grid when the friend list finishes loading, by telling the activity's shared
 * member adapter its data changed.
 */
package com.belvaza.imnew.activity;

import com.belvaza.imnew.FriendListLoader;

class AdapterRefreshListener
  implements FriendListLoader.FriendsLoadCallback
{
  final WXCgroupOperateyActivity activity;
  
  AdapterRefreshListener(WXCgroupOperateyActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onLoaded()
  {
    this.activity.memberAdapter.notifyDataSetChanged();
  }
}
