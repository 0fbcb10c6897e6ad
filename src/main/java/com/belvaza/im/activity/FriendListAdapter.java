/*
 * Binds FriendInfo items to rows of the item_im_member layout and keeps each row's views in a
 * ViewHolder stored as its tag. Three flags set by the owner decide whether the checkbox and
 * delete icon show and whether the name includes the nickname. Each row also gets a section
 * letter. Entries with isDefault above zero show a fixed label in orange. Other entries show the
 * first pinyin letter only when it differs from the previous item's, so the list is expected to be
 * sorted. Avatar taps go to an AvatarViewClickListener built with this adapter and the row's item.
 */
package com.belvaza.im.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.app.ui.ItemListAdapter;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.rest.entities.my.FriendInfo;
import com.belvaza.utils.ImageLoader;

public class FriendListAdapter extends ItemListAdapter<FriendInfo> {

    /**
     * Package-visible; stays null until setListener receives a non-null value.
     */
    AvatarClickListener listener;
    private boolean checkable = false;
    private boolean showDelete = false;
    private boolean showNickName = false;

    public FriendListAdapter(Context context) {
        super(context);
    }

    public void setListener(AvatarClickListener listener) {
        // A null argument is ignored, so this method cannot remove a listener once one is
        // installed.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public boolean isShowNickName() {
        return showNickName;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void setShowNickName(boolean showNickName) {
        this.showNickName = showNickName;
    }

    @Override
    public int getCount() {
        // Reads items directly, so items must be non-null whenever the list asks for a count.
        return items.size();
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflating against parent with attachToRoot false applies the parent's layout params
        // without adding the row to it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_im_member, parent, false);
            holder = new ViewHolder();
            holder.letter = (TextView) convertView.findViewById(R.id.txtLetter);
            holder.name = (TextView) convertView.findViewById(R.id.itemName);
            holder.customName = (TextView) convertView.findViewById(R.id.itemCustom);
            holder.avatar = (ImageView) convertView.findViewById(R.id.itemImg);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.imgMemDel);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.ckbMember);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // Visibility is set on every bind, including reused rows, so a recycled row does not keep
        // another item's checkbox or delete state.
        if (checkable)
            holder.checkBox.setVisibility(View.VISIBLE);
        else
            holder.checkBox.setVisibility(View.GONE);

        if (showDelete)
            holder.deleteButton.setVisibility(View.VISIBLE);
        else
            holder.deleteButton.setVisibility(View.GONE);

        FriendInfo info = items.get(index);
        if (info != null) {

            if (showNickName) {
                // With showNickName both parts are shown as name(nickname) even if one is empty;
                // String.format prints a null part as the text null.
                holder.name.setText(String.format("%s(%s)", info.getFriendName(), info.getFriendNickName()));
            } else {
                // Otherwise the friend name is shown, and the nickname is used when the name is
                // empty.
                holder.name.setText(StringUtils.isEmpty(info.getFriendName()) ? info.getFriendNickName() : info.getFriendName());
            }

            holder.customName.setText(info.getCustomName_());
            // The icon is chosen by comparing getSex() against one literal. Any other value,
            // including empty or null, gets the female icon.
            if ("男".equals(info.getSex())) {
                holder.customName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_male, 0, 0, 0);
            } else {
                holder.customName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_femal, 0, 0, 0);
            }

            ImageLoader.load(context, info.getCustomPic()).circle(true).placeholder(R.drawable.icon_default_avator).into(holder.avatar);
            // A new listener is set on each bind, so a reused avatar view always refers to the
            // current item.
            holder.avatar.setOnClickListener(new AvatarViewClickListener(this, info));

            // Entries with isDefault above zero show the label and skip the letter logic entirely.
            if (info.getIsDefault() > 0) {
                holder.letter.setText("官方帐号");
                holder.letter.setVisibility(View.VISIBLE);
                holder.letter.setTextColor(context.getResources().getColor(R.color.text_orange30));
            } else {

                holder.letter.setTextColor(context.getResources().getColor(R.color.text_66));

                // With neither pinyin set, the method returns here. The letter view keeps whatever
                // a recycled row had, and the check state below is not applied.
                if (StringUtils.isEmpty(info.getFriendNamePinyin()) && StringUtils.isEmpty(info.getFriendNickNamePinyin()))
                    return convertView;

                String curName = null;

                if (StringUtils.isEmpty(info.getFriendNamePinyin())) {
                    // The letter comes from the name pinyin, or from the nickname pinyin when the
                    // name pinyin is empty.
                    curName = info.getFriendNickNamePinyin().substring(0, 1);
                } else {
                    curName = info.getFriendNamePinyin().substring(0, 1);
                }

                String lastName = "";

                // The previous item counts only if its isDefault is 0; otherwise lastName stays
                // empty and this row shows its letter. Example: previous zhang and current zhao
                // both give z, so the letter is hidden; current li gives l and shows L.
                if (index > 0 && items.get(index - 1).getIsDefault() == 0) {
                    if (!StringUtils.isEmpty(items.get(index - 1).getFriendNamePinyin()))
                        lastName = items.get(index - 1).getFriendNamePinyin().substring(0, 1);
                    else if (!StringUtils.isEmpty(items.get(index - 1).getFriendNickNamePinyin()))
                        lastName = items.get(index - 1).getFriendNickNamePinyin().substring(0, 1);
                }

                // Index 0 always shows its letter because there is no previous item to compare.
                if (index == 0) {
                    holder.letter.setText(curName.toUpperCase());
                    holder.letter.setVisibility(View.VISIBLE);
                } else if (index > 0 && !curName.equalsIgnoreCase(lastName)) {
                    holder.letter.setText(curName.toUpperCase());
                    holder.letter.setVisibility(View.VISIBLE);
                } else {
                    holder.letter.setVisibility(View.GONE);
                }
            }

            // Ischecked has three meaningful values: 1 checked, 0 unchecked, and -1 disables row
            // and checkbox without changing the checked state. Any other value leaves both as they
            // were.
            if (info.getIschecked() == 1) {
                holder.checkBox.setEnabled(true);
                holder.checkBox.setChecked(true);
                convertView.setEnabled(true);
            } else if (info.getIschecked() == 0) {
                holder.checkBox.setEnabled(true);
                holder.checkBox.setChecked(false);
                convertView.setEnabled(true);
            } else if (info.getIschecked() == -1) {
                holder.checkBox.setEnabled(false);
                convertView.setEnabled(false);
            }
        }
        return convertView;
    }

    /**
     * Implemented by owners to react to an avatar tap, given the friend's id.
     */
    public interface AvatarClickListener {
        void onAvatarClick(long uid);
    }

    /**
     * Holds a row's child views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        public TextView letter;
        public TextView name;
        public TextView customName;
        public ImageView avatar;
        public ImageView deleteButton;
        public CheckBox checkBox;
    }

}
