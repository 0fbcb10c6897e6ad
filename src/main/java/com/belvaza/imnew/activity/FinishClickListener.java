package com.belvaza.imnew.activity;

import android.view.View;

/**
 * Closes the group screen when clicked.
 */
class FinishClickListener
  implements View.OnClickListener
{
  final WXCgroupOperateyActivity activity;
  
  FinishClickListener(WXCgroupOperateyActivity paramWXCgroupOperateyActivity)
  {
    this.activity = paramWXCgroupOperateyActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
