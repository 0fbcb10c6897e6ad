/*
 * Inflates a tab bar with two badge-capable tabs, chat and notification, and routes their clicks
 * to selectTab with the matching index constant. selectTab walks the container's children, selects
 * the child at the given index and clears the others. The listener is notified only when a tab
 * changes from unselected to selected. Badge counts are passed straight to each tab's setCount,
 * and negative counts are ignored.
 */
package com.belvaza.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.drarara.jinmifeng.ncp.R;

/**
 * 信息推送的菜单栏
 */
public class RemindLineaLayout extends LinearLayout implements View.OnClickListener {

    private RemindRedTextView notificationTab;
    private RemindRedTextView chatTab;
    private LinearLayout tabContainer;
    private OnMenuSelectedListener listener;
    public static final int TAB_CHAT = 0;
    /**
     * Index 2 because selectTab skips child 1 of the container; the two tabs sit at children 0 and
     * 2.
     */
    public static final int TAB_NOTIFICATION = 2;

    public RemindLineaLayout(Context context) {
        this(context, null);
    }

    public RemindLineaLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB) public RemindLineaLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Every constructor reaches this one, so the layout is always inflated before use.
        initViews();
    }

    private void initViews() {
        View view = inflate(getContext(), R.layout.layout_remind, this);
        tabContainer = (LinearLayout) view.findViewById(R.id.activity_head_messageMenu_top);
        notificationTab = (RemindRedTextView) view.findViewById(R.id.fragment_message_menu_notifaction);
        chatTab = (RemindRedTextView) view.findViewById(R.id.fragment_message_menu_chat);
        notificationTab.setOnClickListener(this);
        chatTab.setOnClickListener(this);
    }

    /**
     * 设置聊天标签上的数量
     * 
     * @param count 数量，小于0时忽略
     */
    public void setChatCount(int count) {
        if (count >= 0) {
            chatTab.setCount(count);
        }
    }

    public void setOnMenuSelectedListener(OnMenuSelectedListener listener) {
        // A null listener is ignored, so an existing listener cannot be cleared through this
        // method.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public void setNotificationCount(int count) {
        if (count >= 0) {
            notificationTab.setCount(count);
        }
    }

    public void selectTab(int index) {
        if (tabContainer.getChildCount() > 0) {
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                // Child 1 is skipped and never cast to RemindRedTextView.
                if (i != 1) {
                    RemindRedTextView textView = (RemindRedTextView) tabContainer.getChildAt(i);
                    if (index == i) {
                        // Selecting a tab that is already selected does not notify the listener
                        // again.
                        if (!textView.isSelected()) {
                            textView.setSelected(true);
                            if (listener != null) {
                                listener.onMenuSelected(index);
                            }
                        }
                    } else {
                        textView.setSelected(false);
                    }
                }
            }
        }
    }

    public void setTabSelected(int position) {
        // Selects the child without clearing the others and without notifying the listener.
        if (tabContainer.getChildCount() > 0) {
            ((RemindRedTextView) tabContainer.getChildAt(position)).setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.fragment_message_menu_notifaction:
            selectTab(TAB_NOTIFICATION);
            break;
        case R.id.fragment_message_menu_chat:
            selectTab(TAB_CHAT);
            break;
        }
    }

   public interface OnMenuSelectedListener {
        void onMenuSelected(int index);
    }
}
