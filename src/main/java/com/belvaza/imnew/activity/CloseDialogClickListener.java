package com.belvaza.imnew.activity;

import android.view.View;

/**
 * Closes the confirm dialog without any other action.
 */
class CloseDialogClickListener
  implements View.OnClickListener
{
  final WXCgroupOperateyActivity activity;
  
  CloseDialogClickListener(WXCgroupOperateyActivity paramWXCgroupOperateyActivity)
  {
    this.activity = paramWXCgroupOperateyActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.activity.confirmDialog.dismiss();
  }
}
