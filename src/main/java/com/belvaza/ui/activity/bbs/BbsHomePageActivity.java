/*
 * Shows a list of posts in one of three modes chosen by EXTRA_FLAG: one user's page, the logged-in
 * user's own posts, or the posts that user liked. It also handles friend actions toward the viewed
 * user. onCreate reads the extras, builds the list and adapter, creates messageSender, and then
 * setupHeader registers the delete receiver and starts a refresh. The user's page also loads that
 * user's profile. Paging state (currPage, lastId) and isFriend are shared fields, read when
 * requests are built and when the header is set. Add and delete results from the friend presenter
 * come back through onFriendStatus and onFriendDeleted, which update the adapter and the header
 * controls.
 */
package com.belvaza.ui.activity.bbs;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.tencent.TIMFriendStatus;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.db.ChatMessageDao;
import com.belvaza.db.FriendDao;
import com.belvaza.db.MessageDao;
import com.belvaza.imnew.activity.WXChatActivity;
import com.belvaza.imnew.listener.FriendStatusCallback;
import com.belvaza.imnew.c.FriendOperator;
import com.belvaza.imnew.presenter.impl.FriendNoticePresenter;
import com.belvaza.rest.entities.BaseLoginServiceRequest;
import com.belvaza.rest.entities.bbs.BbsAddGoodFriendRequest;
import com.belvaza.rest.entities.bbs.BbsDeleteGoodFriendRequest;
import com.belvaza.rest.entities.bbs.BbsItemListener;
import com.belvaza.rest.entities.bbs.BbsUserInfoRequest;
import com.belvaza.rest.entities.bbs.BbsUserInfoResult;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.my.MyBbsListReqData;
import com.belvaza.rest.entities.my.MyLikeBbsListReqData;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.AddFriendView;
import com.belvaza.ui.widget.EmptyTipsView;
import com.belvaza.ui.widget.MessageDialog2;

import java.util.List;

/**
 * 个人主页界面
 *
 */
