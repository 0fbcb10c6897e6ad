package com.belvaza.imnew.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.FrameLayout;
import android.content.Intent;

import com.beldatix.mobile.app.DefaultBeanFactory;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.LocalServer;
import com.belvaza.imnew.ImManager;
import com.belvaza.imnew.model.*;
import com.belvaza.imnew.model.tencent.ImIdentityManager;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.server.CampusServer;
import com.drarara.jinmifeng.ncp.R;
import com.tencent.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class H6ScratchTest {
    List<Object> got = new ArrayList<>();
    <T> TIMValueCallBack<T> cb() { return new TIMValueCallBack<T>() { public void onError(int c, String d) { got.add("ERR " + c + d); } public void onSuccess(T t) { got.add(t); } }; }
    void idle() { LocalServer.waitFor(() -> false == true); }

    @Test
    public void flows() throws Exception {
        CampusServer server = LocalServer.start();
        LoginUserResult user = new LoginUserResult();
        user.setId(1001L); user.setName("张三");
        ((DefaultBeanFactory) BeanFactoryHelper.getBeanFactory()).putBean(LoginUserResult.class, user);
        ImManager.getInstance().initImSdk();
        ImIdentityManager.getInstance().setIdentifier("1001");
        ImIdentityManager.getInstance().setUserSig("sig");
        TIMUser u = new TIMUser(); u.setIdentifier("1001"); TIMManager.getInstance().login(0, u, "sig", new TencentLoginCallbackProbe());
        idle();
        // friend request from 1002
        TIMFriendshipManager.forUser("1002").addFriend("1001", "我是李四", cb());
        idle();
        System.out.println("H6 add: " + got);
        WXNewFriendNoticeActivity notice = Robolectric.buildActivity(WXNewFriendNoticeActivity.class).setup().get();
        idle();
        System.out.println("H6 notices: " + notice.notices.size() + " type " + notice.notices.get(0).getType());
        View row = notice.adapter.getView(0, null, new FrameLayout(notice));
        row.findViewById(R.id.btn_msg_friend_agree).performClick();
        idle();
        System.out.println("H6 friends: " + FriendshipManager.getInstance().getFriends().size() + " notice type " + notice.notices.get(0).getType());
        got.clear();
        TIMManager.forUser("1002").getConversation(TIMConversationType.C2C, "1001").getMessage(5, null, cb());
        idle();
        System.out.println("H6 greeting: " + ((TIMTextElem)((List<TIMMessage>) got.get(0)).get(0).getElement(0)).getText());
        WXFriendListActivity fl = Robolectric.buildActivity(WXFriendListActivity.class).setup().get();
        idle();
        System.out.println("H6 friend list rows: " + ((ListView) fl.findViewById(R.id.xListView1)).getAdapter().getCount());
        // group create
        WXCgroupCreateyActivity create = Robolectric.buildActivity(WXCgroupCreateyActivity.class).setup().get();
        idle();
        System.out.println("H6 create friends: " + create.friends.size());
        create.friendListView.performItemClick(null, 1, 0);
        
        System.out.println("H6 selected: " + create.selectedFriends.size());
        create.findViewById(R.id.activity_head_linea_settig).performClick();
        idle();
        System.out.println("H6 groups: " + GroupCacheManager.getInstance().getGroupsOfType("Private").size() + " finishing " + create.isFinishing());
        String gid = GroupCacheManager.getInstance().getGroupsOfType("Private").get(0).getIdentify();
        // group chat
        Intent gi = new Intent(RuntimeEnvironment.getApplication(), WXChatActivity.class); gi.putExtra("userId", gid); gi.putExtra("type", 1);
        WXChatActivity gchat = Robolectric.buildActivity(WXChatActivity.class, gi).setup().get();
        ((android.widget.EditText) gchat.findViewById(R.id.bbs_note_post_edit)).setText("大家好");
        gchat.findViewById(R.id.btnSendContent).performClick();
        idle();
        System.out.println("H6 group unread at 1002: " + TIMManager.forUser("1002").getConversation(TIMConversationType.Group, gid).getUnreadMessageNum());
        Intent oi = new Intent(RuntimeEnvironment.getApplication(), WXCgroupOperateyActivity.class); oi.putExtra("identify", gid);
        WXCgroupOperateyActivity op = Robolectric.buildActivity(WXCgroupOperateyActivity.class, oi).setup().get();
        idle();
        System.out.println("H6 member cells: " + op.memberAdapter.getCount());
        TIMGroupManager.getInstance().modifyGroupName(gid, "新名字", new TIMCallBack(){public void onError(int c,String d){} public void onSuccess(){}});
        idle();
        System.out.println("H6 renamed: " + GroupCacheManager.getInstance().getGroupName(gid));
        server.stop();
    }
    static class TencentLoginCallbackProbe implements TIMCallBack { public void onError(int c,String d){} public void onSuccess(){ try { java.lang.reflect.Method m = ImManager.class.getDeclaredMethod("initAfterLogin"); m.setAccessible(true); m.invoke(ImManager.getInstance()); } catch (Exception e) { throw new RuntimeException(e); } } }
}
