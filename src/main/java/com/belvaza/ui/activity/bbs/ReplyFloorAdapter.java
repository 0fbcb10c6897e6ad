/*
 * Adapter for reply floors. Each row shows the author's avatar with a VIP mark, name, school with
 * a gender icon, time, floor number, emoji-parsed content, an optional first photo and a nested
 * ListView of sub-replies. Each inflated row owns one ReplyDiscussAdapter, created once and reused
 * when the row is recycled. Every bind pushes the floor's sub-reply total, its rows and the shared
 * reply callback into that adapter. The constructor takes an Activity because showImages casts the
 * context to start the image pager.
 */
package com.belvaza.ui.activity.bbs;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.app.ui.ItemListAdapter;
import com.belvaza.emoji.KeyedSpannableCache;
import com.belvaza.rest.entities.bbs.BbsSubReplayListResult;
import com.belvaza.ui.helper.DateFormatHelper;
import com.belvaza.ui.image.ImageViewPagerActivity;
import com.belvaza.ui.widget.MarkImageView;
import com.belvaza.utils.ImageLoader;

public class ReplyFloorAdapter extends ItemListAdapter<BbsSubReplayListResult> {

	/**
	 * Appended after the first photo's name to build the thumbnail URL that getView loads.
	 */
	private static final String IMAGE_SIZE_SUFFIX = "-200_200";
	/**
	 * Handed to each nested ReplyDiscussAdapter on bind; while it is null, nested adapters keep
	 * whatever callback they already have.
	 */
	private ReplyDiscussAdapter.ReplyActionListener replyCallback;
    private KeyedSpannableCache<Long> emojiParser;

    public ReplyFloorAdapter(Activity context) {
		super(context);
		this.context = context;
        emojiParser = new KeyedSpannableCache<Long>(this.context);
	}

    final void showImages(int index, String[] pics) {
        // The cast holds because the constructor only accepts an Activity.
        ImageViewPagerActivity.start((Activity) context, index, pics);
    }

	public void setReplyCallback(ReplyDiscussAdapter.ReplyActionListener callback) {
		if (null != callback)
			this.replyCallback = callback;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReplyViewHolder viewHolder = null;
		View view;
		if (convertView == null) {
			viewHolder = new ReplyViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_bbs_reply_floor, null);
			viewHolder.containerView = view.findViewById(R.id.bbs_author_container);
			viewHolder.containerView.setBackgroundResource(R.color.white);
			viewHolder.avatarView = (MarkImageView)view.findViewById(R.id.bbs_author_img);
			viewHolder.nameView = (TextView)view.findViewById(R.id.bbs_note_author);
			viewHolder.schoolView = (TextView)view.findViewById(R.id.bbs_note_author_customname);
			viewHolder.timeView = (TextView)view.findViewById(R.id.bbs_note_time_note);
			viewHolder.floorNumView = (TextView)view.findViewById(R.id.bbs_reply_floor_num);
			viewHolder.floorNumView.setVisibility(View.VISIBLE);
			viewHolder.contentView = (TextView)view.findViewById(R.id.bbs_reply_floor_content);
			viewHolder.pictureView = (ImageView) view.findViewById(R.id.bbs_replay_floor_picture);
			viewHolder.replyList = (ListView)view.findViewById(R.id.comman_list);
			// One nested adapter per row view, kept in the ListView so that later binds can fetch
			// it back with getAdapter.
			ReplyDiscussAdapter adapter = new ReplyDiscussAdapter(context);
			viewHolder.replyList.setAdapter(adapter);
			viewHolder.replyList.setVisibility(View.VISIBLE);
			viewHolder.timeView.setVisibility(View.VISIBLE);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ReplyViewHolder)convertView.getTag();
			view = convertView;
		}
		
		BbsSubReplayListResult item = items.get(position);
		String url = "";
		// getPhotos holds a JSON array string; an empty value skips parsing and leaves the array
		// null.
		JSONArray photosArrary = TextUtils.isEmpty(item.getPhotos()) ? null : JSONArray.parseArray(item.getPhotos());
		if(!TextUtils.isEmpty(item.getPhotosPath()) && photosArrary != null && !photosArrary.isEmpty()){
			viewHolder.pictureView.setVisibility(View.VISIBLE);
			// For photos ["a.jpg"], the URL is getPhotosPath() followed by a.jpg-200_200.
			url = item.getPhotosPath() + photosArrary.get(0).toString() + IMAGE_SIZE_SUFFIX;
			ImageLoader.load(context, url).placeholder(R.drawable.icon_default_picture).into(viewHolder.pictureView);
		}else{
			viewHolder.pictureView.setVisibility(View.GONE);
		}
		// The listener is set even when no photo is shown; url then stays empty, and
		// ReplyPictureClickListener ignores the click.
		viewHolder.pictureView.setOnClickListener(new ReplyPictureClickListener(this, url));

		if(item.getVip()!= null && item.getVip()){
			viewHolder.avatarView.setMarkResId(R.drawable.icon_real_v_bigger);
		}else {
			viewHolder.avatarView.setMarkResId(-1);
		}
		ImageLoader.load(context, item.getIcon()).circle(true).into(viewHolder.avatarView);

		// ---》弹出用户详情

		viewHolder.avatarView.setOnClickListener(new ReplyAuthorClickListener(this, item));

		// 设置盖楼回复
		ReplyDiscussAdapter replyAdapter = (ReplyDiscussAdapter)viewHolder.replyList.getAdapter();
		// getReplySub must be non-null here; its total decides whether the nested list adds a more
		// row.
		replyAdapter.setTotalCount(item.getReplySub().getTotalCount());
		if(null != replyCallback){
			replyAdapter.setCallback(replyCallback);
		}
		replyAdapter.replaceItems(item.getReplySub().getRows());

		// 实体类中获取
		viewHolder.nameView.setText(item.getName());
		viewHolder.schoolView.setText(item.getSchoolName());
		
		// getSex must be non-null. Unlike PraisePersonAdapter, any value other than the male
		// marker gets the female icon instead of no icon.
		if (item.getSex().equals("男")) {
			viewHolder.schoolView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_male, 0, 0, 0 );
		} else {
			viewHolder.schoolView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_femal, 0, 0, 0);
		}
		viewHolder.timeView.setText(DateFormatHelper.formatTime(Long.valueOf(item.getTime())));
		// The floor number is followed by a suffix character, so floor 3 gives "3楼".
		viewHolder.floorNumView.setText(item.getFloor()+"楼");
		// Parsed content is cached per floor id.
		viewHolder.contentView.setText(emojiParser.getOrCreate(item.getId(), item.getContent()));
		return view;
	}

	private class ReplyViewHolder {
		MarkImageView avatarView;
		TextView nameView;
		TextView schoolView;
		TextView timeView;
		TextView floorNumView;
		TextView contentView;
		ListView replyList;
		View containerView;
		ImageView pictureView;
    }
}