public class BbsHomePageActivity extends AppBaseActivity implements
        View.OnClickListener, FriendStatusCallback {

    /**
     * Receives the outcome of checkFriendship, after the whole friend list has been scanned.
     */
    interface FriendListCallback {
        void onResult(boolean isFriend);
    }

    public static final String EXTRA_USER_ID = "user_id";
    /**
     * Holds one of the TAB_* values; EXTRA_USER_FLAG seeds isFriend, and EXTRA_USER_ID seeds
     * userId, which defaults to -1 when absent.
     */
    public static final String EXTRA_FLAG = "flag";
    public static final String EXTRA_USER_FLAG = "user_flag";
    /**
     * The tab constants are view resource ids, so EXTRA_FLAG must carry these exact values. Any
     * other value falls to the plain "个人主页" title, with no refresh and no receiver.
     */
    public static final int TAB_MY_TOP = R.id.my_top;
    public static final int TAB_MY_NOTES = R.id.my_notes;
    public static final int TAB_MY_NOTES_LIKE = R.id.my_notes_like;
    XListView listView;
    BbsHomePageAdapter adapter;
    long userId;
    /**
     * Sent only for pages after the first, together with currPage.
     */
    long lastId;
    int currPage = 1;
    int tabType = TAB_MY_TOP;
    LoginUserResult loginUser;
    private TextView emptyView;
    String remark;
    boolean isFriend = false;
    MessageDialog2 confirmDialog;
    MessageDialog2 deleteDialog;
    FriendOperator messageSender;
    private BroadcastReceiver updateReceiver = new DeleteBbsReceiver(this);
    private BbsItemListener requestListener = new BbsHomeReplyAdapter(this,
            this);

    private void sendMessage(String text) {
        messageSender.removeFromBlacklist(text);
    }

    private void showEmptyView() {
        EmptyTipsView e = new EmptyTipsView(this);
        e.setTipsText("这里暂时没有内容╮(╯▽╰)╭，先去其他地方看看吧");
        e.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_content_null, 0, 0);
        listView.setCustomEmptyView(e);
    }

    /**
     * Builds a request of page size 10 for the current tab. The user page asks for the viewed
     * userId, the own-posts tab asks for the logged-in user's id from the bean factory, and the
     * likes request carries no user id. For example, currPage 1 sends no lastId, while currPage 2
     * adds lastId. With an unknown tabType, request stays null and nothing is sent.
     */
    void loadBbsList() {
        BaseLoginServiceRequest request = null;
        if (tabType == TAB_MY_TOP) {
            MyBbsListReqData listReq = new MyBbsListReqData();
            listReq.setCurrPage(currPage);
            listReq.setPageSize(10);
            listReq.setUserId(userId);
            if (currPage > 1) {
                listReq.setLastId(lastId);
            }
            request = listReq;
        } else if (tabType == TAB_MY_NOTES) {
            LoginUserResult result = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
            MyBbsListReqData listReq = new MyBbsListReqData();
            listReq.setCurrPage(currPage);
            listReq.setPageSize(10);
            listReq.setUserId(result.getId());
            if (currPage > 1) {
                listReq.setLastId(lastId);
            }
            request = listReq;
        } else if (tabType == TAB_MY_NOTES_LIKE) {
            MyLikeBbsListReqData listReq = new MyLikeBbsListReqData();
            listReq.setCurrPage(currPage);
            listReq.setPageSize(10);
            if (currPage > 1) {
                listReq.setLastId(lastId);
            }
            request = listReq;
        }

        if (request != null) {
            requestRemoteText(request, this, new BbsIndexListCallback(this));
        }
    }

    /**
     * The user page never toggles the empty view. Other tabs show it when the adapter holds one
     * item or none, so a count of exactly 1 still counts as empty.
     */
    final void updateEmptyView() {
        if (tabType != TAB_MY_TOP) {
            if (adapter.getCount() > 1) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    final void loadUserInfo() {
        BbsUserInfoRequest request = new BbsUserInfoRequest();
        request.setUserId(userId);
        requestRemoteText(request, this, new BbsUserInfoCallback(this));
    }

    /**
     * 显示添加好友对话框
     */
    final void showAddFriendDialog() {
        // The dialog and its AddFriendView are built once and then reused, so repeat calls show
        // the same view with the text entered earlier.
        if (confirmDialog == null) {
            confirmDialog = new MessageDialog2(this);
            AddFriendView view = new AddFriendView(this);
            confirmDialog.setCustomView(view);
            confirmDialog.setNegativeButton("取消",
                    new BbsHomeDismissListener(this));
            confirmDialog.setPositiveButton("确定", new BbsAddFriendClickListener(this, view));
        }
        confirmDialog.show();
    }

    /**
     * Clears local state for the viewed user in this order: stored messages (only if a list
     * exists), chat history, and the friend row. It then broadcasts the logged-in user's id so the
     * message center can reload. It needs a non-null loginUser.
     */
    protected void clearChatHistory() {
        MessageDao messageDao = new MessageDao();
        if (messageDao.hasMessageList(loginUser.getId().longValue(), String.valueOf(userId), false)) {

            messageDao.deleteMessages(String.valueOf(userId), loginUser.getId(), false);
        }
        ChatMessageDao chatMessageDao = new ChatMessageDao();
        chatMessageDao.deleteChatHistory(loginUser.getId(), Long.valueOf(userId));

        FriendDao friendDao = new FriendDao();
        friendDao.deleteFriend(userId, loginUser.getId().longValue());


        // The message center's receiver must listen for this exact action string.
        Intent intent = new Intent("com.drarara.mobile.ncp.chatmsgcenter.updatemsglist");

        intent.putExtra("userId", loginUser.getId());
        sendBroadcast(intent);
    }

    final void openChat() {
        WXChatActivity.start(this, String.valueOf(userId));
    }

    protected void deleteGoodFriend(BbsUserInfoResult userInfo) {
        BbsDeleteGoodFriendRequest request = new BbsDeleteGoodFriendRequest();
        // The request identifies the friend only by the page's userId as a string; the passed
        // userInfo is not read.
        request.setDeletedFriendId(String.valueOf(userId));
        requestRemoteText(request, this, new DeleteBbsCallback(this));
    }

    protected void showDeleteDialog(BbsUserInfoResult userInfo) {
        // The dialog instance is reused, but its message and buttons are reset on every call, so
        // the nickname always matches the current userInfo.
        if (deleteDialog == null) {
            deleteDialog = new MessageDialog2(this);
        }
        deleteDialog.setCancelable(true);
        deleteDialog.setMessageVisible(true);
        deleteDialog.setMessage("你确定要删除 " + userInfo.getNickName() + "？");
        deleteDialog.setTitleVisible(true);
        deleteDialog.setNegativeButton("再看看", new DismissListener(this));
        deleteDialog.setPositiveButton("确定", new ShareClickListener(this));
        deleteDialog.show();
    }

    /**
     * If the user is a friend, the settings controls are shown. When the page's own isFriend flag
     * is already true, the method returns before installing the title listener. For example, with
     * isFriend true here and the field false, the controls show and BbsUserNameClickListener is
     * installed. With false here, the controls hide and the listener is still installed.
     */
    protected void updateHeaderForFriend(boolean isFriend, BbsUserInfoResult userInfo) {
        if (isFriend) {
            setBackSetVisiablity(true);
            setSetImageViewVisiablity(true);
            if (this.isFriend) {
                return;
            }
        } else {
            setBackSetVisiablity(false);
        }
        setHeadTitleSetClickListener(new BbsUserNameClickListener(this, userInfo));
    }

    protected void updateHeader(BbsUserInfoResult userInfo) {
        // Type 3 shows the settings controls. The avatar-click listener is installed only while
        // the page does not already consider the user a friend.
        int type = userInfo.getType();
        if (type == 3) {
            setBackSetVisiablity(true);
            setSetImageViewVisiablity(true);
            if (!isFriend) {
                setHeadTitleSetClickListener(new BbsUserAvatarClickListener(this, userInfo));
            }
        } else {
            setBackSetVisiablity(false);
        }
    }

    public void addGoodFriend(String msg) {
        BbsAddGoodFriendRequest request = new BbsAddGoodFriendRequest();
        request.setFriendId(userId);
        request.setContent(msg);
        request.setGroupId(null);
        requestRemoteText(request, this, new BbsFriendRequestCallback(this));
    }


    /**
     * Fetches the full TIM friend list and starts from the current isFriend value, so an earlier
     * true result survives a scan that finds no match. The friendId argument is not compared;
     * matching uses the page's userId. On error, neither the callback nor isFriend is touched.
     */
    public void checkFriendship(final String friendId, final FriendListCallback callback) {

        TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(List<TIMUserProfile> timFriends) {
                boolean found = BbsHomePageActivity.this.isFriend;
                for (TIMUserProfile timFriend : timFriends) {
                    String idetify = timFriend.getIdentifier();
                    // Every identifier must be numeric or parseLong throws. isFriend is only ever
                    // set true here (after the callback has read the page's old flag), never cleared.
                    if (BbsHomePageActivity.this.userId == Long.parseLong(idetify)) {
                        found = true;
                        break;
                    }
                }
                if (callback != null) {
                    callback.onResult(found);
                }
                BbsHomePageActivity.this.isFriend = found;
            }
        });
    }

    public void sendFriendMessage(String text, String address) {

        // Forwards text and address with two empty strings to addFriendWithGroup; onFriendStatus
        // passes the page's userId and remark here.
        messageSender.addFriendWithGroup(text, "", "", address);

    }

    public void initMessageSender() {

        // messageSender stays null until this runs, so every friend operation depends on onCreate
        // calling it first.
        messageSender = new FriendNoticePresenter(this);
    }

    @Override
    public void onBackPressed() {
        // Both exit paths, the system back key and the header back button, report RESULT_OK to the
        // caller.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // No view id is handled, so every click is ignored.
        switch (view.getId()) {
            default:
                return;
        }
    }

    @Override
    protected boolean onBackClick() {
        setResult(RESULT_OK);
        return super.onBackClick();
    }

    private void setupHeader() {
        // The receiver is registered before the first refresh starts, so delete broadcasts during
        // the initial load are not missed. Only the user page also fetches the profile through
        // loadUserInfo.
        registerUpdateReceiver();
        if (tabType == TAB_MY_TOP) {
            setTitleMessage("个人主页");
            loadUserInfo();
            listView.startRefresh();
        } else if (tabType == TAB_MY_NOTES) {
            setTitleMessage("我的帖子");
            listView.startRefresh();
        } else if (tabType == TAB_MY_NOTES_LIKE) {
            setTitleMessage("我点赞的帖子");
            listView.startRefresh();
        } else {
            setTitleMessage("个人主页");
        }

        setHeadBackClickListener(new BbsHomeBackListener(this));
    }

    private void initViews() {
        emptyView = (TextView) getViewById(R.id.myText);
        emptyView.setCompoundDrawablePadding(55);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_content_null, 0, 0);
        listView = (XListView) getViewById(R.id.xflash_list);
        // Paging by scrolling is switched off here, so only pull-to-refresh triggers loading.
        listView.setLoadMoreEnabled(false);

        // The adapter captures tabType and userId at construction, so onCreate must read the
        // extras before calling initViews.
        adapter = new BbsHomePageAdapter(this, tabType, requestListener, userId);
        listView.setAdapter(adapter);
        // Posts are read-only exactly when the page was opened with the friend flag set.
        adapter.setReadOnly(isFriend);
        adapter.setAvatarClickListener(new BbsNoteOpenListener(this));
        adapter.setStateListener(new BbsLoginStateListener(this));
        listView.setRefreshListener(new BbsListRefreshListener(this));
    }

    private void registerUpdateReceiver() {
        // The same tab condition guards unregisterReceiver in onDestroy, keeping registration and
        // unregistration paired. Changing one condition without the other would unregister a
        // receiver that was never registered, or leave one registered.
        if (tabType == TAB_MY_NOTES || tabType == TAB_MY_TOP) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ACTION_UPDATE_DELETE_BBS");
            registerReceiver(updateReceiver, intentFilter);
        }
    }


    @Override
    protected void onCreate() {
        // The extras are read before initViews, because the adapter is built from tabType,
        // isFriend and userId.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(EXTRA_FLAG)) {
            tabType = getIntent().getExtras().getInt(EXTRA_FLAG);
        }
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(EXTRA_USER_FLAG)) {
            isFriend = getIntent().getExtras().getBoolean(EXTRA_USER_FLAG);
        }
        loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);

        userId = getIntent().getLongExtra(EXTRA_USER_ID, -1);
        initViews();
        initMessageSender();
        setupHeader();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tabType == TAB_MY_NOTES || tabType == TAB_MY_TOP) {
            unregisterReceiver(updateReceiver);
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_bbs_home_page;
    }

    @Override
    public void onFriendStatus(TIMFriendStatus timFriendStatus) {
        Log.w("11111111111", "status=" + timFriendStatus);
        // Maps each add-friend status to a toast. Success also marks the adapter as friend and
        // shows the settings controls. The unknown status sends the friend request through
        // sendFriendMessage with the page's userId and remark. Any other status shows the generic
        // error.
        switch (timFriendStatus) {
            case TIM_ADD_FRIEND_STATUS_IN_OTHER_SIDE_BLACK_LIST:
                showToastMessage(getResources().getString(R.string.add_friend_to_blacklist));
                break;
            case TIM_ADD_FRIEND_STATUS_FRIEND_SIDE_FORBID_ADD:
                showToastMessage(getResources().getString(R.string.add_friend_refuse_all));
                break;
            case TIM_ADD_FRIEND_STATUS_PENDING:
                showToastMessage(getResources().getString(R.string.add_friend_succeed));
                break;
            case TIM_FRIEND_STATUS_SUCC:
                showToastMessage(getResources().getString(R.string.add_friend_added));
                adapter.setFriend(true);
                adapter.notifyDataSetChanged();
                setBackSetVisiablity(true);
                setSetImageViewVisiablity(true);
                break;
            case TIM_FRIEND_STATUS_UNKNOWN:
                sendFriendMessage(String.valueOf(userId), remark);
                break;

            default:
                showToastMessage(getResources().getString(R.string.add_friend_error));
                break;

        }
    }

    @Override
    public void onFriendStatusDetail(TIMFriendStatus timFriendStatus, String s) {

    }

    /**
     * Reverts the header and adapter to the non-friend state; the isFriend field itself is left
     * unchanged.
     */
    @Override
    public void onFriendDeleted(TIMFriendStatus timFriendStatus) {
        showToastMessage("删除成功");
        setBackSetVisiablity(false);
        adapter.setFriend(false);
        adapter.notifyDataSetChanged();

    }
}
