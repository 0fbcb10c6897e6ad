/*
 * Renders one group row with its name, member count in parentheses and a group icon. bindItem
 * first sets a default group drawable and then asks the icon view to compose three randomly chosen
 * colors. The random choice means the colors can differ between binds of the same group.
 */
package com.belvaza.imnew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.belvaza.im.util.AvatarColors;
import com.belvaza.imnew.listener.ProfileItem;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.chat.MultiHeadImageView;

public class GroupListItemWidget extends AbsLinearLayout {

    private TextView nameText;
    private TextView countText;
    private MultiHeadImageView iconView;

    public GroupListItemWidget(Context context) {
        super(context);
    }

    public GroupListItemWidget(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.item_im_cgroup;
    }

    public void bindItem(ProfileItem item) {
        nameText.setText(item.getName());
        // The number is formatted with %s, so 12 shows as "(12)" and a null number shows as
        // "(null)".
        countText.setText(String.format("(%s)", item.getNumber()));

        iconView.setImageResource(R.drawable.icon_default_cgroup);
        // Three indices below 23 pick entries from AvatarColors.resIds. Each index must be a valid
        // position in that array.
        int[] indexArray = AvatarColors.randomIndices(3, 23);
        int[] avatarColors = new int[3];

        for (int j = 0; j < 3; j++) {
            int index = indexArray[j];
            int color = AvatarColors.resIds[index];
            avatarColors[j] = color;
        }

        iconView.composeBitmap(avatarColors);

        iconView.setOnClickListener(new GroupClickListener(this));
    }

    @Override
    protected void initViews() {
        iconView = (MultiHeadImageView) findView(R.id.itemImg);
        nameText = (TextView) findView(R.id.itemName);
        countText = (TextView) findView(R.id.itemCount);
    }

}
