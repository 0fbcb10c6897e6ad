// Stand-in for the Easemob chat SDK's chat manager: a plain in-memory chat. Signing in takes any
// non-empty account; sent messages are kept in the peer's conversation and succeed while signed in.
// receiveMessage(peer, message) is this stand-in's way for a test to let the peer (e.g. the customer
// service account "kefu_01") send a message: it is stored and handed to the event listeners.
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

    private static final EMChatManager instance = new EMChatManager();

    String user;
    private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
    private final Map<EMEventListener, List<EMNotifierEvent.Event>> eventListeners =
            new HashMap<EMEventListener, List<EMNotifierEvent.Event>>();
    private final EMChatOptions options = new EMChatOptions();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static EMChatManager c() {
        return instance;
    }

    public static EMChatManager getInstance() {
        return instance;
    }

    public void a(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    /** Signs in. */
    public void a(final String username, final String password, final EMCallBack callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (username == null || username.length() == 0 || password == null || password.length() == 0) {
                    callback.onError(-1005, "invalid user name or password");
                    return;
                }
                user = username;
                for (EMConnectionListener listener : new ArrayList<EMConnectionListener>(connectionListeners)) {
                    listener.a();
                }
                callback.onSuccess();
            }
        });
    }

    /** Signs out. */
    public void a(final EMCallBack callback) {
        user = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public void a(EMEventListener listener, EMNotifierEvent.Event[] events) {
        eventListeners.put(listener, Arrays.asList(events));
    }

    public void b(EMEventListener listener) {
        eventListeners.remove(listener);
    }

    public EMConversation e(String peer) {
        return getConversation(peer);
    }

    /** The conversation of the signed-in user with peer (each account keeps its own). */
    public EMConversation getConversation(String peer) {
        EMConversation conversation = conversations.get(user + "/" + peer);
        if (conversation == null) {
            conversation = new EMConversation(peer);
            conversations.put(user + "/" + peer, conversation);
        }
        return conversation;
    }

    /** The stored message with that id, or null. */
    public EMMessage d(String msgId) {
        for (EMConversation conversation : conversations.values()) {
            EMMessage message = conversation.a(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /** Action of the new-message broadcast. */
    public String i() {
        return "easemob.newmsg";
    }

    /** Action of the delivery-ack broadcast. */
    public String l() {
        return "easemob.ackmsg";
    }

    public EMChatOptions A() {
        return options;
    }

    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        message.from = user;
        message.c = EMMessage.Direct.SEND;
        message.d = EMMessage.Status.INPROGRESS;
        getConversation(message.e()).addMessage(message);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (user == null) {
                    message.d = EMMessage.Status.FAIL;
                    callback.onError(-1001, "not signed in");
                    return;
                }
                message.d = EMMessage.Status.SUCCESS;
                callback.onSuccess();
                notifyListeners(EMNotifierEvent.Event.EventDeliveryAck, message);
            }
        });
    }

    /** Stores a message from peer to the signed-in user and tells the event listeners. */
    public void receiveMessage(String peer, EMMessage message) {
        message.from = peer;
        message.to = user;
        message.c = EMMessage.Direct.RECEIVE;
        message.d = EMMessage.Status.SUCCESS;
        EMConversation conversation = getConversation(message.from);
        conversation.addMessage(message);
        conversation.unread++;
        notifyListeners(EMNotifierEvent.Event.EventNewMessage, message);
    }

    private void notifyListeners(EMNotifierEvent.Event event, Object data) {
        for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> entry
                : new ArrayList<Map.Entry<EMEventListener, List<EMNotifierEvent.Event>>>(eventListeners.entrySet())) {
            if (entry.getValue().contains(event)) {
                entry.getKey().a(new EMNotifierEvent(event, data));
            }
        }
    }
}
