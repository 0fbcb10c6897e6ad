package com.belvaza.imnew.activity;

import android.view.View;

/**
 * Closes the confirm dialog without any other action.
 */
class DismissDialogClickListener
  implements View.OnClickListener
{
  final WXCgroupOperateyActivity activity;
  
  DismissDialogClickListener(WXCgroupOperateyActivity paramWXCgroupOperateyActivity)
  {
    this.activity = paramWXCgroupOperateyActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.activity.confirmDialog.dismiss();
  }
}
