/*
 * Dismisses the dialog held by its click listener. It is posted to run 500 ms after the link
 * opens.
 */
package com.belvaza.ui.activity.ecard.showpaydialog;

class DismissDelayRunnable implements Runnable
{
  final JumpButtonClickListener clickListener;

  DismissDelayRunnable(JumpButtonClickListener clickListener)
  {
    this.clickListener = clickListener;
  }

  @Override
  public void run()
  {
    clickListener.dialog.dismiss();
  }
  
}
