/*
 * Closes the activity's shared confirmation dialog on click, with no group or member action.
 */
package com.belvaza.imnew.activity;

import android.view.View;

class DismissDialogClickListener
  implements View.OnClickListener
{
  final WXCgroupOperateyActivity activity;
  
  DismissDialogClickListener(WXCgroupOperateyActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    this.activity.confirmDialog.dismiss();
  }
}
