/*
 * Broadcast listener for the online chat screen: it reads the EMMessage carried under the "msg"
 * extra, wraps it in a ChatMessageFactory for the presenter's view to show, and then has the
 * presenter run refreshView.
 */
package com.belvaza.imnew.chat.easemob;

import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMMessage;
import com.belvaza.broadcast.BroadcastListener;
import com.belvaza.imnew.model.easemob.ChatMessageFactory;

class MessageReceiver
  implements BroadcastListener
{
  final OnlineChatPresenter presenter;

  MessageReceiver(OnlineChatPresenter presenter)
  {
    this.presenter = presenter;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    EMMessage message = (EMMessage)intent.getParcelableExtra("msg");
    presenter.view.showMessage(new ChatMessageFactory(message));
    presenter.refreshView();
  }
}
