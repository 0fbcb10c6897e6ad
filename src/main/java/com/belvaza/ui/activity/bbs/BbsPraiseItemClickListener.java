/*
 * Item-click handler for the liker list. It opens the clicked liker's home page on the my_top tab
 * and passes the liker's user id as an extra.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.drarara.jinmifeng.ncp.R;
import com.belvaza.rest.entities.bbs.BbsPraisePersonInfo;

class BbsPraiseItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final BbsPraiseListCallback parent;

    BbsPraiseItemClickListener(BbsPraiseListCallback bbspraiselistcallback) {
        parent = bbspraiselistcallback;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // list positions are shifted by one for the header row
        if (position < 1 || position > this.parent.activity.adapter.getItems().size()) {
            return;
        }
        // Position p maps to item p − 1. With 5 items, positions 1 to 5 open items 0 to 4, while
        // positions 0 and 6 returned early above.
        BbsPraisePersonInfo bbsPraisePersonInfo = this.parent.activity.adapter.getItems().get(position - 1);
        if (bbsPraisePersonInfo != null) {
            // A null entry is skipped; header and footer rows are ignored above.
            Intent intent = new Intent(this.parent.activity, BbsHomePageActivity.class);
            // The flag extra selects the tab that the home page opens on.
            intent.putExtra("flag", R.id.my_top);
            intent.putExtra("user_id", bbsPraisePersonInfo.getUserId());
            this.parent.activity.startActivity(intent);
        }
    }
}
