/*
 * Feeds a ListView for one forum topic, with row 0 as the topic header followed by hot replies and
 * then ordinary replies, flattened into one list. The setters store the topic and the server's
 * reply page, rebuildList derives the replies list and hotReplyCount from that page, and
 * notifyDataSetChanged redraws. getCount, getItem and getView all rely on that split, in which the
 * first hotReplyCount entries of replies are hot ones. The descending and onlyAuthor flags are
 * flipped by TopicActionClickListener and drive the header labels and the author filter. Row
 * clicks reach actionListener through small listener classes that hold this adapter.
 */
package com.belvaza.ui.activity.bbs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.bbswidget.BbsListItemView;
import com.belvaza.bbswidget.BbsReplyInfoView;
import com.belvaza.emoji.KeyedSpannableCache;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsItemListener;
import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;
import com.belvaza.rest.entities.bbs.BbsReplayListResult;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.image.ImageViewPagerActivity;

import java.util.ArrayList;
import java.util.List;

public class BbsDetailAdapter extends BaseAdapter {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_REPLY = 1;
    private static final int VIEW_TYPE_COUNT = 2;
    private static final String TOPIC_FIELD_TAG = "-200_200";
    interface OrderChangeListener {
        void onOrderChanged(boolean descending);
    }

    /**
     * Null until setTopicInfo runs; while it is null getCount returns 0, so getView never runs and
     * never dereferences it.
     */
    BbsInfoResult topic;
    /**
     * Server page kept as the source of truth; addReply and appendReplies add to its rows and then
     * rebuild replies from it.
     */
    private BbsReplayListResult replyList;
    /**
     * Derived list holding hot rows first, then ordinary rows (filtered when onlyAuthor is set);
     * only rebuildList and clearReplies change it.
     */
    private List<BbsReplayItemInfo> replies = new ArrayList<>();
    boolean descending = true;
    boolean onlyAuthor = false;

    View.OnClickListener headerClickListener;
    BbsItemListener actionListener;
    private OrderChangeListener orderListener;
    /**
     * Number of leading hot entries in replies, taken from the hot rows' total count rather than
     * from the size of their row list.
     */
    private int hotReplyCount = 0;

    private Context context;
    private KeyedSpannableCache<Long> emojiParser;
    private LoginUserResult loginUser;

    public BbsDetailAdapter(Context context) {
        this.context = context;
        emojiParser = new KeyedSpannableCache<>(this.context);
        loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
    }

