/*
 * Adapter for friend-request notices. Each row shows the other user's avatar, display name, sex
 * and customer name, request message, and a state that depends on the request type. Incoming
 * requests show an agree button wired to AgreeClickListener, which asks the adapter's
 * FriendNoticePresenter to accept; outgoing requests show a waiting label; decided ones show an
 * accepted label. Tapping the avatar opens that user's home page through ProfileClickListener.
 * Rows are inflated once and reuse a NoticeViewHolder kept in the view's tag.
 */
package com.belvaza.imnew.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.app.ui.ItemListAdapter;
import com.belvaza.imnew.model.FriendApplication;
import com.belvaza.imnew.model.FriendItem;
import com.belvaza.imnew.model.FriendshipManager;
import com.belvaza.imnew.presenter.impl.FriendNoticePresenter;
import com.belvaza.utils.FileUtils2;
import com.belvaza.utils.ImageLoader;

import java.util.List;

public class NoticeAdapter extends ItemListAdapter<FriendApplication> {

    protected static final String TAG = "NoticeListAdapter";

    /**
     * Read on each bind to show or hide the delete icon, so a change appears after the list
     * redraws.
     */
    private boolean deletable = false;

    private View.OnClickListener deleteClickListener;

    private View.OnClickListener agreeClickListener;

    /**
     * Package-visible so ProfileClickListener can start activities with it.
     */
    Context context3;

    private LayoutInflater inflater;

    private String currentUserId;

    /**
     * One presenter per adapter, shared by every row's AgreeClickListener.
     */
    FriendNoticePresenter presenter = new FriendNoticePresenter();

    public NoticeAdapter(Context context, List<FriendApplication> datas) {
        super(context);
        items = datas;
        this.context3 = context;
        inflater = LayoutInflater.from(context3);
        // Read once at construction; setCurrentUserId can replace it later.
        currentUserId = FileUtils2.getCurrentUserId();
    }

    public void setDeleteClickListener(android.view.View.OnClickListener l) {
        deleteClickListener = l;
    }

    public void setCurrentUserId(String userId) {
        currentUserId = userId;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setAgreeClickListener(android.view.View.OnClickListener l) {
        agreeClickListener = l;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        NoticeViewHolder holder;
        if (convertView == null) {
            holder = new NoticeViewHolder();
            convertView = inflater.inflate(R.layout.item_newfiends_notice, null);
            holder.deleteView = convertView.findViewById(R.id.imgDel);
            // The delete and agree listeners are attached only when a row is first inflated, so
            // listeners set after rows exist reach only new rows; incoming requests replace the
            // agree listener below.
            holder.deleteView.setOnClickListener(deleteClickListener);
            holder.avatarView = convertView.findViewById(R.id.img_notice_newfriend);
            holder.nameView = convertView.findViewById(R.id.tv_notice_newfriend_name);
            holder.sexAgeView = convertView.findViewById(R.id.tv_notice_newfriend_sexandcustom);
            holder.waitingView = convertView.findViewById(R.id.tv_notice_newfriend_waitagree);
            holder.agreedView = convertView.findViewById(R.id.tv_notice_newfriend_agreed);
            holder.agreeButton = convertView.findViewById(R.id.btn_msg_friend_agree);
            holder.applyMsgView = convertView.findViewById(R.id.tv_notice_newfriend_applymsg);
            holder.agreeButton.setOnClickListener(agreeClickListener);
            holder.agreeButton.setTag(position);
            convertView.setTag(holder);
        } else {
            holder = (NoticeViewHolder) convertView.getTag();
        }

        // Refreshed on every bind so deleteClickListener can read the current row's position from
        // the icon's tag.
        holder.deleteView.setTag(position);
        if (this.deletable) {
            holder.deleteView.setVisibility(View.VISIBLE);
        } else {
            holder.deleteView.setVisibility(View.GONE);
        }

        Resources resources = context3.getResources();
        FriendApplication request = (FriendApplication) getItem(position);
        // The applicant's profile is built again from the request identifier on every bind.
        FriendItem friend = FriendItem.parse(request.getIdentifier());

        // A null sex gets the female icon.
        if (items.size() > 0) {
            if ("男".equals(friend.getSex())) {
                holder.sexAgeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_male, 0, 0, 0);
            } else {
                holder.sexAgeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_femal, 0, 0, 0);
            }
            holder.sexAgeView.setText(friend.getSex() + " " + friend.getCustomerName());
        }

        ImageLoader.load(context3, friend.getCustomPic()).circle(true).into(holder.avatarView);
        // A new listener on each bind captures this row's friend and position.
        holder.avatarView.setOnClickListener(new ProfileClickListener(this, friend, position));
        holder.nameView.setText(friend.getDisplayName());
        holder.applyMsgView.setText(request.getAddWording());

        // Only the three future-friend types change the state views; any other type leaves them as
        // the recycled row had them.
        switch (request.getType()) {
            case TIM_FUTURE_FRIEND_PENDENCY_IN_TYPE:
                // 8 and 0 are the platform values of View.GONE and View.VISIBLE.
                holder.agreedView.setVisibility(8);
                holder.waitingView.setVisibility(8);
                holder.agreeButton.setVisibility(0);
                holder.agreeButton.setText(resources.getString(R.string.newfri_agree));
                // Stores this incoming applicant in a static field, so the incoming row bound most
                // recently decides its value.
                FriendshipManager.lastSentIdentifier = request.getIdentifier();
                // For incoming requests this replaces the listener attached at inflation.
                holder.agreeButton.setOnClickListener(new AgreeClickListener(this, request));
                break;
            case TIM_FUTURE_FRIEND_PENDENCY_OUT_TYPE:
                holder.agreeButton.setVisibility(8);
                holder.agreedView.setVisibility(8);
                holder.waitingView.setVisibility(0);
                holder.waitingView.setText(resources.getString(R.string.newfri_wait));
                break;
            case TIM_FUTURE_FRIEND_DECIDE_TYPE:
                holder.agreeButton.setVisibility(8);
                holder.waitingView.setVisibility(8);
                holder.agreedView.setVisibility(0);
                holder.agreedView.setText(resources.getString(R.string.newfri_accept));
                break;

            default:
                break;
        }

        return convertView;
    }

    /**
     * Caches the row's child views; its private fields are still reachable from NoticeAdapter
     * because it is an inner class.
     */
    class NoticeViewHolder {
        private ImageView deleteView, avatarView;

        private TextView nameView, sexAgeView, waitingView, agreedView;

        private Button agreeButton;

        private TextView applyMsgView;
    }
}
