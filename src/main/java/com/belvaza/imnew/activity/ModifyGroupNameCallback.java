/*
 * Handles the result of a rename request. Failure shows a toast and leaves the rename dialog open.
 * Success shows a toast, puts the new name in the name label, closes the dialog, and stores the
 * name under GROUPNAME in groupListener.
 */
package com.belvaza.imnew.activity;

import com.tencent.TIMCallBack;

class ModifyGroupNameCallback
  implements TIMCallBack
{
  final GroupNameClickListener listener;
  final String newName;
  
  ModifyGroupNameCallback(GroupNameClickListener listener, String newName)
  {
    this.listener = listener;
    this.newName = newName;
  }
  
  @Override
  public void onError(int code, String desc)
  {
    this.listener.activity.showToastMessage("修改失败");
  }
  
  @Override
  public void onSuccess()
  {
    this.listener.activity.showToastMessage("修改成功");
    this.listener.activity.nameText.setText(this.newName);
    this.listener.activity.renameDialog.dismiss();
    this.listener.activity.groupListener.putString("GROUPNAME", this.newName);
  }
}