    /**
     * Each string in the parsed JSON array becomes one BbsPhotoInfo that shares the topic's photo
     * path; a null or empty array yields an empty list.
     */
    private List<BbsPhotoInfo> buildPhotoListFromJson(BbsInfoResult bbs, String jsonText) {
        List<BbsPhotoInfo> photoList = new ArrayList<>();
        JSONArray array = JSONArray.parseArray(jsonText);
        String imagePath = bbs.getPhotosPath();

        if (array != null && array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                BbsPhotoInfo info = new BbsPhotoInfo();
                //设置图片访问地址
                info.setPhotosPath(imagePath);
                //设置图片名称
                info.setUrl(array.getString(i));

                photoList.add(info);
            }
        }
        return photoList;
    }

    /**
     * Same mapping as above for an array that is already parsed; the array must be non-null.
     */
    private List<BbsPhotoInfo> buildPhotoListFromArray(BbsInfoResult bbs, JSONArray array) {
        List<BbsPhotoInfo> photoList = new ArrayList<>();
        String imagePath = bbs.getPhotosPath();
        for (int j = 0; j < array.size(); j++) {
            BbsPhotoInfo photo = new BbsPhotoInfo();
            photo.setPhotosPath(imagePath);
            photo.setUrl(array.getString(j));
            photoList.add(photo);
        }
        return photoList;
    }

    private void showPhotos(int startIndex, String[] urls) {
        // The cast requires the adapter to have been created with an Activity context.
        ImageViewPagerActivity.start((Activity) context, startIndex, urls);
    }

    final void rebuildList() {
        // Before the first setReplyList there is nothing to derive, so replies and hotReplyCount
        // keep their current values.
        if (replyList == null) return;
        hotReplyCount = 0;
        // Hot rows are added first so that list positions 1 to hotReplyCount are hot replies,
        // which getView uses to place the two divider bars.
        replies.clear();
        if (replyList.getHotReplyRows() != null && replyList.getHotReplyRows().getTotalCount() > 0) {
            hotReplyCount = replyList.getHotReplyRows().getTotalCount();
            replies.addAll(replyList.getHotReplyRows().getRows());
        }

        // Only ordinary rows are filtered by the topic author's user id; hot rows stay whoever
        // wrote them, and topic must already be set.
        if (onlyAuthor) {
            for (BbsReplayItemInfo info : replyList.getRows()) {
                if (info.getUserId() == topic.getUserId()) replies.add(info);
            }
        } else {
            replies.addAll(replyList.getRows());
        }
    }

    public void clearReplies() {
        replyList = null;
        replies.clear();
    }

    public void setHeaderClickListener(View.OnClickListener clickListener) {
        this.headerClickListener = clickListener;
    }

    public void setTopicInfo(BbsInfoResult info) {
        this.topic = info;
        notifyDataSetChanged();
    }

    public void addReply(BbsReplayItemInfo reply) {
        // Added to the stored page rather than to replies, so later rebuilds keep it; setReplyList
        // must have run first.
        replyList.getRows().add(reply);
        rebuildList();
        notifyDataSetChanged();
    }

    public void setReplyList(BbsReplayListResult replies) {
        this.replyList = replies;
        rebuildList();
        notifyDataSetChanged();
    }

    public void setActionListener(BbsItemListener listener) {
        this.actionListener = listener;
    }

    public void setOrderListener(OrderChangeListener listener) {
        this.orderListener = listener;
    }

    public BbsReplayListResult getReplyList() {
        return replyList;
    }

    public void appendReplies(BbsReplayListResult replies) {
        replyList.getRows().addAll(replies.getRows());
        rebuildList();
        notifyDataSetChanged();
    }

    public int getHotReplyCount() {
        return hotReplyCount;
    }

    public int getReplyCount() {
        // Counts ordinary replies only; for example, 7 entries with 2 hot gives 5.
        return replies.size() - hotReplyCount;
    }

    public boolean isDescending() {
        return descending;
    }

    public boolean isOnlyAuthor() {
        return onlyAuthor;
    }

    @Override
    public int getCount() {
        if (topic == null) {
            return 0;
        } else {
            int size = replies.size() - hotReplyCount;
            // Example: 3 hot and no ordinary replies gives 5 rows (the header, three hot rows, and
            // a last row that only shows the all-comments bar); 2 hot and 5 ordinary gives 1 + 7 =
            // 8.
            if (size == 0) {
                // 没有普通回复时：头部 + 热门回复 + 一行全部评论栏
                return 1 + 1 + hotReplyCount;
            } else {
                // 头部 + 全部回复
                return 1 + replies.size();
            }
        }
    }

    @Override
    public Object getItem(int position) {
        if (position == 0) return topic;
        // For the extra bar row this returns null: in the 3-hot example, position 4 is beyond
        // replies.size() of 3.
        return position <= replies.size() ? replies.get(position - 1) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Two view types keep recycled views matched to their branch, which the casts of
        // convertView and of its tag rely on.
        return position == 0 ? TYPE_HEADER : TYPE_REPLY;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_HEADER) {
            TopicHeaderHolder holder;
            if (convertView == null) {
                holder = new TopicHeaderHolder();
                // Listeners are attached only when the view is first inflated; a recycled header
                // keeps them, and they read adapter state at click time.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_bbs_note_floor_topic, null);
                holder.headView = (BbsListItemView) convertView.findViewById(R.id.bbs_note_detail_headContent);
                holder.headView.setReplyClickListener(new TopicHeaderClickListener(this));
                holder.replyNumView = (TextView) convertView.findViewById(R.id.bbs_note_detail_replynum);
                holder.sortView = (TextView) convertView.findViewById(R.id.bbs_note_detail_sort);
                holder.sortView.setOnClickListener(topicClickListener);
                holder.onlyAuthorView = (TextView) convertView.findViewById(R.id.bbs_note_detail_onlyAuthor);
                holder.onlyAuthorView.setOnClickListener(topicClickListener);

                convertView.setTag(holder);
            } else {
                holder = (TopicHeaderHolder) convertView.getTag();
            }

            if (topic != null) {
                holder.headView.setCompact(true);
                holder.headView.bind(topic, position);
                holder.headView.setSourceName("帖子详情");

                holder.replyNumView.setText("全部评论(" + topic.getReply() + ")");
                // Labels and icons are reset on every bind, because a recycled header may still
                // show the other state.
                holder.sortView.setText(descending ? "倒序查看" : "正序查看");
                if (descending) {
                    holder.sortView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bbs_note_detail_desc, 0, 0, 0);
                } else {
                    holder.sortView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bbs_note_detail_sort, 0, 0, 0);
                }

                holder.onlyAuthorView.setText(onlyAuthor ? "查看全部" : "只看楼主");
                if (onlyAuthor) {
                    holder.onlyAuthorView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bbs_note_detail_all, 0, 0, 0);
                } else {
                    holder.onlyAuthorView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bbs_note_detail_only, 0, 0, 0);
                }
            }

            return convertView;
        } else {
            BbsReplyInfoView view;
            if (convertView == null) {
                view = new BbsReplyInfoView(context);
                convertView = view;
            } else {
                view = (BbsReplyInfoView) convertView;
            }

            // Index into replies, counting hot rows: the list position minus the header row.
            final int floor = position - 1;
            final BbsReplayItemInfo info = (BbsReplayItemInfo) getItem(position);
            // 没有普通回复时，列表中最后一项是全部评论栏
            if (position == getCount() - 1 && replies.size() - hotReplyCount == 0) {
                // 最后一行只显示全部评论栏，不显示回复内容
                view.setHotReplyVisible(false);
                view.setAllReplyVisible(true);
                view.setContentVisible(false);

                // This bar row gets the same author, sort and count controls as the divider above
                // the first ordinary reply, so the toggles stay reachable when no ordinary reply
                // exists.
                view.setOnlyAuthorMode(onlyAuthor);
                view.setOnlyAuthorClickListener(topicClickListener);
                view.setSortOrder(descending);
                view.setSortClickListener(topicClickListener);
                view.setReplyCount(topic.getReply());
                // Removes any ReplyItemClickListener left from a recycled reply view, since this
                // row has no reply behind it.
                convertView.setOnClickListener(null);
            } else {
                // 绑定基本帖子数据
                view.bind(info, topic);
                // Content is obtained through emojiParser, using the reply id as the key.
                view.setContent(emojiParser.getOrCreate(info.getId(), info.getContent()));
                // 处理回复的回复数据
                if (info.getReplySub() != null && info.getReplySub().getTotalCount() > 0) {
                    view.getCommentList().setVisibility(View.VISIBLE);
                    // A fresh adapter is built on each bind; delete is disabled, so a
                    // FoldToggleClickListener on it goes to the more listener,
                    // ReplyActionCallback, which sends the topic and reply ids to actionListener.
                    ReplyDiscussAdapter discussAdapter = new ReplyDiscussAdapter(context);
                    discussAdapter.setMoreIndex(2);
                    discussAdapter.setTotalCount(info.getReplySub().getTotalCount());
                    discussAdapter.setUserClickListener(actionListener);
                    discussAdapter.replaceItems(info.getReplySub().getRows());
                    discussAdapter.setDeleteEnabled(false);
                    discussAdapter.setMoreListener(new ReplyActionCallback(this, info));

                    view.getCommentList().setAdapter(discussAdapter);
                } else {
                    // Detaching the adapter stops a recycled view from showing another reply's
                    // sub-replies.
                    view.getCommentList().setAdapter(null);
                    view.getCommentList().setVisibility(View.GONE);
                }

                // New listeners are made on each bind because a recycled view may now show a
                // different reply.
                convertView.setOnClickListener(new ReplyItemClickListener(this, info, floor));
                view.getCommentList().setOnTouchListener(new ReplyTouchListener(this, info));

                // 只有第一条回复时，显示标题
                if (position == 1 && hotReplyCount > 0) {
                    // 热门评论分割线
                    view.setAllReplyVisible(false);
                    view.setHotReplyVisible(true);
                } else if (position == hotReplyCount + 1) {
                    // 全部评论分割线
                    view.setAllReplyVisible(true);
                    // With no hot replies, hotReplyCount + 1 is 1, so the first reply gets this
                    // divider; with 2 hot replies it lands on position 3, the first ordinary
                    // reply.
                    view.setHotReplyVisible(false);
                    view.setOnlyAuthorMode(onlyAuthor);
                    view.setOnlyAuthorClickListener(topicClickListener);
                    view.setSortOrder(descending);
                    view.setSortClickListener(topicClickListener);
                    view.setReplyCount(topic.getReply());
                } else {
                    // Both bars are hidden explicitly because a recycled view may still show one.
                    view.setAllReplyVisible(false);
                    view.setHotReplyVisible(false);
                }
                // Shows the content again, since the bar-only row may have hidden it on this
                // recycled view.
                view.setContentVisible(true);
            }

            return convertView;
        }
    }

    /**
     * View holder stored as the header view's tag, so a recycled header skips the findViewById
     * lookups.
     */
    private class TopicHeaderHolder {
        TextView sortView;
        TextView onlyAuthorView;
        TextView replyNumView;
        BbsListItemView headView;
    }

    /**
     * One listener is shared by the sort and author controls in the header and reply rows; field
     * initializers run before the constructor body, so it exists before any getView.
     */
    private View.OnClickListener topicClickListener = new TopicActionClickListener(this);
}
