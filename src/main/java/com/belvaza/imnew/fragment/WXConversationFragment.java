/*
 * Shows the conversation list and keeps it in step with ConversationPresenterImpl, which receives
 * this fragment as its ConversationCallback. initData wires the list view, the adapter and the
 * three listener classes, then starts the presenter. Presenter callbacks edit the shared
 * conversations list in place, re-sort it and notify the adapter built over it. The contact header
 * entry sends a login user that is unbound with a non-zero getPerfertType to StudentBindActivity,
 * and reloads the user after an OK result.
 */
package com.belvaza.imnew.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.drarara.jinmifeng.ncp.R;
import com.tencent.TIMGroupCacheInfo;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.im.activity.CataLogTreeActivity;
import com.belvaza.imnew.MessageNotifier;
import com.belvaza.imnew.adapter.ConversationAdapter;
import com.belvaza.imnew.listener.ConversationCallback;
import com.belvaza.imnew.model.ChatMessage2;
import com.belvaza.imnew.model.Conversation;
import com.belvaza.imnew.model.tencent.CustomConversation;
import com.belvaza.imnew.chat.tencent.ConversationPresenterImpl;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.task.UnreadPoller;
import com.belvaza.ui.activity.ecard.StudentBindActivity;
import com.belvaza.ui.common.BaseFragment;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class WXConversationFragment extends BaseFragment implements
        ConversationCallback {

    private ListView conversationList;

    /**
     * This is the same list object handed to the adapter in initData. It is only cleared and
     * refilled, never reassigned, and it is ordered by the elements' natural order.
     */
    private List<Conversation> conversations = new LinkedList<>();

    /**
     * Read in initData and read again after an OK result for either request code, so
     * openCatalogOrBind sees the current binding state.
     */
    private LoginUserResult loginUser;

    private ConversationPresenterImpl presenter;

    /**
     * Package-private so ConversationItemClickListener can look up tapped rows; it is null until
     * initData runs.
     */
    ConversationAdapter adapter;

    private static int REQUEST_CODE_CHAT = 1;
    private static int REQUEST_CODE_BIND = 2;

    void removeConversation(Conversation conversation) {

        // Removal is gated on presenter.onResult for the conversation's type and name; on false
        // the list and the adapter stay unchanged.
        if (presenter.onResult(conversation.getType(), conversation.getName())) {
            conversations.remove(conversation);
            adapter.notifyDataSetChanged();
        }
    }

    final void openCatalogOrBind() {

        // Example: getBindStu false with getPerfertType 2 opens the bind screen. getBindStu true,
        // or a type of 0, goes straight to the catalog tree.
        if (!loginUser.getBindStu() && loginUser.getPerfertType() != 0) {//如果还没有绑定学生账号
            Bundle bundle = new Bundle();
            bundle.putInt("flag", R.id.Activity_index_main_content);
            Intent intent = new Intent();
            intent.setClass(getActivity(), StudentBindActivity.class);
            intent.putExtras(bundle);
            // Started for result so that onActivityResult can reload the login user once binding
            // returns RESULT_OK.
            startActivityForResult(intent, REQUEST_CODE_BIND);
        } else {
            AppUtils.startActivity(getContext(), CataLogTreeActivity.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_new_fragment_conversation;
    }

    @Override
    public void onGroupCacheChanged(TIMGroupCacheInfo info) {
        adapter.notifyDataSetChanged();
    }

    /**
     * 收到新会话的消息更新
     */
    @Override
    public void onConversationChanged(ChatMessage2 message) {

        // A null message only re-sorts and redraws, with no unread-count update.
        if (message != null) {
            Conversation conversation = message.getItem();
            if (conversation instanceof CustomConversation) {

                ((CustomConversation) conversation).setLastMessage(message);
            }

            // Removing the first equal entry before appending keeps one copy of each conversation.
            // refreshList then sorts it into place, so the append position does not matter.
            for (int i = 0; i < conversations.size(); i++) {
                if (conversation.equals(conversations.get(i))) {
                    conversations.remove(i);
                    break;
                }
            }
            conversations.add(conversation);
            refreshList();
        } else {
            Collections.sort(conversations);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onConversationRemoved(String identill) {
        for (Conversation conversation2 : conversations) {
            if (conversation2.getName() != null
                    && conversation2.getName().equals(identill)) {
                removeConversation(conversation2);
                // Stopping right after removeConversation keeps the for-each loop from continuing
                // over a list it may have just changed, which would throw
                // ConcurrentModificationException.
                break;
            }
        }
    }

    @Override
    public void setConversations(List<Conversation> conversations) {

        // Cleared in place so the list object passed to the adapter stays the same. Only types 0
        // and 1 are kept; for example, a type-2 conversation is dropped.
        this.conversations.clear();
        for (Conversation conversation : conversations) {
            switch (conversation.getType()) {
                case 0:
                case 1:
                    this.conversations.add(conversation);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    protected void initData() {
        loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);

        conversationList = (ListView) findChildView(R.id.lv_conversation);
        conversationList.setOnItemClickListener(new ConversationItemClickListener(this));

        adapter = new ConversationAdapter(getContext(), conversations);
        adapter.setHeaderListener(new ConversationHeaderListener(this));
        adapter.setItemListener(new ConversationItemWidgetListener(this));
        conversationList.setAdapter(adapter);

        // The presenter is created and started last because the callback methods here dereference
        // adapter, which must already exist.
        presenter = new ConversationPresenterImpl(getContext(), this);
        presenter.onStart();
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void refreshList() {
        Collections.sort(conversations);
        adapter.notifyDataSetChanged();
        UnreadPoller.updateUnreadCount(new ContentValues());
    }

    //当返回界面的时候刷新数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == REQUEST_CODE_CHAT || requestCode == REQUEST_CODE_BIND) && resultCode == Activity.RESULT_OK) {
            loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
        }
    }

    @Override
    public void onResume() {
        // Each time the fragment resumes, pending message notifications are cancelled.
        super.onResume();
        // 消息通知栏相关
        MessageNotifier.getInstance().cancelNotification();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null if initData never ran, so this check guards onDestroy.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
