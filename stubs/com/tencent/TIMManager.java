// Stand-in for the Tencent IM SDK (TIM): sign-in and conversations of a user, backed by the
// in-process IM service (IMService). getInstance() is the app's own session; forUser(identifier) is
// this stand-in's way for a test to act as another user of the same service (signing in the app's
// own user there pushes the app offline, as a sign-in on another device would).
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMManager {

    private static TIMManager instance;
    private static final List<TIMManager> sessions = new ArrayList<TIMManager>();

    private String identifier;
    private TIMUserStatusListener userStatusListener;
    private TIMOfflinePushListener offlinePushListener;

    private TIMManager() {
    }

    public static synchronized TIMManager getInstance() {
        if (instance == null) {
            instance = new TIMManager();
        }
        return instance;
    }

    /** A session signed in as identifier, for a test's own calls. */
    public static synchronized TIMManager forUser(String identifier) {
        for (TIMManager session : sessions) {
            if (identifier.equals(session.identifier)) {
                return session;
            }
        }
        TIMManager session = new TIMManager();
        session.signIn(identifier);
        sessions.add(session);
        return session;
    }

    private void signIn(String user) {
        identifier = user;
        final TIMManager app = getInstance();
        if (app != this && user.equals(app.identifier)) {
            app.identifier = null;
            if (app.userStatusListener != null) {
                IMService.get().post(new Runnable() {
                    @Override
                    public void run() {
                        app.userStatusListener.onForceOffline();
                    }
                });
            }
        }
    }

    /** The signed-in identifier, null when signed out. */
    public String getLoginUser() {
        return identifier;
    }

    public void login(int sdkAppId, final TIMUser user, String userSig, final TIMCallBack callback) {
        final String id = user.getIdentifier();
        if (id == null || id.length() == 0 || userSig == null || userSig.length() == 0) {
            IMService.get().post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(IMService.ERR_INVALID_PARAM, "identifier or userSig empty");
                }
            });
            return;
        }
        IMService.get().run(id, callback, null, new IMService.Action() {
            @Override
            public void run(IMService.Account me) {
                signIn(id);
                callback.onSuccess();
                IMService.get().signedIn(me);
            }
        });
    }

    public void logout(final TIMCallBack callback) {
        identifier = null;
        IMService.get().post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /** The signed-in user's conversation with peer; signed out, one that cannot send. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        if (identifier == null) {
            return new TIMConversation(null, type, peer);
        }
        return IMService.get().account(identifier).conversation(type, peer);
    }

    /** Conversations that hold messages or a draft. */
    public long getConversationCount() {
        return identifier == null ? 0 : IMService.get().account(identifier).listed().size();
    }

    public TIMConversation getConversationByIndex(long index) {
        return IMService.get().account(identifier).listed().get((int) index);
    }

    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        return identifier != null
                && IMService.get().account(identifier).conversations.remove(type + "/" + peer) != null;
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
    }

    public void setOfflinePushListener(TIMOfflinePushListener listener) {
        offlinePushListener = listener;
    }

    /** The SDK's own crash reporting; the stand-in has none. */
    public void disableCrashReport() {
    }
}
