/*
 * Renders one friend row. It shows the name, customer name with a sex icon, round avatar, a
 * section letter or official-account label, and a selection checkbox. bindItem reads the
 * FriendItem and a comparison string that decides whether the letter header is hidden. initViews
 * hides the delete icon and checkbox, and setCheckVisible is the only way shown to bring the
 * checkbox back.
 */
package com.belvaza.imnew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.belvaza.imnew.model.FriendItem;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;

public class FriendListItemWidget extends AbsLinearLayout {

    /**
     * Public so adapters can reach the views directly. They are assigned in initViews.
     */
    public TextView letterText;
    public TextView nameText;
    public TextView customText;
    public ImageView avatarImage;
    public ImageView deleteImage;
    public CheckBox checkBox;

    public FriendListItemWidget(Context context) {
        super(context);
    }

    public FriendListItemWidget(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_im_member;
    }

    public void bindItem(FriendItem item, String currentAccount) {
        nameText.setText(item.getName());
        customText.setText(item.getCustomerName());
        // Any value other than the male string, null included, gets the female icon.
        if ("男".equals(item.getSex())) {
            customText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_male, 0, 0, 0);
        } else {
            customText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_femal, 0, 0, 0);
        }
        ImageLoader.load(getContext(), item.getCustomPic()).circle(true)
                .placeholder(R.drawable.icon_default_avator)
                .into(avatarImage);

        // Any positive kind is labelled as an official account in orange and skips the letter
        // logic entirely.
        if (item.getKind() > 0) {
            letterText.setText("官方帐号");
            letterText.setVisibility(View.VISIBLE);
            letterText.setTextColor(getContext().getResources().getColor(R.color.text_orange30));
        } else {
            letterText.setTextColor(getContext().getResources().getColor(R.color.text_66));
            // Must not be null here, since equalsIgnoreCase is called on it.
            String pinyin = item.getSortLetter();
            // When the sort letter matches currentAccount, ignoring case, the header is hidden.
            // For example "a" against "A" hides it, while "b" against "A" shows "B".
            if (pinyin.equalsIgnoreCase(currentAccount)) {
                letterText.setVisibility(View.GONE);
            } else {
                letterText.setText(pinyin.toUpperCase());
                letterText.setVisibility(View.VISIBLE);
            }
        }

        // State 1 is checked and selectable, 0 is unchecked and selectable, and -1 disables both
        // the checkbox and the row while leaving the checked mark as it was. Any other value
        // changes nothing.
        if (item.getSelectState() == 1) {
            checkBox.setEnabled(true);
            checkBox.setChecked(true);
            setEnabled(true);
        } else if (item.getSelectState() == 0) {
            checkBox.setEnabled(true);
            checkBox.setChecked(false);
            setEnabled(true);
        } else if (item.getSelectState() == -1) {
            checkBox.setEnabled(false);
            setEnabled(false);
        }


        // A new listener each bind captures the current item, so the avatar opens the profile of
        // the friend last bound.
        avatarImage.setOnClickListener(new FriendProfileClickListener(this, item));
    }

    public void setCheckVisible(boolean isCheckboxVisible) {
        if (isCheckboxVisible) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {
        letterText = (TextView) findView(R.id.txtLetter);
        nameText = (TextView) findView(R.id.itemName);

        customText = (TextView) findView(R.id.itemCustom);
        avatarImage = (ImageView) findView(R.id.itemImg);
        deleteImage = (ImageView) findView(R.id.imgMemDel);
        // Hidden here and never shown again by this class.
        deleteImage.setVisibility(View.GONE);
        checkBox = (CheckBox) findView(R.id.ckbMember);
        checkBox.setVisibility(View.GONE);
    }

}
