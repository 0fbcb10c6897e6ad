/*
 * Logs how the charge-complete dialog was closed, using the click area its manager recorded.
 */
package com.belvaza.ui.activity.ecard.showpaydialog;

import android.content.DialogInterface;

import com.belvaza.service.ClickLogHelper;

class DialogDismissListener implements DialogInterface.OnDismissListener
{

  final ChargeDialogManager manager;

  DialogDismissListener(ChargeDialogManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void onDismiss(DialogInterface dialog)
  {
    // The == test compares references. It matches while clickArea still holds the initial ""
    // literal, and that case is replaced by a not-clicked label before logging.
    if (manager.clickArea == "")
    {
      manager.clickArea = "未点击";
      new ClickLogHelper().logChargeDialogShow(manager.clickArea);
    }
    else
    {
      new ClickLogHelper().logChargeDialogShow(manager.clickArea);
    }
  }
}
