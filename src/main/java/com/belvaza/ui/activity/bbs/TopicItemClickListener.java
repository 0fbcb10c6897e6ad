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
        // Minus one because the list's header takes position 0.
        TopicItem topicItem = this.activity.adapter.getTopicItem(position - 1);
        this.activity.returnSelectedTopic(topicItem);
    }
}
