/*
 * Renders one row of a chat list from a ChatMessage2, choosing the layout by the message's runtime
 * type. Text, image and ChatMessageFactory messages go to a left or right bubble depending on
 * isMuted(), with updateMessageViews filling the time header, name and text-or-image content.
 * Group tips show only their title in the time line. initViews must have looked up all child views
 * before bindItem runs, and bindItem stores the message so that the shared image click listener
 * opens the latest bound one.
 */
package com.belvaza.imnew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.imnew.model.ChatMessage2;
import com.belvaza.imnew.model.easemob.ChatMessageFactory;
import com.belvaza.imnew.model.tencent.ImageMessage;
import com.belvaza.imnew.model.tencent.GroupTipsItem;
import com.belvaza.imnew.model.tencent.TextMessage;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.helper.DateFormatHelper;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;
import com.belvaza.utils.LogUtils2;

public class ChatListItemWidget extends AbsLinearLayout {

    /**
     * Package-private so ChatImageClickListener can read it at click time. It is null until the
     * first bindItem call.
     */
    ChatMessage2 message;

    private TextView leftNameText;
    private ImageView leftHeadImage;
    private TextView leftMsgText;
    private ImageView leftMsgImage;
    private LinearLayout leftLayout;

    private TextView rightMsgText;
    private ImageView rightHeadImage;
    private ImageView rightMsgImage;
    private RelativeLayout rightLayout;

    private TextView timeText;
    private ProgressBar progressBar;
    private ImageView errorImage;

    /**
     * One listener instance serves both the left and right image views. It reads message when
     * clicked rather than when created, so rebinding needs no new listener.
     */
    private View.OnClickListener imageClickListener = new ChatImageClickListener(this);


    /**
     * Read only in the isMuted branch of bindItem, for the right-hand avatar.
     */
    private LoginUserResult loginUser;

    public ChatListItemWidget(Context context) {
        super(context);
        // Both constructors look up loginUser, which bindItem needs for self messages.
        loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
    }

    /**
     * Looks up loginUser like the other constructor.
     */
    public ChatListItemWidget(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.im_new_list_item_chat;
    }

    /**
     * Each branch sets visibility on every view it uses because the row may be reused with a
     * different message. A message of any other type changes nothing except the click listeners at
     * the end.
     */
    public void bindItem(ChatMessage2 item) {
        this.message = item;
        if (item instanceof ImageMessage || item instanceof TextMessage || item instanceof ChatMessageFactory) {
            // A true isMuted() puts the bubble on the right with the logged-in user's avatar. A
            // false value puts it on the left with the sender's record picture and display name.
            if (item.isMuted()) {
                leftLayout.setVisibility(View.GONE);
                rightLayout.setVisibility(View.VISIBLE);

                // Passing null as the name view means no name is written on the right side.
                updateMessageViews(item, null, rightMsgText, rightMsgImage);
                // When getCustomAvatar() is false the right head image is not reloaded and keeps
                // whatever it showed before.
                if (loginUser.getCustomAvatar()) {
                    ImageLoader.load(getContext(), loginUser.getCustomPicPath()).placeholder(R.drawable.icon_default_picture).circle(true).into(rightHeadImage);
                }

                //更新发送按钮的状态
                switch (item.getUnreadCount()) {
                    // Any getUnreadCount() value other than 1, 2 or 3 leaves the progress bar and
                    // error icon as the previous bind left them.
                    case 1: // sending
                        progressBar.setVisibility(View.VISIBLE);
                        errorImage.setVisibility(View.GONE);
                        break;
                    case 2: // sent
                        progressBar.setVisibility(View.GONE);
                        errorImage.setVisibility(View.GONE);
                        break;
                    case 3: // failed
                        progressBar.setVisibility(View.GONE);
                        errorImage.setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                leftLayout.setVisibility(View.VISIBLE);
                rightLayout.setVisibility(View.GONE);

                updateMessageViews(item, leftNameText, leftMsgText, leftMsgImage);
                ImageLoader.load(getContext(), item.getRecord().getCustomPic()).placeholder(R.drawable.icon_default_picture).circle(true).into(leftHeadImage);
            }
        } else if (item instanceof GroupTipsItem) {
            // updateMessageViews is not called here, so the time line is forced visible and
            // carries the tip title instead of a date.
            leftLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.GONE);

            timeText.setVisibility(View.VISIBLE);
            timeText.setText(item.getTitle());
        }

        // Set after every bind, whatever the message type. The listener reads message at click
        // time, so a tap on either image opens the current title.
        leftMsgImage.setOnClickListener(imageClickListener);
        rightMsgImage.setOnClickListener(imageClickListener);
    }

    /**
     * Shared by both sides. The caller picks which text and image views receive the content, and
     * the title is used as text for text messages and as the image URL for image messages.
     */
    private void updateMessageViews(ChatMessage2 item, TextView nickText, TextView textView, ImageView imageView) {
        // Only messages flagged by isStale() show a formatted time header above the bubble. All
        // others hide it.
        if (item.isStale()) {
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(DateFormatHelper.formatChatTime(item.getTime()));
        } else {
            timeText.setVisibility(View.GONE);
        }

        if (nickText != null) {
            nickText.setText(item.getDisplayName());
        }
        if (item instanceof TextMessage) {
            textView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            textView.setText(item.getTitle());
        } else if (item instanceof ImageMessage) {
            textView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.load(getContext(), item.getTitle()).placeholder(R.drawable.icon_default_picture).into(imageView);
        } else if (item instanceof ChatMessageFactory) {
            ChatMessageFactory fixedMessageItem = (ChatMessageFactory) item;
            // 0: text, 1: image
            if (fixedMessageItem.getMessageType() == 0) {
                textView.setVisibility(VISIBLE);
                imageView.setVisibility(GONE);
                textView.setText(item.getTitle());
            } else if (fixedMessageItem.getMessageType() == 1) {
                textView.setVisibility(GONE);
                imageView.setVisibility(VISIBLE);
                ImageLoader.load(getContext(), item.getTitle()).placeholder(R.drawable.icon_default_picture).into(imageView);
            }
        }
        LogUtils2.debug("显示消息内容：" + item.getTitle());
    }


    @Override
    protected void initViews() {
        timeText = (TextView) findView(R.id.tv_time);

        leftLayout = (LinearLayout) findView(R.id.layout_left);
        leftHeadImage = (ImageView) findView(R.id.iv_head_left);
        leftNameText = (TextView) findView(R.id.tv_userId_left);
        leftMsgImage = (ImageView) findView(R.id.iv_msg_left);
        leftMsgText = (TextView) findView(R.id.tv_msg_left);

        rightLayout = (RelativeLayout) findView(R.id.layout_right);
        rightHeadImage = (ImageView) findView(R.id.iv_head_right);
        rightMsgImage = (ImageView) findView(R.id.iv_msg_right);
        rightMsgText = (TextView) findView(R.id.tv_msg_right);
        progressBar = (ProgressBar) findView(R.id.progressBar);
        errorImage = (ImageView) findView(R.id.iv_error);
    }

}
