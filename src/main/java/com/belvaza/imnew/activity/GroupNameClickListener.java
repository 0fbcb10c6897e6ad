/*
 * Renames the group from the text in the rename box; an empty name is refused with a toast and no
 * request is sent.
 */
package com.belvaza.imnew.activity;

import android.view.View;
import android.widget.EditText;

import com.tencent.TIMGroupManager;
import com.beldatix.mobile.core.util.StringUtils;

class GroupNameClickListener
  implements View.OnClickListener
{
  final WXCgroupOperateyActivity activity;
  final EditText nameInput;
  
  GroupNameClickListener(WXCgroupOperateyActivity activity, EditText nameInput)
  {
    this.activity = activity;
    this.nameInput = nameInput;
  }
  
  @Override
  public void onClick(View view)
  {
    String str = this.nameInput.getText().toString();
    if (StringUtils.isEmpty(str)) {
      this.activity.showToastMessage("群组名不能为空！");
    } else {
      // The new name travels inside the callback, so the screen changes only after the rename
      // succeeds.
      TIMGroupManager.getInstance().modifyGroupName(this.activity.group.getIdentify(), str, new ModifyGroupNameCallback(this, str));
    }
  }
}
