/*
 * Drives an online chat screen on the Easemob SDK against one fixed conversation, "kefu_01".
 * showProgress loads history into the view and registers a broadcast receiver on hxChatAction, and
 * hideProgress unregisters it. showGroupInfo adds the logged-in user's visitor details to a
 * message's "weichat" attribute, stores and sends the message, then broadcasts it on the same
 * action so that a registered MessageReceiver shows it. Send results come back through
 * SendMessageCallback, which posts view refreshes on handler. refreshView runs on construction and
 * after each received broadcast.
 */
package com.belvaza.imnew.chat.easemob;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.broadcast.ActionBroadcastReceiver;
import com.belvaza.imnew.FriendListLoader;
import com.belvaza.imnew.c.GroupActionView;
import com.belvaza.imnew.listener.ChatView;
import com.belvaza.imnew.model.ChatMessage2;
import com.belvaza.imnew.model.Conversation;
import com.belvaza.imnew.model.FriendItem;
import com.belvaza.imnew.model.easemob.ChatMessageFactory;
import com.belvaza.imnew.model.easemob.EMConversationItem;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.task.UnreadPoller;
import com.belvaza.ui.common.ChatMessageManager;
import com.belvaza.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineChatPresenter
  implements GroupActionView
{
  /**
   * Page size of 20, the same count that updateGroupInfo passes to loadMoreMsgFromDB.
   */
  public static final int pageSize = 20;
  private ActionBroadcastReceiver receiver;
  /**
   * Handler() binds to the looper of the thread that builds the presenter, so refreshes posted by
   * SendMessageCallback run on that thread.
   */
  Handler handler = new Handler();
  private String targetId;
  private Context context;
  /**
   * Package-private so MessageReceiver and the send callback can reach the view.
   */
  ChatView view;
  private Conversation chatModel;
  private EMConversation conversation;

  /**
   * userId and type are not read here. The target is fixed as "66" and the conversation as
   * "kefu_01". conversation must be assigned before refreshView runs, because refreshView reads
   * it.
   */
  public OnlineChatPresenter(Context context, ChatView view, String userId, int type) {
    this.context = context;
    this.view = view;
    this.targetId = "66";
    this.conversation = EMChatManager.getInstance().getConversation("kefu_01");
    refreshView();
    this.chatModel = new EMConversationItem(this.conversation);
    List<String> users = new ArrayList<String>();
    users.add(this.targetId);
    new FriendListLoader().loadFriendInfo(users, false, null);
  }

  /**
   * Returns the existing "weichat" attribute parsed as JSON, or an empty object when the attribute
   * is absent. If the stored text is malformed, the exception is printed and null is returned.
   */
  private JSONObject parseExtras(EMMessage message) {
    JSONObject object = null;
    try {
      String extras = message.getStringAttribute("weichat", null);
      if (extras == null)
        object = new JSONObject();
      else
        object = new JSONObject(extras);
    }
    catch (JSONException e) {
      e.printStackTrace();
    }
    return object;
  }

  /**
   * Loads the first page, then registers the receiver. The receiver is kept in a field so that
   * hideProgress can unregister it.
   */
  @Override
  public void showProgress()
  {
    updateGroupInfo(null);
    this.receiver = new ActionBroadcastReceiver(this.context, ChatMessageManager.hxChatAction);
    this.receiver.setOnReceiveListener(new MessageReceiver(this));
    this.receiver.register();
  }

  @Override
  public void showGroupInfo(ChatMessage2 message)
  {
    // The message must be a ChatMessageFactory; any other ChatMessage2 throws ClassCastException
    // here.
    final EMMessage msg = ((ChatMessageFactory)message).getMessage();
    // Addresses the message to the same fixed conversation that this presenter reads from.
    msg.setReceipt("kefu_01");
    // Nickname, name and company come from the logged-in user bean. The qq, phone, description and
    // email fields are always sent as empty strings.
    LoginUserResult user = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
    JSONObject extras = parseExtras(msg);
    try {
      JSONObject visitor = new JSONObject();
      visitor.put("userNickname", user.getNickname());
      visitor.put("trueName", user.getName());
      visitor.put("qq", "");
      visitor.put("phone", "");
      visitor.put("companyName", user.getCustomName_());
      visitor.put("description", "");
      visitor.put("email", "");
      // Nests the visitor under the "visitor" key, so other keys already in the attribute are
      // kept.
      extras.put("visitor", visitor);
      LogUtils2.debug("环信发送用户信息：" + extras.toString());
      msg.setAttribute("weichat", extras);
    }
    catch (JSONException e) {
      e.printStackTrace();
    }

    // The message is added to the local conversation before the send, so it is in the history
    // whatever the send result is.
    this.conversation.addMessage(msg);
    EMChatManager.getInstance().sendMessage(msg, new SendMessageCallback(this));

    // Broadcasts the sent message on hxChatAction, so any registered listener on that action,
    // including this presenter's MessageReceiver, shows it the same way as an incoming one.
    Intent intent = new Intent();
    intent.putExtra("msg", msg);
    intent.setAction(ChatMessageManager.hxChatAction);
    this.context.sendBroadcast(intent);
  }

  @Override
  public void hideProgress() {
    // The null check covers hideProgress being called before showProgress has created the
    // receiver.
    if (this.receiver != null)
      this.receiver.unregister();
  }

  @Override
  public void showMemberList(ChatMessage2 message)
  {
  }

  @Override
  public String getGroupId() {
    return FriendItem.parse(this.targetId).getDisplayName();
  }

  @Override
  public void updateGroupInfo(@Nullable ChatMessage2 message)
  {
    // With a null message, it uses the in-memory messages and falls back to 20 from the database
    // when there are none. Otherwise it loads 20 from the database anchored at the message's
    // getTextContent value. An empty or null result leaves the view untouched.
    List<EMMessage> list = null;
    if (message == null) {
      list = this.conversation.getAllMessages();
      if ((list == null) || (list.size() == 0))
        list = this.conversation.loadMoreMsgFromDB(null, 20);
    } else {
      ChatMessageFactory last = (ChatMessageFactory)message;
      list = this.conversation.loadMoreMsgFromDB(last.getTextContent(), 20);
    }
    if ((list == null) || (list.size() == 0)) {
      return;
    }

    // Each EMMessage is wrapped in a ChatMessageFactory so the view receives ChatMessage2 items.
    List<ChatMessage2> result = new ArrayList<ChatMessage2>();
    for (EMMessage item : list) {
      result.add(new ChatMessageFactory(item));
    }

    this.view.showMessages(result);
  }

  @Override
  public Conversation getCurrentUser() {
    return this.chatModel;
  }

  @Override
  public void showMember(ChatMessage2 message)
  {
  }

  @Override
  public void refreshView()
  {
    // After the conversation call, it triggers an unread-count update with an empty ContentValues.
    this.conversation.e();
    UnreadPoller.updateUnreadCount(new ContentValues());
  }
}
