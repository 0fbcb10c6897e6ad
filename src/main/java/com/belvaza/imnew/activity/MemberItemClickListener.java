/*
 * Routes taps on the member grid to an action chosen by the adapter's mode and the tapped
 * position. In read-only mode a tap asks to remove that member. In edit mode the last two cells
 * add members or switch to read-only mode, and other cells open a profile. Otherwise only the last
 * cell adds members.
 */
package com.belvaza.imnew.activity;

import android.view.View;
import android.widget.AdapterView;

import com.belvaza.utils.LogUtils2;

class MemberItemClickListener
  implements AdapterView.OnItemClickListener
{
  final WXCgroupOperateyActivity activity;
  
  MemberItemClickListener(WXCgroupOperateyActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    LogUtils2.debug("点击位置：" + position, new Object[0]);
    if (this.activity.memberAdapter.isReadOnly())
    {
      LogUtils2.debug("删除成员：" + position, new Object[0]);
      // the current user cannot remove himself
      if (!this.activity.memberAdapter.getItem(position).getUser().equals(String.valueOf(this.activity.currentUser.getId()))) {
        this.activity.confirmRemoveMember(position);
      }
    }
    else if (this.activity.memberAdapter.isEditMode())
    {
      // the last two cells are the add and edit buttons
      if (position == this.activity.memberAdapter.getCount() - 2)
      {
        LogUtils2.debug("添加成员：" + position, new Object[0]);
        WXCgroupCreateyActivity.start(this.activity, this.activity.group.getIdentify(), 0);
      }
      else if (position == this.activity.memberAdapter.getCount() - 1)
      {
        LogUtils2.debug("编辑模式：" + position, new Object[0]);
        this.activity.memberAdapter.setReadOnly(true);
        this.activity.memberAdapter.notifyDataSetChanged();
      }
      else
      {
        LogUtils2.debug("个人主页：" + position, new Object[0]);
        this.activity.openMemberProfile(position);
      }
    }
    else if (position == this.activity.memberAdapter.getCount() - 1)
    {
      // the last cell is the add button
      LogUtils2.debug("添加成员：" + position, new Object[0]);
      WXCgroupCreateyActivity.start(this.activity, this.activity.group.getIdentify(), 0);
    }
    else
    {
      LogUtils2.debug("个人主页：" + position, new Object[0]);
      this.activity.openMemberProfile(position);
    }
  }
}
