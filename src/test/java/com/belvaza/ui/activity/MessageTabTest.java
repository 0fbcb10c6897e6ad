package com.belvaza.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.LocalServer;
import com.belvaza.im.activity.CataLogTreeActivity;
import com.belvaza.imnew.activity.WXCataLogGroupActivity;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.rest.entities.bbs.ReplyBbsReqData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.server.CampusServer;
import com.belvaza.ui.activity.bbs.BbsHomePageActivity;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;
import com.belvaza.ui.activity.notice.SchoolNoticeActivity;
import com.drarara.jinmifeng.ncp.R;
import com.tencent.TIMFriendResult;
import com.tencent.TIMFriendStatus;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The forum and message-tab jobs of two users registered through the screens, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {

    private CampusServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static long loginUserId() {
        return BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class).getId();
    }

    /**
     * Registers at the school near the first one of the seed, reaches the main screen and gives the
     * nickname (and sex) the profile dialog asks for; answers the user id.
     */
    private long register(String mobile, String nickname) throws Exception {
        System.setProperty("baidu.location.latitude", "34.7466");
        System.setProperty("baidu.location.longitude", "113.6253");
        Register_SelectSchool1Activity school = Robolectric.buildActivity(Register_SelectSchool1Activity.class).setup().get();
        ListView schools = school.findViewById(R.id.listView_schoollist);
        LocalServer.waitFor(() -> schools.getAdapter() != null && schools.getAdapter().getCount() > 0);
        shadowOf(schools).performItemClick(0);
        Activity phone = open(LocalServer.nextStarted(school));
        type(phone, R.id.Activity_login_edit_account, mobile);
        type(phone, R.id.Activity_login_edit_password, "secret1");
        phone.findViewById(R.id.Activity_login_btn_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_nagetivebutton).performClick();
        Activity code = open(LocalServer.nextStarted(phone));
        type(code, R.id.regist_message_edittext, server.getCaptcha(mobile));
        code.findViewById(R.id.regist_message_login).performClick();
        IndexActivity index = (IndexActivity) open(LocalServer.nextStarted(code));
        index.tabView.setCurrentTab(IndexActivity.TAB_BBS);
        android.app.Dialog profile = ShadowDialog.getLatestDialog();
        ((EditText) profile.findViewById(R.id.dialog_perfect_edit_nickName)).setText(nickname);
        profile.findViewById(R.id.dialog_nagetivebutton).performClick();
        LocalServer.waitFor(() -> nickname.equals(BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class).getNickname()));
        return loginUserId();
    }

    /** Logs in with the password from the land page and reaches the main screen. */
    private IndexActivity login(String mobile) throws Exception {
        LandPageActivity land = Robolectric.buildActivity(LandPageActivity.class).setup().get();
        land.onButtonClick(land.findViewById(R.id.btn_login));
        Activity login = open(LocalServer.nextStarted(land));
        type(login, R.id.Activity_login_edit_account, mobile);
        type(login, R.id.Activity_login_edit_password, "secret1");
        login.findViewById(R.id.Activity_login_btn_login).performClick();
        IndexActivity index = (IndexActivity) open(LocalServer.nextStarted(login));
        LocalServer.waitFor(() -> loginUserId() > 0);
        return index;
    }

    /** Makes the user friends with the one signed in to the app's IM: the user asks, the app's user accepts. */
    private static void makeFriends(long other, long appUser) {
        TIMFriendshipManager.forUser(String.valueOf(other)).addFriend(String.valueOf(appUser), "", new TIMValueCallBack<TIMFriendStatus>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(TIMFriendStatus status) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        TIMFriendshipManager.getInstance().acceptFriend(String.valueOf(other), new TIMValueCallBack<TIMFriendResult>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(TIMFriendResult result) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The friends the IM service holds for the user of the manager. */
    private static List<String> friendsOf(TIMFriendshipManager manager) {
        final List<String> ids = new ArrayList<String>();
        final boolean[] done = new boolean[1];
        manager.getFriendList(new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMUserProfile> profiles) {
                for (TIMUserProfile profile : profiles) {
                    ids.add(profile.getIdentifier());
                }
                done[0] = true;
            }
        });
        LocalServer.waitFor(() -> done[0]);
        return ids;
    }

    /** The rows of a list, without its header and footer views. */
    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void likingCommentCountsOnPostScreen() throws Exception {
        register("13900000011", "小明");
        // a comment on the seeded post everyone sees, with the app's request class
        ReplyBbsReqData comment = new ReplyBbsReqData();
        comment.setShareId(3);
        comment.setContent("同感，座位难找");
        BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class).request(comment.getRequestMethod(), null,
                comment.toJsonString(), new DefaultResponseData());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BbsNoteDetailActivity.class);
        intent.putExtra(BbsNoteDetailActivity.BBS_ID_EXTRA, 3L);
        BbsNoteDetailActivity detail = Robolectric.buildActivity(BbsNoteDetailActivity.class, intent).setup().get();
        ListView list = detail.findViewById(R.id.xflash_list);
        LocalServer.waitFor(() -> rows(list) != null && rows(list).getCount() > 1);
        View row = rows(list).getView(1, null, list);
        assertEquals("同感，座位难找", text(row, R.id.tv_content));
        row.findViewById(R.id.layout_reply_like).performClick();
        assertEquals("1", text(row, R.id.tv_like_num));

        BbsNoteDetailActivity again = Robolectric.buildActivity(BbsNoteDetailActivity.class, intent).setup().get();
        ListView list2 = again.findViewById(R.id.xflash_list);
        LocalServer.waitFor(() -> rows(list2) != null && rows(list2).getCount() > 1
                && "1".equals(text(rows(list2).getView(1, null, list2), R.id.tv_like_num)));
        assertEquals("1", text(rows(list2).getView(1, null, list2), R.id.tv_like_num));
    }

    @Test
    public void deletingFriendOnHomePageEndsFriendshipOnBothSides() throws Exception {
        long a = register("13900000021", "小红");
        long b = register("13900000022", "阿方");
        makeFriends(a, b);
        login("13900000021");
        assertEquals(java.util.Collections.singletonList(String.valueOf(b)), friendsOf(TIMFriendshipManager.getInstance()));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BbsHomePageActivity.class);
        intent.putExtra(BbsHomePageActivity.EXTRA_FLAG, R.id.my_top);
        intent.putExtra(BbsHomePageActivity.EXTRA_USER_ID, b);
        BbsHomePageActivity home = Robolectric.buildActivity(BbsHomePageActivity.class, intent).setup().get();
        View settings = home.findViewById(R.id.activity_head_linea_settig);
        LocalServer.waitFor(() -> {
            settings.performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_oppotion).performClick();
        LocalServer.waitFor(() -> friendsOf(TIMFriendshipManager.getInstance()).isEmpty());

        assertEquals(new ArrayList<String>(), friendsOf(TIMFriendshipManager.getInstance()));
        assertEquals(new ArrayList<String>(), friendsOf(TIMFriendshipManager.forUser(String.valueOf(b))));
    }

    @Test
    public void newGroupShowsInListOnReturn() throws Exception {
        long a = register("13900000031", "阿圆");
        long b = register("13900000032", "小周");
        makeFriends(a, b);
        login("13900000031");

        ActivityController<WXCataLogGroupActivity> groups = Robolectric.buildActivity(WXCataLogGroupActivity.class).setup();
        ListView groupList = groups.get().findViewById(R.id.listView);
        assertEquals(0, groupList.getAdapter().getCount());
        groups.get().findViewById(R.id.activity_head_linea_settig).performClick();
        Activity create = open(LocalServer.nextStarted(groups.get()));
        groups.pause().stop();
        ListView friends = create.findViewById(R.id.xListView1);
        LocalServer.waitFor(() -> rows(friends).getCount() == 1);
        int first = friends.getHeaderViewsCount();
        friends.getOnItemClickListener().onItemClick(friends, null, first, 0);
        create.findViewById(R.id.activity_head_linea_settig).performClick();
        LocalServer.waitFor(create::isFinishing);
        groups.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(create.isFinishing());
        assertEquals(1, groupList.getAdapter().getCount());
    }

    @Test
    public void schoolNoticeScreenListsNoticesOfUsersSchool() throws Exception {
        register("13900000041", "小林");
        SchoolNoticeActivity notices = Robolectric.buildActivity(SchoolNoticeActivity.class).setup().get();
        ListView list = notices.findViewById(R.id.xflash_list);
        LocalServer.waitFor(() -> rows(list).getCount() == 2);

        assertEquals(2, rows(list).getCount());
        List<String> authors = new ArrayList<String>();
        for (int i = 0; i < 2; i++) {
            authors.add(((com.belvaza.rest.entities.message.EcardNoticeInfoResult) rows(list).getItem(i)).getTitle());
        }
        assertEquals("[图书馆, 教务处]", authors.toString());
    }

    @Test
    public void schoolContactsListTheSchoolsUsers() throws Exception {
        register("13900000051", "小安");
        register("13900000052", "小北");
        // Robolectric hands a bound connection no real binder: the chat service stays unbound here
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new android.content.ComponentName(RuntimeEnvironment.getApplication(), com.belvaza.service.ChatService.class));
        CataLogTreeActivity tree = Robolectric.buildActivity(CataLogTreeActivity.class).setup().get();
        ExpandableListView treeView = tree.findViewById(R.id.listView);
        ViewGroup frame = tree.findViewById(R.id.store_house_ptr_frame);
        LocalServer.waitFor(() -> treeView.getChildCount() > 0);
        long now = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 800, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 800, 0));
        // the tree reloads half a second after the sync
        LocalServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return treeView.getExpandableListAdapter().getChildrenCount(1) > 0;
        });
        // slot 0 is the tree's search header, then the school
        assertEquals(2, treeView.getExpandableListAdapter().getGroupCount());
        assertEquals("第一示范学院", ((com.drarara.jinmifeng.ncp.im.entities.GroupInfo)
                treeView.getExpandableListAdapter().getGroup(1)).getName());

        assertEquals(1, treeView.getExpandableListAdapter().getChildrenCount(1));
        assertEquals("小安", ((com.drarara.jinmifeng.ncp.im.entities.UserInfo)
                treeView.getExpandableListAdapter().getChild(1, 0)).getName());
    }
}
