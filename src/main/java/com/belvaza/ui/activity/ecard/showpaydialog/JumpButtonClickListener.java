/*
 * Click handler for the dialog image. It opens the result's jump address through the manager,
 * which also marks the image as the click area, and then dismisses the dialog after a delay.
 */
package com.belvaza.ui.activity.ecard.showpaydialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;

/**
 * 点击图片区域跳出页面
 */
class JumpButtonClickListener implements View.OnClickListener
{
  final ChargeDialogManager manager;
  final Context context;
  final ChargeSuccessDialogResult result;
  final Dialog dialog;

  JumpButtonClickListener(ChargeDialogManager manager, Context context,
      ChargeSuccessDialogResult result, Dialog dialog)
  {
    this.manager = manager;
    this.context = context;
    this.result = result;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v)
  {
    try
    {
      manager.openLink(context, result.getJumpAddress());
      // The no-argument Handler is bound to the clicking thread's looper, so the dismiss runs on
      // that thread 500 ms later rather than at once.
      new Handler().postDelayed(new DismissDelayRunnable(this), 500);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

}
