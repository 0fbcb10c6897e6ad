/*
 * Click handler for the close image. It records the close button as the click area before
 * dismissing, so the dismiss listener logs that value.
 */
package com.belvaza.ui.activity.ecard.showpaydialog;

import android.app.Dialog;
import android.view.View;

/**
 * 点击关闭按钮事件
 */
class CloseButtonClickListener implements View.OnClickListener
{

  final ChargeDialogManager manager;
  final Dialog dialog;

  CloseButtonClickListener(ChargeDialogManager manager, Dialog dialog)
  {
    this.manager = manager;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v)
  {
    manager.clickArea = "关闭按钮";
    dialog.dismiss();
  }
}
