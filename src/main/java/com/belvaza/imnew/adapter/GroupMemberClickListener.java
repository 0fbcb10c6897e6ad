/*
 * Forwards a member cell's click to the grid adapter's current itemClickListener and does nothing
 * while that listener is null.
 */
package com.belvaza.imnew.adapter;

import android.view.View;

class GroupMemberClickListener
    implements android.view.View.OnClickListener
{

    final GroupMemberGridAdapter adapter;

    public void onClick(View v)
    {
        if(adapter.itemClickListener != null)
            adapter.itemClickListener.onClick(v);
    }

    GroupMemberClickListener(GroupMemberGridAdapter groupmembergridadapter)
    {
        adapter = groupmembergridadapter;
    }
}
