/*
 * Backs the topic detail list. Row 0 is the topic header, and each later row is one post in that
 * topic. The header comes from setTopicDetail and the posts from setItems or appendItems. No rows
 * show until the topic detail is set, even if posts are present. getView builds or reuses a header
 * view or a post row view according to the row's view type.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.beldatix.mobile.app.ui.ItemListAdapter;
import com.belvaza.bbswidget.BbsListItemView;
import com.belvaza.bbswidget.TopicInfoView;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsTopicInfo;
import com.belvaza.rest.entities.bbs.TopicDetailResult;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailAdapter extends ItemListAdapter {
    /**
     * These ids match the literals returned by getItemViewType and getViewTypeCount.
     */
    private static final int VIEW_TYPE_TOPIC = 0;
    private static final int VIEW_TYPE_BBS = 1;
    private static final int VIEW_TYPE_COUNT = 2;
    private List<BbsInfoResult> bbsList;
    private TopicDetailResult topicDetail;

    public TopicDetailAdapter(Context context) {
        super(context);
    }

    /**
     * Returns null when there are no posts, otherwise the last post's id. For example, ids 5, 9,
     * 12 give 12.
     */
    public Long getLastItemId() {
        if (this.bbsList == null || this.bbsList.size() == 0) {
            return null;
        }
        return Long.valueOf(this.bbsList.get(this.bbsList.size() - 1).getId());
    }

    public void setTopicDetail(TopicDetailResult detail) {
        this.topicDetail = detail;
    }

    /**
     * When the list is already set it is refilled in place, so the adapter keeps its own list
     * object; a null list leaves it empty.
     */
    public void setItems(List<BbsInfoResult> list) {
        // On first use the caller's list itself is kept rather than a copy. Later setItems and
        // appendItems calls then change that same list.
        if (this.bbsList == null) {
            this.bbsList = list;
            return;
        }
        this.bbsList.clear();
        if (list != null) {
            this.bbsList.addAll(list);
        }
    }

    public void appendItems(List<BbsInfoResult> list) {
        if (this.bbsList == null) {
            this.bbsList = new ArrayList<>();
        }
        if (list != null) {
            this.bbsList.addAll(list);
        }
    }

    @Override
    public int getCount() {
        // Without a topic there are no rows. With one, the count is the number of posts plus the
        // header, so 3 posts give 4 rows.
        if (this.topicDetail == null) {
            return 0;
        }
        if (this.bbsList == null) {
            return 1;
        }
        return this.bbsList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Post rows are offset by the header, so position 3 reads post index 2.
        return position == 0 ? this.topicDetail : this.bbsList.get(position - 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View topicInfoView;
        View topicInfoView2;
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                topicInfoView = new TopicInfoView(this.context);
            } else {
                topicInfoView = convertView;
            }
            TopicInfoView topicInfoView3 = (TopicInfoView) topicInfoView;
            TopicDetailResult topicInfo = (TopicDetailResult) getItem(position);
            topicInfoView3.setCover(topicInfo.getTopicImage());
            topicInfoView3.setTopicName(topicInfo.getTitle());
            topicInfoView3.setDescription(topicInfo.getDescription());
            topicInfoView3.setHotCount(topicInfo.getHeat());
            topicInfoView3.setBbsNumber(topicInfo.getShareNum());
            return topicInfoView;
        }
        if (convertView == null) {
            topicInfoView2 = new BbsListItemView(this.context, true);
        } else {
            topicInfoView2 = convertView;
        }
        BbsListItemView topicDetailView = (BbsListItemView) topicInfoView2;
        BbsInfoResult info = (BbsInfoResult) getItem(position);
        topicDetailView.bind(info, position);
        topicDetailView.setSourceName("话题详情");
        // The pin mark is reset first because the row may be reused from a pinned post. It is
        // shown only when one of the post's topic tags has this topic's id and a topicTop above 0.
        topicDetailView.setTopVisible(false);
        for (BbsTopicInfo tag : info.getTopic()) {
            if (this.topicDetail.getId() == tag.getTopicId() && tag.getTopicTop() > 0) {
                topicDetailView.setTopVisible(true);
            }
        }
        topicDetailView.setClickable(true);
        // A new listener is attached on every bind, so a reused row opens the post it currently
        // shows.
        topicDetailView.setOnClickListener(new NoteOpenClickListener(this, info));
        return topicDetailView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
