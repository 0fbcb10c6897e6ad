package com.belvaza.imnew.chat.easemob;

/**
 * Posted by onError. Like the other two runnables, it only calls refreshMessages.
 */
class RefreshOnSuccessRunnable implements Runnable {
  final SendMessageCallback callback;

  RefreshOnSuccessRunnable(SendMessageCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    callback.presenter.view.refreshMessages();
  }
}
