/*
 * Click handler for the confirmation dialog that closes the dialog and then asks the activity to
 * delete the current group by its identifier.
 */
package com.belvaza.imnew.activity;

import android.view.View;

class DismissAndQuitClickListener
  implements View.OnClickListener
{
  final WXCgroupOperateyActivity activity;
  
  DismissAndQuitClickListener(WXCgroupOperateyActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    this.activity.confirmDialog.dismiss();
    this.activity.deleteGroup(this.activity.group.getIdentify());
  }
}
