package com.belvaza.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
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
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.remote.ChangeKeyAndLoginUtil;
import com.belvaza.LocalServer;
import com.belvaza.im.activity.CataLogTreeActivity;
import com.belvaza.imnew.activity.WXCataLogGroupActivity;
import com.belvaza.imnew.activity.WXChatActivity;
import com.belvaza.imnew.activity.WXFriendListActivity;
import com.belvaza.imnew.activity.WXNewFriendNoticeActivity;
import com.belvaza.imnew.ImHelper;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.server.CampusServer;
import com.belvaza.support.UserPreference;
import com.belvaza.ui.activity.bbs.BbsHomePageActivity;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;
import com.belvaza.ui.activity.bbs.BbsPostNoteActivity;
import com.belvaza.ui.activity.mysetting.SettingAppActivity;
import com.belvaza.ui.fragment.FragmentBbsListItem;
import com.belvaza.ui.fragment.FragmentMessageMenu;
import com.belvaza.ui.widget.RemindLineaLayout;
import com.belvaza.ui.activity.notice.SchoolNoticeActivity;
import com.drarara.jinmifeng.ncp.R;
import com.tencent.TIMFriendResult;
import com.tencent.TIMFriendStatus;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;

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
import java.util.concurrent.ThreadPoolExecutor;

