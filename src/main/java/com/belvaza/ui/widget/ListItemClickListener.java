/*
 * Forwards ListView item clicks to the listener currently set on the owning ListPopup.
 */
package com.belvaza.ui.widget;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final ListPopup owner;

    ListItemClickListener(ListPopup owner){
        this.owner = owner;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The field is read at each click, so a listener set after the popup was built still
        // receives clicks. With none set, clicks are dropped.
        if(owner.itemClickListener != null)
            owner.itemClickListener.onItemClick(parent, view, position, id);
    }
}
