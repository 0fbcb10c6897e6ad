/*
 * Renders one row of the conversation list and wires its three tap targets. bindItem fills the
 * avatar, name and sex/school line according to the conversation's runtime type and getType(). It
 * then sets the time, last message and unread badge shared by every type. Each bind creates fresh
 * listeners holding the current item, so taps on a reused row act on the conversation last bound.
 */
package com.belvaza.imnew.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarara.jinmifeng.ncp.R;
import com.belvaza.im.util.AvatarColors;
import com.belvaza.imnew.model.Conversation;
import com.belvaza.imnew.model.easemob.EMConversationItem;
import com.belvaza.imnew.model.tencent.CustomConversation;
import com.belvaza.imnew.model.tencent.FriendRequestItem;
import com.belvaza.imnew.model.tencent.GroupPendencyItem;
import com.belvaza.ui.helper.DateFormatHelper;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;
import com.belvaza.utils.chat.MultiHeadImageView;

public class ConversationListItemWidget extends AbsLinearLayout {

    private MultiHeadImageView avatarView;
    private TextView nameText;
    private TextView schoolNameText;
    private ImageView sexImage;
    private TextView timeText;

    private TextView messageText;
    private TextView unreadCountText;

    private TextView deleteText;
    private LinearLayout sexSchoolLayout;
    private LinearLayout infoLayout;

    /**
     * Package-private so ConversationDeleteClickListener can read it. When it is null, delete taps
     * are ignored.
     */
    ItemDeleteListener deleteListener;

    public ConversationListItemWidget(Context context) {
        super(context);
    }

    public ConversationListItemWidget(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.im_new_list_item_conversation;
    }

    public void bindItem(Conversation item) {
        // A CustomConversation or EMConversationItem whose getType() is neither 0 nor 1 keeps the
        // previous avatar and sex/school visibility and only has its name updated.
        if (item instanceof CustomConversation || item instanceof EMConversationItem) {
            //如果是好友
            if (item.getType() == 0) {
                sexSchoolLayout.setVisibility(View.VISIBLE);

                ImageLoader.load(getContext(), item.getRecord().getCustomPic()).circle(true).into(avatarView);
                sexImage.setVisibility(View.VISIBLE);
                // Any sex value other than these two strings hides the icon but keeps the
                // sex/school layout visible with the school name.
                if ("男".equals(item.getRecord().getSex())) {
                    sexImage.setImageResource(R.drawable.icon_male);
                } else if ("女".equals(item.getRecord().getSex())) {
                    sexImage.setImageResource(R.drawable.icon_femal);
                } else {
                    sexImage.setVisibility(View.GONE);
                }
                schoolNameText.setText(item.getRecord().getCustomerName());

            } else if (item.getType() == 1) { //如果是群聊
                sexSchoolLayout.setVisibility(View.GONE);

                // Picks 3 indexes with bound 23 into AvatarColors.resIds and composes a
                // three-color group avatar, so a group's colors can change on every bind.
                int[] indexArray = AvatarColors.randomIndices(3, 23);
                int[] avatarColors = new int[3];

                for (int j = 0; j < 3; j++) {
                    int index = indexArray[j];
                    int color = AvatarColors.resIds[index];
                    avatarColors[j] = color;
                }

                // The composed bitmap goes in as the drawable passed to placeholder, with an empty load
                // source.
                BitmapDrawable bitmapDrawable = new BitmapDrawable(avatarView.composeBitmap(avatarColors));

                Glide.with(getContext()).load("").placeholder(bitmapDrawable).into(avatarView);
            }

            nameText.setText(item.getDisplayName());
        } else if (item instanceof GroupPendencyItem) {
            sexSchoolLayout.setVisibility(View.GONE);

            avatarView.setImageDrawable(item.getIcon());
            nameText.setText("群组通知");
        } else if (item instanceof FriendRequestItem) {
            sexSchoolLayout.setVisibility(View.GONE);

            avatarView.setImageDrawable(item.getIcon());
            nameText.setText("好友通知");
        }


        // These three fields are set for every conversation type, including notification items.
        timeText.setText(DateFormatHelper.formatChatTime(item.getSortTime()));
        messageText.setText(item.getLastMessage());

        // The badge count comes from getTime(). A value of 0 hides the badge, any other value
        // shows it, and anything above 99 is clipped, for example 150 displays "99".
        long unReadCount = item.getTime();
        if (unReadCount == 0) {
            unreadCountText.setVisibility(View.GONE);
        } else {
            unreadCountText.setVisibility(View.VISIBLE);
            if (unReadCount > 99) {
                unReadCount = 99;
            }
            unreadCountText.setText(String.valueOf(unReadCount));
        }

        // The avatar opens a profile or group screen, the info area defers to the conversation's
        // own onClick, and the delete control reports to deleteListener.
        avatarView.setOnClickListener(new ConversationOpenListener(this, item));
        infoLayout.setOnClickListener(new ConversationInfoClickListener(this, item));

        deleteText.setOnClickListener(new ConversationDeleteClickListener(this, item));

    }

    public void setDeleteListener(ItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    protected void initViews() {
        avatarView = (MultiHeadImageView) findView(R.id.iv_avator);
        nameText = (TextView) findView(R.id.tv_name);
        timeText = (TextView) findView(R.id.tv_time);
        sexImage = (ImageView) findView(R.id.iv_sex);
        schoolNameText = (TextView) findView(R.id.tv_school_name);
        messageText = (TextView) findView(R.id.tv_message);
        unreadCountText = (TextView) findView(R.id.tv_unReadNumber);
        sexSchoolLayout = (LinearLayout) findView(R.id.layout_sex_school);
        infoLayout = (LinearLayout) findView(R.id.layout_info);
        deleteText = (TextView) findView(R.id.delete);
    }

    /**
     * Called with the conversation of the row whose delete control was tapped.
     */
    public interface ItemDeleteListener {
        void onDelete(Conversation item);
    }

}
