package com.belvaza.imnew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.beldatix.mobile.app.DefaultBeanFactory;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.LocalServer;
import com.belvaza.imnew.activity.WXChatActivity;
import com.belvaza.imnew.model.tencent.ImIdentityManager;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.server.CampusServer;
import com.drarara.jinmifeng.ncp.R;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** One-to-one chat: a text typed on the chat screen reaches the peer, and the peer's reply shows there. */
@RunWith(RobolectricTestRunner.class)
public class ImChatTest {

    private final List<TIMMessage> peerMessages = new ArrayList<TIMMessage>();

    private final TIMValueCallBack<List<TIMMessage>> collect = new TIMValueCallBack<List<TIMMessage>>() {
        @Override
        public void onError(int code, String desc) {
        }

        @Override
        public void onSuccess(List<TIMMessage> messages) {
            peerMessages.addAll(messages);
        }
    };

    private final TIMValueCallBack<TIMMessage> ignore = new TIMValueCallBack<TIMMessage>() {
        @Override
        public void onError(int code, String desc) {
        }

        @Override
        public void onSuccess(TIMMessage message) {
        }
    };

    @Test
    public void textTypedOnChatScreenReachesPeerAndReplyShows() throws Exception {
        CampusServer server = LocalServer.start();
        LoginUserResult user = new LoginUserResult();
        user.setId(1001L);
        ((DefaultBeanFactory) BeanFactoryHelper.getBeanFactory()).putBean(LoginUserResult.class, user);
        ImManager.getInstance().initImSdk();
        // the IM identity, as LoginInfoCallback stores it from the app server's answer
        ImIdentityManager.getInstance().setIdentifier("1001");
        ImIdentityManager.getInstance().setUserSig("sig-1001");
        ImManager.getInstance().loginTencent();
        shadowOf(Looper.getMainLooper()).idle();

        WXChatActivity chat = Robolectric.buildActivity(WXChatActivity.class,
                WXChatActivity.createIntent(RuntimeEnvironment.getApplication(), "1002")).setup().get();
        ((EditText) chat.findViewById(R.id.bbs_note_post_edit)).setText("明天图书馆见");
        chat.findViewById(R.id.btnSendContent).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TIMConversation atPeer = TIMManager.forUser("1002").getConversation(TIMConversationType.C2C, "1001");
        assertEquals(1, atPeer.getUnreadMessageNum());
        atPeer.getMessage(10, null, collect);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("明天图书馆见", ((TIMTextElem) peerMessages.get(0).getElement(0)).getText());

        TIMMessage reply = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("好的");
        reply.addElement(text);
        atPeer.sendMessage(reply, ignore);
        shadowOf(Looper.getMainLooper()).idle();

        ListView messages = (ListView) chat.findViewById(R.id.chatListView);
        assertEquals(2, messages.getAdapter().getCount());
        LocalServer.stop(server);
    }
}
