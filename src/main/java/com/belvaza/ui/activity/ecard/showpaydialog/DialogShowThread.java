/*
 * Thread that runs the manager's dialog image save for one result, so the data callback can return
 * before the download ends.
 */
package com.belvaza.ui.activity.ecard.showpaydialog;

/**
 * 充值完成弹窗图片下载线程
 */
class DialogShowThread extends Thread
{
  final DialogDataCallback callback;
  final ChargeSuccessDialogResult result;

  DialogShowThread(DialogDataCallback callback, ChargeSuccessDialogResult result)
  {
    this.callback = callback;
    this.result = result;
  }

  @Override
  public void run()
  {
    callback.manager.saveDialogImage(result);
  }
}
