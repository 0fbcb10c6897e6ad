/*
 * Header bar with friend, group and contact tabs. initViews attaches this widget as the click
 * handler for all three and hides the contact tab when the logged-in user's getPerfertType() is 0.
 * Each tap first records a tracking event with a tab label and then calls the matching
 * HeaderClickListener callback. A tap is still tracked when no listener has been set.
 */
package com.belvaza.imnew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.BehaviorAnalysisUtil;

public class ConversationHeaderWidget extends AbsLinearLayout implements View.OnClickListener {

    /**
     * Null until setListener is called. onClick checks for null before every callback.
     */
    private HeaderClickListener listener;

    public ConversationHeaderWidget(Context context) {
        super(context);
    }

    public ConversationHeaderWidget(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_new_widget_conversation_header;
    }


    public void setListener(HeaderClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initViews() {
        findView(R.id.tv_friend).setOnClickListener(this);
        findView(R.id.tv_group).setOnClickListener(this);
        findView(R.id.tv_contact).setOnClickListener(this);
        // The login user is read once here, so the contact tab's visibility does not follow later
        // changes to that value unless the views are initialized again.
        if (BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class).getPerfertType() == 0) {
            findView(R.id.tv_contact).setVisibility(GONE);
        } else {
            findView(R.id.tv_contact).setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids outside the three tabs fall through the switch without tracking or callback.
        switch (v.getId()) {
            case R.id.tv_friend:
                BehaviorAnalysisUtil.trackMessageChatTab(getContext(), "好友");
                if (listener != null) {
                    listener.onFriendClick();
                }
                break;
            case R.id.tv_group:
                BehaviorAnalysisUtil.trackMessageChatTab(getContext(), "群组");

                if (listener != null) {
                    listener.onGroupClick();
                }
                break;
            case R.id.tv_contact:
                BehaviorAnalysisUtil.trackMessageChatTab(getContext(), "校讯录");
                if (listener != null) {
                    listener.onContactClick();
                }
                break;
        }
    }

    /**
     * One callback for each header tab. The implementer decides what each tab opens.
     */
    public interface HeaderClickListener {
        void onFriendClick();

        void onGroupClick();

        void onContactClick();
    }

}
