/*
 * Adapter for TIMGroupMemberInfo members that can add control cells after the members: an add cell
 * when the list is not read-only, plus a remove cell in edit mode. Read-only mode shows only
 * members. Each member cell is built from FriendItem.parse of the member's user id, and the
 * signed-in user's own cell never shows a delete mark.
 */
package com.belvaza.imnew.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.drarara.jinmifeng.ncp.R;
import com.tencent.TIMGroupMemberInfo;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.imnew.model.FriendItem;
import com.belvaza.imnew.widget.GroupMemberListItemWidget;
import com.belvaza.rest.entities.login.LoginUserResult;

/**
 * 群信息适配器
 */
public class GroupMemberAdapter extends ArrayAdapter<TIMGroupMemberInfo> {

    private boolean editMode;

    private boolean readOnly;
    
    /**
     * Fetched once at construction; its id is compared with each member's user id to find the
     * signed-in user's cell.
     */
    private LoginUserResult currentUser;
    
    public GroupMemberAdapter(Context context) {
        super(context, 0);
        currentUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    @Override
    public int getCount() {
        if (editMode) {
            // With 5 members: edit mode gives 7 cells (add and remove), normal mode gives 6 (add
            // only), and read-only gives 5 in either mode.
            return readOnly ? super.getCount() : super.getCount() + 2;
        }
        return readOnly ? super.getCount() : super.getCount() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupMemberListItemWidget item;
        if (convertView == null) {
            item = new GroupMemberListItemWidget(getContext());
        } else {
            item = (GroupMemberListItemWidget)convertView;
        }
        //编辑状态
        if (isEditMode()) {
            //可编辑
            if (!isReadOnly()) {
                //加号
                if (position == getCount() - 2) {
                    // Controls sit after the members, so member indexes match positions; in edit
                    // mode with 5 members, cell 5 is add and cell 6 is remove.
                    item.setIconRes(R.drawable.icon_im_add);
                    item.setName("");
                    item.setDeleteVisible(false);
                    return item;
                //减号
                } else if (position == getCount() - 1) {
                    item.setIconRes(R.drawable.icon_im_del);
                    item.setName("");
                    item.setDeleteVisible(false);
                    return item;
                }
            }
            //显示用户摘要
        } else {
            //可编辑
            if (!isReadOnly()) {
                //加号
                if (position == getCount() - 1) {
                    // Outside edit mode only the add cell follows the members, so with 5 members
                    // it is cell 5.
                    item.setIconRes(R.drawable.icon_im_add);
                    item.setName("");
                    item.setDeleteVisible(false);
                    return item;
                }
            }
            //显示用户摘要
        }
        // Control cells returned early above, so position here is always a member index below
        // super.getCount().
        FriendItem friendItem = FriendItem.parse(getItem(position).getUser());
        item.setIconUrl(friendItem.getCustomPic());
        item.setName(friendItem.getDisplayName());
        // Compares the member id as text with the signed-in user's numeric id, so an id of 42
        // matches the member "42".
        if(getItem(position).getUser().equals(String.valueOf(currentUser.getId()))){
            //群成员不能删除自己
            item.setDeleteVisible(false);
        }else{
            item.setDeleteVisible(readOnly);
        }
  
        return item;
    }

}