/** The forum and message-tab jobs of two users registered through the screens, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {

    private CampusServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start();
    }

    /** friendships made here, as "a:b"; the IM service outlives the test, so they are ended after it */
    private final List<String> friendships = new ArrayList<String>();

    @After
    public void stopServer() {
        for (String pair : friendships) {
            String[] ids = pair.split(":");
            TIMFriendshipManager.forUser(ids[0]).delFriend(ids[1], new TIMValueCallBack<TIMFriendResult>() {
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess(TIMFriendResult result) {
                }
            });
        }
        shadowOf(Looper.getMainLooper()).idle();
        LocalServer.stop(server);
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
    private void makeFriends(long other, long appUser) {
        friendships.add(other + ":" + appUser);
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

    private static <T extends android.support.v4.app.Fragment> T fragment(IndexActivity index, Class<T> type) {
        for (android.support.v4.app.Fragment fragment : index.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The count on the message tab of the main screen ("" when it shows none). */
    private static String messageBadge(IndexActivity index) {
        TextView badge = (TextView) ((ViewGroup) index.tabView.getChildAt(IndexActivity.TAB_MESSAGE)).getChildAt(1);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void likingCommentCountsOnPostScreen() throws Exception {
        register("13900000011", "小明");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BbsNoteDetailActivity.class);
        intent.putExtra(BbsNoteDetailActivity.BBS_ID_EXTRA, 3L);
        BbsNoteDetailActivity detail = Robolectric.buildActivity(BbsNoteDetailActivity.class, intent).setup().get();
        ListView list = detail.findViewById(R.id.xflash_list);
        LocalServer.waitFor(() -> rows(list) != null && rows(list).getCount() > 1);
        View row = rows(list).getView(1, null, list);
        assertEquals("我们学校也一样", text(row, R.id.tv_content));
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
        // the page shows a progress dialog while it loads the user; the settings button opens the
        // delete dialog once the user is loaded
        LocalServer.waitFor(() -> {
            settings.performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_oppotion) != null;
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
        ListView friends = create.findViewById(R.id.xListView1);
        LocalServer.waitFor(() -> rows(friends).getCount() == 1);
        int first = friends.getHeaderViewsCount();
        friends.getOnItemClickListener().onItemClick(friends, null, first, 0);
        create.findViewById(R.id.activity_head_linea_settig).performClick();
        // the list hears of the new group while it shows (the group event may come after the return)
        LocalServer.waitFor(create::isFinishing);

        assertTrue(create.isFinishing());
        assertEquals(1, groupList.getAdapter().getCount());
    }

    @Test
    public void schoolNoticeScreenListsNoticesOfUsersSchool() throws Exception {
        register("13900000041", "小兰");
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

        // the seeded 小林 and 阿青 and the other new user of the school; not 老周 of the second school
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < treeView.getExpandableListAdapter().getChildrenCount(1); i++) {
            names.add(((com.drarara.jinmifeng.ncp.im.entities.UserInfo)
                    treeView.getExpandableListAdapter().getChild(1, i)).getName());
        }
        java.util.Collections.sort(names);
        assertEquals("[小安, 小林, 阿青]", names.toString());
    }

    @Test
    public void commentOnUsersPostCountsOnMessageTabUntilNoticesOpen() throws Exception {
        register("13900000061", "小东");
        BbsPostNoteActivity post = Robolectric.buildActivity(BbsPostNoteActivity.class,
                BbsPostNoteActivity.newIntent(false)).setup().get();
        ((EditText) post.findViewById(R.id.bbs_note_post_edit)).setText("期末复习资料求分享");
        post.findViewById(R.id.activity_head_linea_settig).performClick();
        LocalServer.waitFor(post::isFinishing);

        register("13900000062", "小西");
        IndexActivity indexB = Robolectric.buildActivity(IndexActivity.class).setup().get();
        indexB.selectTab(IndexActivity.TAB_BBS);
        LocalServer.waitFor(() -> fragment(indexB, FragmentBbsListItem.class) != null);
        ListView feed = fragment(indexB, FragmentBbsListItem.class).getView().findViewById(R.id.xflash_list);
        long[] postId = {0};
        LocalServer.waitFor(() -> {
            for (int i = 0; feed.getAdapter() != null && i < feed.getAdapter().getCount(); i++) {
                Object item = feed.getAdapter().getItem(i);
                if (item instanceof BbsInfoResult && "期末复习资料求分享".equals(((BbsInfoResult) item).getContent())) {
                    postId[0] = ((BbsInfoResult) item).getId();
                }
            }
            return postId[0] > 0;
        });
        BbsNoteDetailActivity detail = Robolectric.buildActivity(BbsNoteDetailActivity.class,
                new Intent().putExtra(BbsNoteDetailActivity.BBS_ID_EXTRA, postId[0])).setup().get();
        ((EditText) detail.findViewById(R.id.bbs_note_post_edit)).setText("我有，发你邮箱");
        detail.findViewById(R.id.btnSendContent).performClick();
        LocalServer.waitFor(() -> "评论成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        // unread for the new user of the first school: 3 card, 2 school and 1 app notices, and the comment
        IndexActivity indexA = login("13900000061");
        LocalServer.waitFor(() -> "7".equals(messageBadge(indexA)));
        assertEquals("7", messageBadge(indexA));

        indexA.selectTab(IndexActivity.TAB_MESSAGE);
        LocalServer.waitFor(() -> fragment(indexA, FragmentMessageMenu.class) != null);
        fragment(indexA, FragmentMessageMenu.class).selectSubtab(RemindLineaLayout.TAB_NOTIFICATION);
        LocalServer.waitFor(() -> "6".equals(messageBadge(indexA)));
        assertEquals("6", messageBadge(indexA));

        // the server keeps the notice read: the next sign-in counts it no more
        IndexActivity again = login("13900000061");
        LocalServer.waitFor(() -> "6".equals(messageBadge(again)));
        assertEquals("6", messageBadge(again));
    }

    @Test
    public void afterLogoutNextUsersFriendsAndCustomerServiceChatAreTheirs() throws Exception {
        long c = register("13900000071", "小南");
        long b = register("13900000072", "小北");
        register("13900000073", "小中");
        makeFriends(c, loginUserId());
        LocalServer.waitFor(EMChat.a()::f);
        WXChatActivity service = Robolectric.buildActivity(WXChatActivity.class,
                WXChatActivity.createIntent(RuntimeEnvironment.getApplication(), "66")).setup().get();
        ((EditText) service.findViewById(R.id.bbs_note_post_edit)).setText("校园卡丢了怎么办");
        service.findViewById(R.id.btnSendContent).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        SettingAppActivity settings = Robolectric.buildActivity(SettingAppActivity.class).setup().get();
        settings.findViewById(R.id.btnQuitLogin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_nagetivebutton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the next start exchanges the session keys again, as the splash does
        ChangeKeyAndLoginUtil.exchangeKeys(BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class));
        login("13900000072");
        assertEquals(b, loginUserId());
        LocalServer.waitFor(EMChat.a()::f);

        WXFriendListActivity friends = Robolectric.buildActivity(WXFriendListActivity.class).setup().get();
        ListView friendList = friends.findViewById(R.id.xListView1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rows(friendList).getCount());

        WXChatActivity serviceB = Robolectric.buildActivity(WXChatActivity.class,
                WXChatActivity.createIntent(RuntimeEnvironment.getApplication(), "66")).setup().get();
        ListView messages = serviceB.findViewById(R.id.chatListView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, messages.getAdapter().getCount());
        ((EditText) serviceB.findViewById(R.id.bbs_note_post_edit)).setText("我的卡余额不对");
        serviceB.findViewById(R.id.btnSendContent).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, messages.getAdapter().getCount());
        EMConversation conversation = EMChatManager.c().getConversation("kefu_01");
        assertEquals("u" + b, conversation.l().d());
    }

    @Test
    public void friendRequestWaitingAtLoginCountsOnChatRow() throws Exception {
        long a = register("13900000081", "小甲");
        register("13900000082", "小乙");
        TIMFriendshipManager.getInstance().addFriend(String.valueOf(a), "我是小乙", new TIMValueCallBack<TIMFriendStatus>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(TIMFriendStatus status) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        IndexActivity index = login("13900000081");
        index.selectTab(IndexActivity.TAB_MESSAGE);
        LocalServer.waitFor(() -> fragment(index, FragmentMessageMenu.class) != null);
        fragment(index, FragmentMessageMenu.class).selectSubtab(RemindLineaLayout.TAB_NOTIFICATION);
        android.support.v4.app.FragmentManager menuFragments = fragment(index, FragmentMessageMenu.class).getChildFragmentManager();
        android.support.v4.app.Fragment[] noticeFragment = {null};
        LocalServer.waitFor(() -> {
            for (android.support.v4.app.Fragment child : menuFragments.getFragments()) {
                noticeFragment[0] = child instanceof com.belvaza.ui.fragment.FragmentMessage && child.getView() != null
                        ? child : noticeFragment[0];
            }
            return noticeFragment[0] != null;
        });
        ListView notices = noticeFragment[0].getView().findViewById(R.id.xflash_list);
        LocalServer.waitFor(() -> "1".equals(text(rows(notices).getView(0, null, notices), R.id.tv_message_menu_chatnotify_num)));

        View menu = rows(notices).getView(0, null, notices);
        assertEquals("1", text(menu, R.id.tv_message_menu_chatnotify_num));
        assertEquals("3", text(menu, R.id.tv_message_menu_ecard_num));
    }

    @Test
    public void friendRequestAcceptedAfterSwitchingAccountsCountsOnce() throws Exception {
        // B, A, then B again after a logout, in one run
        long b = register("13900000092", "小丁");
        long a = register("13900000091", "小丙");
        waitForRequests();
        SettingAppActivity settings = Robolectric.buildActivity(SettingAppActivity.class).setup().get();
        settings.findViewById(R.id.btnQuitLogin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_nagetivebutton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChangeKeyAndLoginUtil.exchangeKeys(BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class));
        IndexActivity index = login("13900000092");
        waitForRequests();
        friendships.add(a + ":" + b);
        TIMFriendshipManager.forUser(String.valueOf(a)).addFriend(String.valueOf(b), "我是小丙", new TIMValueCallBack<TIMFriendStatus>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(TIMFriendStatus status) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        WXNewFriendNoticeActivity notices = Robolectric.buildActivity(WXNewFriendNoticeActivity.class).setup().get();
        ListView list = notices.findViewById(R.id.xflash_list);
        LocalServer.waitFor(() -> rows(list).getCount() == 1);
        rows(list).getView(0, null, list).findViewById(R.id.btn_msg_friend_agree).performClick();
        LocalServer.waitFor(() -> friendsOf(TIMFriendshipManager.getInstance()).contains(String.valueOf(a)));

        // the accepted request counts no more on the chat row, nor on the message tab
        assertEquals("", BeanFactoryHelper.getBeanFactory().getBean(UserPreference.class).getNewImFriendNotice());
        assertEquals("6", messageBadge(index));
    }

    @Test
    public void afterForgottenSessionNextUsersCustomerServiceChatIsTheirs() throws Exception {
        // as in a fresh process, nobody is signed in to the customer-service chat yet
        ImHelper.logoutIm();
        register("13900000101", "小春");
        waitForRequests();
        WXChatActivity service = Robolectric.buildActivity(WXChatActivity.class,
                WXChatActivity.createIntent(RuntimeEnvironment.getApplication(), "66")).setup().get();
        ((EditText) service.findViewById(R.id.bbs_note_post_edit)).setText("校园卡丢了怎么办");
        service.findViewById(R.id.btnSendContent).performClick();

        // the server forgets the session: the main screen's requests are refused and the login opens
        server.forgetSessions();
        Activity relogin = open(LocalServer.nextStarted(Robolectric.buildActivity(IndexActivity.class).setup().get()));
        waitForRequests();
        type(relogin, R.id.Activity_login_edit_account, "13600000001");
        type(relogin, R.id.Activity_login_edit_password, "lin2020");
        relogin.findViewById(R.id.Activity_login_btn_login).performClick();
        // past the login screens that the refused requests asked for
        Intent next = LocalServer.nextStarted(relogin);
        while (LoginActivityNew.class.getName().equals(next.getComponent().getClassName())) {
            next = LocalServer.nextStarted(relogin);
        }
        open(next);
        LocalServer.waitFor(EMChat.a()::f);

        WXChatActivity serviceB = Robolectric.buildActivity(WXChatActivity.class,
                WXChatActivity.createIntent(RuntimeEnvironment.getApplication(), "66")).setup().get();
        ((EditText) serviceB.findViewById(R.id.bbs_note_post_edit)).setText("我的卡余额不对");
        serviceB.findViewById(R.id.btnSendContent).performClick();
        assertEquals("u" + loginUserId(), EMChatManager.c().getConversation("kefu_01").l().d());
    }

    /**
     * Waits until the requests of the screens opened so far are answered and their answers handled (the
     * chat sign-ins among them); finished screens stay registered here, so their requests end first.
     */
    private static void waitForRequests() {
        ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        LocalServer.waitFor(() -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty()
                && shadowOf(Looper.getMainLooper()).isIdle());
    }
}
