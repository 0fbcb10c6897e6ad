package com.belvaza.imnew.chat.easemob;

/**
 * Posted by onProgress, so it runs once per progress report. It only calls refreshMessages.
 */
class RefreshOnFailureRunnable implements Runnable {
  final SendMessageCallback callback;

  RefreshOnFailureRunnable(SendMessageCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    callback.presenter.view.refreshMessages();
  }
}
