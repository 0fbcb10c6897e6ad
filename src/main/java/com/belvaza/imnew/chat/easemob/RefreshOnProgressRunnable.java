package com.belvaza.imnew.chat.easemob;

/**
 * Posted by onSuccess. It only calls refreshMessages, on the handler thread.
 */
class RefreshOnProgressRunnable implements Runnable {
  final SendMessageCallback callback;

  RefreshOnProgressRunnable(SendMessageCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    callback.presenter.view.refreshMessages();
  }
}
