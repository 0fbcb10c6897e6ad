/*
 * Closes the owning activity on click by calling finish, with no other cleanup.
 */
package com.belvaza.imnew.activity;

import android.view.View;

class FinishClickListener
  implements View.OnClickListener
{
  final WXCgroupOperateyActivity activity;
  
  FinishClickListener(WXCgroupOperateyActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
