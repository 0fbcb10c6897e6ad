/*
 * Binds a list of BbsInfoResult posts to BbsListItemView rows, recycling one row view per
 * position. getView hands each post to the row view, labels it with the list type given at
 * construction, attaches a click listener holding the post, and shows a pinned marker based on the
 * pinned counter that matches that list type. The action and id listeners are only stored here.
 * The photo-list builders turn either a JSON array of file names or a list of full paths into
 * BbsPhotoInfo entries whose path and url, joined, give the image location.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.beldatix.mobile.app.ui.ItemListAdapter;
import com.belvaza.bbswidget.BbsListItemView;
import com.belvaza.emoji.KeyedSpannableCache;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.topic.support.TopicTextView;
import com.belvaza.ui.fragment.FragmentBbsListItem;
import com.belvaza.ui.widget.MarkImageView;
import com.belvaza.ui.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class BbsListAdapter extends ItemListAdapter<BbsInfoResult> {

    Context context;
    private KeyedSpannableCache<Long> emojiHelper;
    /**
     * Compared against the FragmentBbsListItem.Bbs_Type values in getView, so it must not be null
     * once rows are drawn.
     */
    private String bbsType;

    public interface OnIdClickListener {
        void onIdClick(long id);
    }

    private OnIdClickListener idClickListener;

    public interface OnBbsActionListener {
        void onLikeAction(long bbsId);

        void onBbsAction(BbsInfoResult bean);

        void onIdAction(long userId);
    }

    public BbsListAdapter(Context context, String type) {
        super(context);
        this.context = context;
        this.emojiHelper = new KeyedSpannableCache<Long>(context);
        bbsType = type;
    }

    private class BbsItemHolder {
        View divider1;
        View divider2;
        View divider3;
        TextView titleText;
        LinearLayout topRow;
        TextView topText;
        TextView tagText;
        TextView timeText;
        MarkImageView markImage;
        TopicTextView contentView;
        MyGridView photoGrid;
        MyGridView shareGrid;
        TextView replyCountText;
        TextView likeText;
        TextView commentText;
        TextView countText;
    }

    private OnBbsActionListener bbsActionListener;

    /**
     * A null argument is ignored, so once set the listener cannot be cleared through this method.
     */
    public void setBbsActionListener(OnBbsActionListener bbsActionListener) {
        if (null != bbsActionListener) {
            this.bbsActionListener = bbsActionListener;
        }
    }

    /**
     * Ignores null in the same way as setBbsActionListener.
     */
    public void setIdClickListener(OnIdClickListener idClickListener) {
        if (null != idClickListener) {
            this.idClickListener = idClickListener;
        }
    }

    /**
     * Each array entry becomes one BbsPhotoInfo that shares the post's photosPath prefix and keeps
     * the entry as its url; a null or empty array yields an empty list, never null.
     */
    private List<BbsPhotoInfo> buildPhotoList(BbsInfoResult bean, JSONArray array) {
        List<BbsPhotoInfo> photos = new ArrayList<BbsPhotoInfo>();
        String photosPath = bean.getPhotosPath();
        if (null != array && array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                BbsPhotoInfo info = new BbsPhotoInfo();
                info.setPhotosPath(photosPath);
                info.setUrl(array.getString(i));
                photos.add(info);
            }
        }
        return photos;
    }

    private List<BbsPhotoInfo> buildPhotoListFromJson(BbsInfoResult bean, String photoJson) {
        // The parsed array goes straight to buildPhotoList, which also accepts null.
        JSONArray array = JSONArray.parseArray(photoJson);
        return buildPhotoList(bean, array);
    }

    private List<BbsPhotoInfo> buildPhotoListFromPaths(ArrayList<String> photoPaths) {
        List<BbsPhotoInfo> photos = new ArrayList<BbsPhotoInfo>();
        // Here the whole path goes into photosPath and url is set to empty, so photosPath + url,
        // joined the way PhotoGridAdapter joins them, gives back the original path.
        for (int i = 0; i < photoPaths.size(); i++) {
            String url = photoPaths.get(i);
            BbsPhotoInfo info = new BbsPhotoInfo();
            info.setPhotosPath(url);
            info.setUrl("");
            photos.add(info);
        }
        return photos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row view is created only when there is none to recycle; recycled views are
        // rebound below.
        if (null == convertView) {
            convertView = new BbsListItemView(context);
        }

        BbsListItemView iv = (BbsListItemView) convertView;
        // With no items the row is returned without binding, so no position is looked up in an
        // empty list.
        if (items.size() > 0) {
            final BbsInfoResult noteItem = items.get(position);

            iv.bind(noteItem, position);

            iv.setSourceName("同学圈" + bbsType);

            iv.setClickable(true);
            // A new listener on each bind keeps the click tied to the post now shown, not to the
            // one the recycled view held before.
            iv.setOnClickListener(new BbsReplyNoteClickListener(this, noteItem));

            // 如果是置顶信息
            if (bbsType.equals(FragmentBbsListItem.Bbs_Type.ALL.getTypeValue())) {
                // Each list type reads its own pinned counter, and a value above zero shows the
                // marker; for any type other than ALL, HOT or SCHOOL the marker is left as the
                // recycled view had it.
                boolean isTop = noteItem.getAllTop() > 0;
                iv.setTopVisible(isTop);
            } else if (bbsType.equals(FragmentBbsListItem.Bbs_Type.HOT.getTypeValue())) {
                boolean isTop = noteItem.getHotTop() > 0;
                iv.setTopVisible(isTop);
            } else if (bbsType.equals(FragmentBbsListItem.Bbs_Type.SCHOOL.getTypeValue())) {
                boolean isTop = noteItem.getSchoolTop() > 0;
                iv.setTopVisible(isTop);
            }
        }
        return convertView;
    }

    @Override
    public boolean isEmpty() {
        // A null or zero-size item list counts as empty here before the base class is asked.
        if (items == null || items.size() == 0) {
            return true;
        }
        return super.isEmpty();
    }

}
