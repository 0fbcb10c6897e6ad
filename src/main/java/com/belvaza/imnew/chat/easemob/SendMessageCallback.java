package com.belvaza.imnew.chat.easemob;

import com.easemob.EMCallBack;
import com.belvaza.utils.LogUtils2;

/**
 * Success, error and every progress report each post a runnable. All three runnables call
 * refreshMessages on the presenter's handler thread.
 */
class SendMessageCallback implements EMCallBack {
  final OnlineChatPresenter presenter;

  SendMessageCallback(OnlineChatPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onSuccess() {
    presenter.handler.post(new RefreshOnProgressRunnable(this));
  }

  @Override
  public void onError(int i, String s) {
    LogUtils2.debug("环信消息发送失败：(" + i + ")" + s);
    presenter.handler.post(new RefreshOnSuccessRunnable(this));
  }

  @Override
  public void onProgress(int i, String s) {
    presenter.handler.post(new RefreshOnFailureRunnable(this));
  }
}
