/*
 * Turns a tap on a row of the topic picker's list into the selected topic, which the activity then
 * returns.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;
import android.widget.AdapterView;

import com.belvaza.rest.entities.bbs.TopicItem;

class TopicItemClickListener implements AdapterView.OnItemClickListener {
    final TopicSelectActivity activity;

    TopicItemClickListener(TopicSelectActivity topicSelectActivity) {
        this.activity = topicSelectActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Minus one because the list's header takes position 0; the header and footer rows are ignored.
        if (position < 1 || position > this.activity.adapter.getItems().size()) {
            return;
        }
        // For example, with 5 topics, positions 1 to 5 map to items 0 to 4, and positions 0 and 6
        // are ignored.
        TopicItem topicItem = this.activity.adapter.getTopicItem(position - 1);
        this.activity.returnSelectedTopic(topicItem);
    }
}
