/*
 * Shows the signed-in user's recent conversations in a pull-to-refresh list and keeps that list
 * current. Setup builds the list view and its listeners, creates the DAOs, starts a background
 * load and registers a broadcast receiver for contact and message-list updates. The background
 * task reads recent entries for the user and gives each a display name, a message count, a
 * last-message preview and a time, taken from the group, user and friend tables. It then hands the
 * list to the adapter on the UI thread. Only after the first completed load does it start group,
 * friend and recent-contact syncing.
 */
package com.belvaza.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.drarara.jinmifeng.ncp.R;
import com.drarara.jinmifeng.ncp.im.entities.ChatGroupInfo;
import com.drarara.jinmifeng.ncp.im.entities.ChatMessageInfo;
import com.drarara.jinmifeng.ncp.im.entities.MessageInfo;
import com.drarara.jinmifeng.ncp.im.entities.UserInfo;
import com.drarara.jinmifeng.ncp.im.friendsync.FriendSyncManager;
import com.drarara.jinmifeng.ncp.im.group.MessageTimeoutThread;
import com.drarara.jinmifeng.ncp.im.group.ProgressDismissHandler;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.db.ChatMessageDao;
import com.belvaza.db.FriendDao;
import com.belvaza.db.GroupDao;
import com.belvaza.db.MessageDao;
import com.belvaza.db.UserDao;
import com.belvaza.im.activity.CataLogTreeActivity;
import com.belvaza.im.chat.ChatListAdapter;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.my.FriendInfo;
import com.belvaza.rest.task.RecentContactsTask;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.ecard.StudentBindActivity;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.common.BaseFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FragmentChat extends BaseFragment {
    /**
     * Both codes get the same handling in onActivityResult, but only REQUEST_CODE_BIND_STUDENT is
     * used to start an activity here.
     */
    private static int REQUEST_CODE_FIRST = 1;

    private static int REQUEST_CODE_BIND_STUDENT = 2;

    XListView chatListView;

    private ChatMessageDao chatMessageDao = null;
    MessageDao messageDao;
    GroupDao groupDao;
    UserDao userDao;

    /**
     * Replaced by a new list at the start of every background load and handed to the adapter when
     * that load finishes.
     */
    private List<MessageInfo> messages;
    LoginUserResult loginUser;

    ChatListAdapter adapter;
    private ApplicationPreference preference;
    private FriendSyncManager imServiceManager;
    FriendDao friendDao;
    public static final String UPDATE_MSG_RECENT_ACTION = "com.drarara.mobile.ncp.friend.updateMsgrecentcontacts";// 监听有更新消息到时后，更新最近联系人
    public static final String UPDATE_RECENT_CONTACTS_ACTION = "com.drarara.mobile.ncp.friend.updaterecentcontacts";// 监听有更新最近联系人列表则重新加载
    public static final String UPDATE_CHAT_GROUP_ACTION = "com.drarara.mobile.ncp.friend.updatechatgroup";//更新了群组信息
    public static final String UPDATE_MSG_LIST_ACTION = "com.drarara.mobile.ncp.chatmsgcenter.updatemsglist";//更新界面显示的聊天消息列表

    /**
     * Registered in registerUpdateReceiver for only the recent-contacts and message-list actions;
     * the other two action constants are not added to that filter.
     */
    protected BroadcastReceiver updateReceiver = new ChatUpdateReceiver(this);

    /**
     * Both are replaced each time a group-load broadcast is sent, whether for all groups or for
     * one group id, so only the latest pair stays referenced.
     */
    private MessageTimeoutThread groupLoadThread = null;
    private ProgressDismissHandler groupManager = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    protected void initData() {
        // The list view and adapter must exist before initData2 starts the load, because that
        // load's onPostExecute writes to them.
        initListView();
        initData2();
    }

    final void openCatalog() {
        // The login bean is fetched again here so that a bind done since setup is seen.
        loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
        // Users bound to a student, or with perfect type 0, go straight to the catalog tree; all
        // others are sent to student binding for a result, with the index content id passed as
        // "flag".
        if (loginUser.getBindStu() || loginUser.getPerfertType() == 0) {
            AppUtils.startActivity(getContext(), CataLogTreeActivity.class);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", R.id.Activity_index_main_content);
            Intent intent = new Intent();
            intent.setClass(getActivity(), StudentBindActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CODE_BIND_STUDENT);
        }
    }

    private void initListView() {
        chatListView = (XListView) findChildView(R.id.fragment_listview);
        // Loading more is turned off; only pull-to-refresh is wired, through
        // ChatListRefreshListener.
        chatListView.setPullLoadEnable(false);
        chatListView.setDivider(null);
        adapter = new ChatListAdapter(getActivity());
        chatListView.setAdapter(adapter);
        // The cast picks the List overload; the list starts with no data until the first load
        // finishes.
        adapter.setData((List<MessageInfo>) null);

        adapter.setOnMenuListener(new ChatMenuListener(this));
        chatListView.setRefreshListener(new ChatListRefreshListener(this));
        chatListView.setOnItemClickListener(new ChatItemClickListener(this));
        adapter.setOnMessageListener(new ChatMessageListener(this));
    }

    private class LoadRecentTask extends
            AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Assigned before the user id check, so with no valid id the task ends with an empty
            // list and the empty view is shown.
            messages = new ArrayList<MessageInfo>();

            Long id = loginUser.getId();
            if (id != null && id > 0L) {
                try {
                    List<MessageInfo> msgs = new ArrayList<MessageInfo>();
                    // Recent entries for this user, with a limit of 15.
                    msgs = messageDao.queryRecentMessages(id, 15);
                    if (msgs.size() > 0) {
                        for (MessageInfo info : msgs) {
                            int count = 0;
                            // 获取最情况下对应联系人的消息
                            ChatMessageInfo msg = null;
                            String charter = "";
                            // For a group entry this field holds the group id; for a one-to-one
                            // entry it is parsed as a long user id further down.
                            String imgId = info.getUserId();
                            if (info.isGroup()) {
                                count = chatMessageDao.getGroupMessageCount(id, imgId);
                                msg = chatMessageDao.getLastGroupMessage(id, imgId);
                                ChatGroupInfo group = groupDao.findGroup(imgId);
                                // Three cases. If groups are not synced for this user, a full
                                // group load is triggered and the name stays empty. If they are
                                // synced but this group is unknown, only this gid is loaded and
                                // the name stays empty. Otherwise the stored group name is used.
                                if (!preference.isSyncChatGroup(String.valueOf(loginUser.getId())) || group == null) {
                                    if (!preference.isSyncChatGroup(String.valueOf(loginUser.getId()))) {
                                        //如果未同步群信息
                                        loadGroups();
                                    } else {
                                        //通过imgid从群列表获取详情
                                        if (preference.isSyncChatGroup(String.valueOf(loginUser.getId())) && group == null) {
                                            groupManager = new ProgressDismissHandler((AppBaseActivity) getActivity());
                                            Intent intent = new Intent("com.drarara.mobile.ncp.service.group_load_byGid");
                                            intent.putExtra("gid", imgId);
                                            intent.putExtra("userId", loginUser.getId());
                                            getActivity().sendBroadcast(intent);

                                            groupLoadThread = new MessageTimeoutThread(
                                                    groupManager);
                                            groupLoadThread.start();
                                        }
                                        charter = "";
                                    }
                                } else {
                                    charter = group.getName();
                                }
                            } else {
                                // A non-numeric id throws here; the catch below then ends the
                                // whole loop, keeping only the entries already added.
                                Long userId = Long.valueOf(imgId);
                                count = chatMessageDao.getMessageCount(id, userId);
                                msg = chatMessageDao.getLastMessage(id, userId);
                                UserInfo user = userDao.findUser(userId, id);
                                // A user row with a non-empty name supplies the name and sex, and
                                // the school name is taken from the logged-in user's custom name;
                                // otherwise the friend table is used.
                                if (user != null&&!TextUtils.isEmpty(user.getName())) {
                                    charter = user.getName();
                                    info.setSex(user.getSex());
                                    info.setSchoolName(loginUser
                                            .getCustomName_());
                                } else {
                                    FriendInfo f = friendDao.findFriend(userId, id);
                                    // A chat with neither a named user row nor a friend row is
                                    // skipped and never shown.
                                    if (f == null) {
                                        continue;
                                    }
                                    // The friend name is preferred; the nickname is used when the
                                    // name is empty.
                                    charter = TextUtils.isEmpty(f.getFriendName())?f.getFriendNickName():f.getFriendName();
                                    info.setSex(f.getSex());
                                    info.setSchoolName(f.getCustomName_());
                                }
                            }
                            info.setCharter(charter);
                            // Operate type 0 shows the message text and 101 shows the image
                            // placeholder. Any other type, or no last message at all, gives an
                            // empty preview; for example, a type of 5 ends up as "".
                            if (msg != null && msg.getOperateType() == 0) {
                                info.setMsg(msg.getMessage());
                            } else if (msg != null
                                    && msg.getOperateType() == 101) {
                                info.setMsg("[图片]");
                            } else {
                                info.setMsg("");
                            }
                            // With no last message the time falls back to the current time.
                            if (msg != null) {
                                info.setSendTime(new Date(msg.getTime()));
                            } else {
                                info.setSendTime(new Date());
                            }
                            info.setCount(count);
                            messages.add(info);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the UI thread and ends the pull-refresh state whatever the outcome.
            chatListView.stopRefresh();
            if (messages != null && messages.size() > 0) {
                chatListView.hideEmptyView();
                adapter.setData(messages);
            } else {
                chatListView.showEmptyView("还没有聊天记录╮(╯▽╰)╭，先去其他地方看看吧");
                adapter.setData((List<MessageInfo>) null);
            }
            // The flag is set only after the first completion, so later refreshes do not re-run
            // the sync tasks.
            if (!initialLoaded) {
                startSyncTasks();
                initialLoaded = true;
            }
        }
    }

    private LoadRecentTask loadTask;

    private boolean initialLoaded;

    /**
     * Groups are requested only for users bound to a student; the sync manager is created once and
     * reused.
     */
    private void startSyncTasks() {
        // 如果已认证学生信息 则同步群组信息
        if (loginUser.getBindStu()) {
            if (imServiceManager == null) {
                imServiceManager = new FriendSyncManager(
                        getActivity());
            }
            imServiceManager.requestGroups();
        }
        friendDao.refreshFriends(loginUser.getId());
        // Runs on the shared thread pool, so it does not wait behind tasks on the serial executor.
        new RecentContactsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Each call creates a fresh task, since an AsyncTask instance can run only once.
     */
    final void loadRecentChats() {
        loadTask = new LoadRecentTask();
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void loadGroups() {
        groupManager = new ProgressDismissHandler((AppBaseActivity) getActivity());
        Intent intent = new Intent("com.drarara.mobile.ncp.service.group_load");
        intent.putExtra("userId", loginUser.getId());
        getActivity().sendBroadcast(intent);

        groupLoadThread = new MessageTimeoutThread(groupManager);
        groupLoadThread.start();
    }

    /**
     * The login bean, DAOs and preference must be set before loadRecentChats, because the task
     * reads them on its worker thread.
     */
    private void initData2() {
        loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
        chatMessageDao = new ChatMessageDao();
        userDao = new UserDao();
        groupDao = new GroupDao();
        messageDao = new MessageDao();
        preference = BeanFactoryHelper.getBeanFactory()
                .getBean(ApplicationPreference.class);
        friendDao = new FriendDao();

        loadRecentChats();

        registerUpdateReceiver();
    }

    private void registerUpdateReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(FragmentChat.UPDATE_RECENT_CONTACTS_ACTION);
        filter.addAction(FragmentChat.UPDATE_MSG_LIST_ACTION);
        getActivity().registerReceiver(
                updateReceiver, filter);
        // The same receiver instance that was just registered is passed to IndexActivity.
        IndexActivity.trackReceiver(updateReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FIRST
                || requestCode == REQUEST_CODE_BIND_STUDENT) {
            // On an OK result from either request, the login bean is fetched again so that its
            // bind status is current; the list is not reloaded here.
            if (getActivity().RESULT_OK == resultCode) {
                loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // pageStatEnabled is cleared before the call reaches BaseFragment, in both pause and
        // resume.
        pageStatEnabled = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        pageStatEnabled = false;
        super.onResume();
    }
}
