/*
 * Click handler that only dismisses the activity's give-up dialog, so giveUpDialog must be set
 * before a click arrives.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

/**
 * 点击取消支付按钮
 */
class CancelPayDialogClickListener implements View.OnClickListener
{

  final EcardChargePayWayAppActivity activity;


  CancelPayDialogClickListener(EcardChargePayWayAppActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    activity.giveUpDialog.dismiss();
  }
}
