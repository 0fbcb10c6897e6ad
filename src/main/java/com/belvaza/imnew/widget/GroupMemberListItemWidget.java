/*
 * Cell for one group member, driven entirely by setter calls rather than a bind method. Callers
 * set the icon from a URL or a drawable resource, set the name, and control the delete button's
 * visibility and click handler. initViews must run before any setter, and it starts the delete
 * button hidden.
 */
package com.belvaza.imnew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;

public class GroupMemberListItemWidget extends AbsLinearLayout {

    private ImageView iconImage;
    private ImageView deleteImage;
    private TextView nameText;

    public GroupMemberListItemWidget(Context context) {
        super(context);
    }

    public GroupMemberListItemWidget(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_new_list_item_group_member;
    }

    public void setIconRes(int avatarRes) {
        // The resource is passed only as the placeholder, with an empty string as the load source.
        ImageLoader.load(getContext(), "").placeholder(avatarRes).into(iconImage);
    }

    /**
     * The caller owns the delete behavior. This widget only forwards the listener to the delete
     * image.
     */
    public void setDeleteClickListener(OnClickListener deleteClickListener) {
        deleteImage.setOnClickListener(deleteClickListener);
    }

    public void setIconUrl(String picUrl) {
        // The default avatar is the placeholder while picUrl loads.
        ImageLoader.load(getContext(), picUrl).placeholder(R.drawable.icon_default_avator).into(iconImage);
    }

    public void setDeleteVisible(boolean isDeleteVisible) {
        if (isDeleteVisible) {
            deleteImage.setVisibility(View.VISIBLE);
        } else {
            deleteImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {
        iconImage = (ImageView) findView(R.id.itemImg);
        deleteImage = (ImageView) findView(R.id.imgMemDel);
        nameText = (TextView) findView(R.id.itemName);
        // Stays hidden until a caller passes true to setDeleteVisible.
        deleteImage.setVisibility(View.GONE);
    }

    public void setName(String name) {
        this.nameText.setText(name);
    }

}
