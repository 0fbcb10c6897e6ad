/*
 * Opens BbsHomePageActivity for a tapped search result, passing its id and whether its isDefault
 * is above zero.
 */
package com.belvaza.im.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.drarara.jinmifeng.ncp.R;
import com.belvaza.rest.entities.my.FriendInfo;
import com.belvaza.ui.activity.bbs.BbsHomePageActivity;

class FriendSearchItemClickListener implements AdapterView.OnItemClickListener {

    final FriendSearchActivity activity;

    FriendSearchItemClickListener(FriendSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of adapter items, so position 1 reads item 0.
        FriendInfo modelItem = (FriendInfo) this.activity.adapter.getItem(position - 1);
        boolean b = false;
        if (modelItem != null && modelItem.getIsDefault() > 0) {
            b = true;
        }

        // A null item starts nothing.
        if (modelItem != null) {
            Intent intent = new Intent(this.activity, BbsHomePageActivity.class);
            intent.putExtra("flag", R.id.my_top);
            intent.putExtra("user_id", modelItem.getId());
            intent.putExtra("user_flag", b);
            // Unlike FriendAvatarClickHandler, this starts the page without asking for a result.
            this.activity.startActivity(intent);
        }
    }
}
