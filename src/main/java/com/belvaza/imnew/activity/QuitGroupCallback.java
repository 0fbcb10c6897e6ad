/*
 * Handles the result of leaving a group: failure shows a toast with the error description, while
 * success shows a toast and closes the activity.
 */
package com.belvaza.imnew.activity;

import com.tencent.TIMCallBack;

class QuitGroupCallback
  implements TIMCallBack
{
  final WXCgroupOperateyActivity activity;
  
  QuitGroupCallback(WXCgroupOperateyActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onError(int code, String desc)
  {
    this.activity.showToastMessage("退出群失败：" + desc);
  }
  
  @Override
  public void onSuccess()
  {
    this.activity.showToastMessage("已退出");
    this.activity.finish();
  }
}
