package com.belvaza.ui.activity;

import static com.belvaza.LocalServer.glideModel;
import static com.belvaza.LocalServer.open;
import static com.belvaza.LocalServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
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
import com.belvaza.WithLocalServer;
import com.belvaza.im.activity.CataLogTreeActivity;
import com.belvaza.imnew.activity.WXCataLogGroupActivity;
import com.belvaza.imnew.activity.WXCgroupOperateyActivity;
import com.belvaza.imnew.activity.WXChatActivity;
import com.belvaza.imnew.activity.WXFriendListActivity;
import com.belvaza.imnew.activity.WXNewFriendNoticeActivity;
import com.belvaza.imnew.ImHelper;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.task.UnreadPoller;
import com.belvaza.support.UserPreference;
import com.belvaza.ui.activity.bbs.BbsHomePageActivity;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;
import com.belvaza.ui.activity.bbs.BbsNoteFloorDetailActivity;
import com.belvaza.ui.activity.bbs.BbsPostNoteActivity;
import com.belvaza.ui.activity.mysetting.MyProfileActivity;
import com.belvaza.ui.activity.mysetting.SettingAppActivity;
import com.belvaza.ui.fragment.FragmentMessageMenu;
import com.belvaza.ui.widget.RemindLineaLayout;
import com.belvaza.ui.activity.notice.SchoolNoticeActivity;
import com.drarara.jinmifeng.ncp.R;
import com.tencent.TIMFriendResult;
import com.tencent.TIMFriendStatus;
import com.tencent.TIMManager;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
import com.tencent.qcloud.presentation.event.FriendshipEvent;
import com.tencent.qcloud.presentation.event.GroupEvent;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The forum and message-tab jobs of two users registered through the screens, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest extends WithLocalServer {


    /** friendships made here, as "a:b"; the IM service outlives the test, so they are ended after it */
    private final List<String> friendships = new ArrayList<String>();

    @After
    public void endFriendships() {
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
    }

    private static long loginUserId() {
        return BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class).getId();
    }

    /**
     * Registers at the school near the first one of the seed, reaches the main screen and gives the
     * nickname (and sex) the profile dialog asks for; answers the user id.
     */
    private long register(String mobile, String nickname) throws Exception {
        IndexActivity index = (IndexActivity) open(LocalServer.nextStarted(LocalServer.register(server, mobile, "secret1")));
        index.tabView.setCurrentTab(IndexActivity.TAB_BBS);
        android.app.Dialog profile = ShadowDialog.getLatestDialog();
        ((EditText) profile.findViewById(R.id.dialog_perfect_edit_nickName)).setText(nickname);
        profile.findViewById(R.id.dialog_nagetivebutton).performClick();
        LocalServer.waitFor(() -> nickname.equals(BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class).getNickname()));
        return loginUserId();
    }

    /**
     * Logs in with the password from the land page and reaches the main screen, once the chat has
     * signed in the new user (the login screen still holds the user of before until then).
     */
    private IndexActivity login(String mobile) throws Exception {
        LandPageActivity land = Robolectric.buildActivity(LandPageActivity.class).setup().get();
        land.onButtonClick(land.findViewById(R.id.btn_login));
        IndexActivity index = (IndexActivity) open(LocalServer.login(open(LocalServer.nextStarted(land)), mobile, "secret1"));
        LocalServer.waitFor(() -> mobile.equals(BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class).getMobile())
                && String.valueOf(loginUserId()).equals(TIMManager.getInstance().getLoginUser()));
        return index;
    }

    /** The user asks another to be friends through the IM service; a friendship made is ended after the test. */
    private void askFriend(long from, long to, String words) {
        friendships.add(from + ":" + to);
        TIMFriendshipManager.forUser(String.valueOf(from)).addFriend(String.valueOf(to), words, new TIMValueCallBack<TIMFriendStatus>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(TIMFriendStatus status) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs out from the settings; the next start exchanges the session keys again, as the splash does. */
    private static void logout() throws Exception {
        SettingAppActivity settings = Robolectric.buildActivity(SettingAppActivity.class).setup().get();
        settings.findViewById(R.id.btnQuitLogin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_nagetivebutton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChangeKeyAndLoginUtil.exchangeKeys(BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class));
    }

    /** Makes the user friends with the one signed in to the app's IM: the user asks, the app's user accepts. */
    private void makeFriends(long other, long appUser) {
        askFriend(other, appUser, "");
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

    /** Opens the notice subtab of the main screen's message tab. */
    private static void openNotices(IndexActivity index) {
        index.selectTab(IndexActivity.TAB_MESSAGE);
        LocalServer.waitFor(() -> fragment(index, FragmentMessageMenu.class) != null);
        fragment(index, FragmentMessageMenu.class).selectSubtab(RemindLineaLayout.TAB_NOTIFICATION);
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
        ListView list = LocalServer.openPost(3L).findViewById(R.id.xflash_list);
        View row = rows(list).getView(1, null, list);
        assertEquals("我们学校也一样", text(row, R.id.tv_content));
        row.findViewById(R.id.layout_reply_like).performClick();
        assertEquals("1", text(row, R.id.tv_like_num));
        LocalServer.waitForRequests();

        ListView again = LocalServer.openPost(3L).findViewById(R.id.xflash_list);
        assertEquals("1", text(rows(again).getView(1, null, again), R.id.tv_like_num));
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

        // the group's settings screen, opened from its chat and closed, hears no more group events
        int listening = GroupEvent.getInstance().countObservers();
        groupList.getOnItemClickListener().onItemClick(groupList, null, 0, 0);
        WXChatActivity chat = (WXChatActivity) open(LocalServer.nextStarted(groups.get()));
        chat.findViewById(R.id.activity_head_linea_settig).performClick();
        Robolectric.buildActivity(WXCgroupOperateyActivity.class, LocalServer.nextStarted(chat)).setup().destroy();
        assertEquals(listening, GroupEvent.getInstance().countObservers());
    }

    @Test
    public void closedFriendListAndMainScreenHearNoMoreChatEvents() throws Exception {
        long a = register("13900000131", "小冬");
        long b = register("13900000132", "小夏");
        makeFriends(a, b);
        int friendshipListeners = FriendshipEvent.getInstance().countObservers();
        int messageListeners = MessageEvent.getInstance().countObservers();

        Robolectric.buildActivity(WXFriendListActivity.class).setup().destroy();
        assertEquals(friendshipListeners, FriendshipEvent.getInstance().countObservers());

        // the message tab's conversation list listens while the main screen lives
        ActivityController<IndexActivity> main = Robolectric.buildActivity(IndexActivity.class).setup();
        main.get().selectTab(IndexActivity.TAB_MESSAGE);
        LocalServer.waitFor(() -> MessageEvent.getInstance().countObservers() > messageListeners);
        LocalServer.waitForRequests();
        main.pause().stop().destroy();
        assertEquals(messageListeners, MessageEvent.getInstance().countObservers());
        assertEquals(friendshipListeners, FriendshipEvent.getInstance().countObservers());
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
        ListView feed = LocalServer.feedShowing(indexB, "期末复习资料求分享");
        BbsInfoResult bbs = (BbsInfoResult) feed.getAdapter().getItem(LocalServer.rowOf(feed, "期末复习资料求分享"));
        BbsNoteDetailActivity detail = LocalServer.openPost(bbs.getId());
        ((EditText) detail.findViewById(R.id.bbs_note_post_edit)).setText("我有，发你邮箱");
        detail.findViewById(R.id.btnSendContent).performClick();
        LocalServer.waitFor(() -> "评论成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        // unread for the new user of the first school: 3 card, 2 school and 1 app notices, and the comment
        IndexActivity indexA = login("13900000061");
        LocalServer.waitFor(() -> "7".equals(messageBadge(indexA)));
        assertEquals("7", messageBadge(indexA));

        openNotices(indexA);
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

        logout();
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
        openNotices(index);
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

    /** Publishes a post of the signed-in user from the post screen. */
    private static void publish(String text) {
        BbsPostNoteActivity post = Robolectric.buildActivity(BbsPostNoteActivity.class,
                BbsPostNoteActivity.newIntent(false)).setup().get();
        type(post, R.id.bbs_note_post_edit, text);
        post.findViewById(R.id.activity_head_linea_settig).performClick();
        LocalServer.waitFor(post::isFinishing);
    }

    @Test
    public void likeOfPostAndReplyToCommentGiveCircleNoticesUntilOpened() throws Exception {
        register("13900000091", "小紫");
        register("13900000092", "小蓝");
        publish("社团招新啦");
        BbsNoteDetailActivity detail = LocalServer.openPost(4L);
        type(detail, R.id.bbs_note_post_edit, "我有电子版");
        detail.findViewById(R.id.btnSendContent).performClick();
        LocalServer.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));

        IndexActivity index = login("13900000091");
        index.selectTab(IndexActivity.TAB_BBS);
        ListView feed = LocalServer.feedShowing(index, "社团招新啦");
        int row = LocalServer.rowOf(feed, "社团招新啦");
        BbsInfoResult bbs = (BbsInfoResult) feed.getAdapter().getItem(row);
        feed.getAdapter().getView(row, null, feed).findViewById(R.id.likeButton).performClick();
        LocalServer.waitFor(() -> bbs.getLikeList().getIsLike());
        ListView comments = LocalServer.openPost(4L).findViewById(R.id.xflash_list);
        LocalServer.waitFor(() -> rows(comments).getItem(1) instanceof BbsReplayItemInfo);
        BbsReplayItemInfo comment = (BbsReplayItemInfo) rows(comments).getItem(1);
        BbsNoteFloorDetailActivity floor = Robolectric.buildActivity(BbsNoteFloorDetailActivity.class, new Intent()
                .putExtra("BUNDLE_KEY_SHAREID", 4L).putExtra("BUNDLE_KEY_REPLAYID", comment.getId())).setup().get();
        LocalServer.waitFor(() -> rows(floor.findViewById(R.id.xflash_list)).getCount() > 0);
        type(floor, R.id.bbs_note_post_edit, "求一份");
        floor.findViewById(R.id.btnSendContent).performClick();
        LocalServer.waitFor(() -> "发表回复成功".equals(ShadowToast.getTextOfLatestToast()));

        // the 6 card, school and app notices of a new user of the first school, the like and the reply
        IndexActivity indexB = login("13900000092");
        LocalServer.waitFor(() -> "8".equals(messageBadge(indexB)));
        assertEquals("8", messageBadge(indexB));
        openNotices(indexB);
        ListView[] notices = {null};
        LocalServer.waitFor(() -> {
            for (android.support.v4.app.Fragment child : fragment(indexB, FragmentMessageMenu.class).getChildFragmentManager().getFragments()) {
                notices[0] = child instanceof com.belvaza.ui.fragment.FragmentMessage && child.getView() != null
                        ? child.getView().findViewById(R.id.xflash_list) : notices[0];
            }
            return notices[0] != null && rows(notices[0]).getCount() == 3 && "6".equals(messageBadge(indexB));
        });
        assertEquals("6", messageBadge(indexB));
        // the menu row, then the newest notice first
        View reply = rows(notices[0]).getView(1, null, notices[0]);
        assertEquals("求一份", text(reply, R.id.message_bbs_notify_content));
        assertEquals("回复我的评论：我有电子版", text(reply, R.id.message_bbs_notify_note_contentorreply));
        assertEquals("赞了这个帖子", text(rows(notices[0]).getView(2, null, notices[0]), R.id.message_bbs_notify_content));
    }

    @Test
    public void uploadedAvatarShowsOnHomePageAndPostRowsOnFriendRequestAndInFriendList() throws Exception {
        long a = register("13900000101", "小青");
        long b = register("13900000102", "小橙");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        profile.findViewById(R.id.my_profile_mypic).performClick();
        profile.onActivityResult(117, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(180, 180, Bitmap.Config.ARGB_8888)));
        LocalServer.waitFor(() -> "头像上传成功！".equals(ShadowToast.getTextOfLatestToast()));
        String avatar = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class).getCustomPicPath();
        publish("今天换了头像");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BbsHomePageActivity.class);
        intent.putExtra(BbsHomePageActivity.EXTRA_FLAG, R.id.my_top);
        intent.putExtra(BbsHomePageActivity.EXTRA_USER_ID, b);
        ListView mine = Robolectric.buildActivity(BbsHomePageActivity.class, intent).setup().get().findViewById(R.id.xflash_list);
        LocalServer.waitFor(() -> rows(mine).getCount() > 1 && avatar.equals(glideModel(rows(mine).getView(0, null, mine).findViewById(R.id.homepage_pic))));
        assertEquals(avatar, glideModel(rows(mine).getView(0, null, mine).findViewById(R.id.homepage_pic)));
        assertEquals(avatar, glideModel(rows(mine).getView(1, null, mine).findViewById(R.id.bbs_author_img)));

        login("13900000101");
        askFriend(b, a, "");
        ListView requests = Robolectric.buildActivity(WXNewFriendNoticeActivity.class).setup().get().findViewById(R.id.xflash_list);
        LocalServer.waitFor(() -> rows(requests).getCount() == 1
                && avatar.equals(glideModel(rows(requests).getView(0, null, requests).findViewById(R.id.img_notice_newfriend))));
        View request = rows(requests).getView(0, null, requests);
        assertEquals(avatar, glideModel(request.findViewById(R.id.img_notice_newfriend)));
        request.findViewById(R.id.btn_msg_friend_agree).performClick();
        ListView friends = Robolectric.buildActivity(WXFriendListActivity.class).setup().get().findViewById(R.id.xListView1);
        LocalServer.waitFor(() -> rows(friends).getCount() == 1 && avatar.equals(glideModel(rows(friends).getView(0, null, friends).findViewById(R.id.itemImg))));
        assertEquals(avatar, glideModel(rows(friends).getView(0, null, friends).findViewById(R.id.itemImg)));
    }

    @Test
    public void friendRequestAcceptedAfterSwitchingAccountsCountsOnce() throws Exception {
        // B, A, then B again after a logout, in one run
        long b = register("13900000112", "小丁");
        long a = register("13900000111", "小丙");
        LocalServer.waitForRequests();
        logout();
        IndexActivity index = login("13900000112");
        LocalServer.waitForRequests();
        askFriend(a, b, "我是小丙");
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
        register("13900000121", "小春");
        LocalServer.waitForRequests();
        WXChatActivity service = Robolectric.buildActivity(WXChatActivity.class,
                WXChatActivity.createIntent(RuntimeEnvironment.getApplication(), "66")).setup().get();
        ((EditText) service.findViewById(R.id.bbs_note_post_edit)).setText("校园卡丢了怎么办");
        service.findViewById(R.id.btnSendContent).performClick();

        // the server forgets the session: the main screen's requests are refused and the login opens
        server.forgetSessions();
        Activity relogin = open(LocalServer.nextStarted(Robolectric.buildActivity(IndexActivity.class).setup().get()));
        // the old session's refused requests end first, the unread poller's too (it asks on its own thread)
        LocalServer.waitFor(() -> !UnreadPoller.getInstance().isAlive());
        LocalServer.waitForRequests();
        open(LocalServer.login(relogin, "13600000001", "lin2020"));
        LocalServer.waitFor(EMChat.a()::f);

        WXChatActivity serviceB = Robolectric.buildActivity(WXChatActivity.class,
                WXChatActivity.createIntent(RuntimeEnvironment.getApplication(), "66")).setup().get();
        ((EditText) serviceB.findViewById(R.id.bbs_note_post_edit)).setText("我的卡余额不对");
        serviceB.findViewById(R.id.btnSendContent).performClick();
        assertEquals("u" + loginUserId(), EMChatManager.c().getConversation("kefu_01").l().d());
    }
}
