/*
 * Shows one forum reply with its author header, content, time, an optional picture and a like
 * toggle, plus header rows for hot and all replies with only-author and sort switches. bind stores
 * the reply and its post, then fills the views. Tapping the like row calls toggleLike, which flips
 * the like state on the stored reply and updates the count and colors at once. It then broadcasts
 * the changed reply and only after that sends the request. Callers wire the only-author and sort
 * taps through their setters, and the mode setters change only labels and icons.
 */
package com.belvaza.bbswidget;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;
import com.belvaza.rest.entities.bbs.LikeReplyReqData;
import com.belvaza.ui.helper.DateFormatHelper;
import com.belvaza.utils.ImageLoader;

public class BbsReplyInfoView extends LinearLayout implements View.OnClickListener {

	/**
	 * Appended only to the thumbnail request; the click handler gets the image URL without it.
	 */
	private static final String SIZE_SUFFIX = "-200_200";

	private LinearLayout hotReplyLayout;

	private LinearLayout allReplyLayout;

	private LinearLayout replyContentLayout;

	private LinearLayout likeLayout;

	private TextView allReplyText;

	private TextView onlyAuthorText;

	private TextView sortText;

	private AuthorInfoView authorInfoView;

	private TextView contentText;

	private TextView timeText;

	private TextView likeCountText;

	private ImageView photoView;

	private ImageView likeIcon;

	private ListView commentList;

	/**
	 * Set by bind and read by toggleLike, so bind must run before the like row is tapped.
	 */
	private BbsReplayItemInfo replyItem;

	private BbsInfoResult bbsInfo;

	public BbsReplyInfoView(Context context) {
		super(context);
		initViews();
	}

	public BbsReplyInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.widget_bbs_reply_info, this);

		hotReplyLayout = (LinearLayout) findViewById(R.id.layout_hot_reply);
		allReplyLayout = (LinearLayout) findViewById(R.id.layout_all_reply);

		replyContentLayout = (LinearLayout) findViewById(R.id.layout_reply_content);

		likeLayout = (LinearLayout) findViewById(R.id.layout_reply_like);

		likeLayout.setOnClickListener(this);

		allReplyText = (TextView) findViewById(R.id.tv_all_reply);
		onlyAuthorText = (TextView) findViewById(R.id.tv_onlyAuthor);
		sortText = (TextView) findViewById(R.id.tv_sort);

		authorInfoView = (AuthorInfoView) findViewById(R.id.authorInfoView);

		contentText = (TextView) findViewById(R.id.tv_content);

		photoView = (ImageView) findViewById(R.id.iv_picture);
		likeIcon = (ImageView) findViewById(R.id.iv_like);

		commentList = (ListView) findViewById(R.id.comman_list);

		timeText = (TextView) findViewById(R.id.tv_time);

		likeCountText = (TextView) findViewById(R.id.tv_like_num);
	}

	public ListView getCommentList() {
		return commentList;
	}

	public void setLikeCount(int likeCount) {
		// Zero or a negative count shows an empty label rather than 0.
		likeCountText.setText(likeCount > 0 ? String.valueOf(likeCount) : "");
	}

	public void setReplyCount(long replyCount) {
		// For example, 12 gives 全部回复(12).
		allReplyText.setText("全部回复(" + replyCount + ")");
	}

	public void setContent(SpannableString content) {
		contentText.setText(content);
	}

	public void setOnlyAuthorClickListener(OnClickListener clickListener) {
		onlyAuthorText.setOnClickListener(clickListener);
	}

	public void bind(BbsReplayItemInfo replyItem, BbsInfoResult bbsInfo) {

		this.replyItem = replyItem;
		this.bbsInfo = bbsInfo;

		// getRootView returns the topmost view of the hierarchy this header belongs to, so the
		// white background lands on that root, not only on the header.
		authorInfoView.getRootView().setBackgroundColor(getResources().getColor(R.color.white));

		authorInfoView.setAuthorName(replyItem.getName());
		authorInfoView.setSchoolName(replyItem.getSchoolName());
		authorInfoView.setGender(replyItem.getSex());
		authorInfoView.loadAvatar(replyItem.getIcon(), replyItem.getVip());
		authorInfoView.setAvatarClickListener(new ReplyAuthorClickListener(this, replyItem));

		authorInfoView.setFloorNum(replyItem.getFloor() + "楼");
		authorInfoView.setFloorVisible(true);

		contentText.setText(replyItem.getContent());

		// getUserId is unboxed, so a null reply user id throws; replies by the post's own author
		// get the bbs_user_replay color.
		if (replyItem.getUserId().longValue() == bbsInfo.getUserId()) {
			contentText.setTextColor(getContext().getResources().getColor(R.color.bbs_user_replay));
		} else {
			contentText.setTextColor(getContext().getResources().getColor(R.color.text_66));
		}

		setTime(replyItem.getTime());

		// A null like flag or null count is shown as not liked and 0.
		Boolean isLiked = replyItem.getIsLike() == null ? false : replyItem.getIsLike();
		setLiked(isLiked);

		setLikeCount(replyItem.getLikeCount() == null ? 0 : replyItem.getLikeCount());

		// The picture needs both the photo list and its base path; if either is empty the picture
		// is hidden.
		if (TextUtils.isEmpty(replyItem.getPhotos()) || TextUtils.isEmpty(replyItem.getPhotosPath())) {
			photoView.setVisibility(View.GONE);
		} else {
			JSONArray images = JSONArray.parseArray(replyItem.getPhotos());
			if (images == null || images.size() <= 0) {
				photoView.setVisibility(View.GONE);
			} else {
				photoView.setVisibility(View.VISIBLE);
				// Only the first photo is shown, and a null entry leaves the URL as the bare path.
				// For example, path p/ and entry a.jpg load p/a.jpg-200_200 and open p/a.jpg.
				final String imageUrl = images.get(0) == null ? "" : images.get(0).toString();
				final String fullImageUrl = replyItem.getPhotosPath() + imageUrl;
				ImageLoader.load(getContext(), fullImageUrl + SIZE_SUFFIX).placeholder(R.drawable.icon_default_picture)
						.into(photoView);
				photoView.setOnClickListener(new ReplyImageClickListener(this, fullImageUrl));
			}
		}
	}

	public void setTime(String time) {
		// time must be a decimal long string; null or any other text makes Long.valueOf throw
		// NumberFormatException.
		timeText.setText(DateFormatHelper.formatTime(Long.valueOf(time)));
	}

	/**
	 * Changes only the icon and the count color, not the number.
	 */
	public void setLiked(boolean isLiked) {
		if (isLiked) {
			likeIcon.setImageResource(R.drawable.like_reply_check);
			likeCountText.setTextColor(getResources().getColor(R.color.text_orange30));
		} else {
			likeIcon.setImageResource(R.drawable.like_reply_normal);
			likeCountText.setTextColor(getResources().getColor(R.color.text_99));
		}
	}

	/**
	 * The local state is updated before the request is sent: action 1 likes and -1 unlikes. For
	 * example, an unliked reply with count 4 sends action 1 and shows 5; tapped again, it sends -1
	 * and shows 4.
	 */
	protected void toggleLike() {
		LikeReplyReqData req = new LikeReplyReqData();
		// A reply whose like flag was never set is treated as not liked, matching what bind shows.
		boolean wasLiked = Boolean.TRUE.equals(replyItem.getIsLike());
		req.setAction(wasLiked ? -1 : 1);
		req.setReplyId(replyItem.getId());
		replyItem.setIsLike(!wasLiked);
		setLiked(replyItem.getIsLike());
		if (replyItem.getIsLike()) {
			replyItem.setLikeCount((replyItem.getLikeCount() == null ? 0 : replyItem.getLikeCount()) + 1);
			likeCountText.setTextColor(getResources().getColor(R.color.text_orange30));
		} else {
			replyItem.setLikeCount((replyItem.getLikeCount() == null ? 0 : replyItem.getLikeCount()) - 1);
			likeCountText.setTextColor(getResources().getColor(R.color.text_99));
		}
		setLikeCount(replyItem.getLikeCount());
		// The updated reply is broadcast under the action reply_change before the request is sent.
		Intent it = new Intent();
		it.setAction("reply_change");
		it.putExtra("data", replyItem);

		getContext().sendBroadcast(it);

		// The request goes through the RemoteAccessor bean with the request data as JSON, and
		// ReplyLikeCallback receives this view.
		BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class)
				.request(req.getRequestMethod(), null, req.toJsonString(), new ReplyLikeCallback(this));
	}

	public void setSortClickListener(OnClickListener clickListener) {
		sortText.setOnClickListener(clickListener);
	}

	public void setHotReplyVisible(boolean isHotVisible) {
		hotReplyLayout.setVisibility(isHotVisible ? View.VISIBLE : View.GONE);
	}

	public void setAllReplyVisible(boolean isAllVisible) {
		allReplyLayout.setVisibility(isAllVisible ? View.VISIBLE : View.GONE);
	}

	public void setContentVisible(boolean isContentVisible) {
		replyContentLayout.setVisibility(isContentVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * In only-author mode the label reads 查看全部 with the all icon; otherwise it reads 只看楼主 with the
	 * only icon.
	 */
	public void setOnlyAuthorMode(boolean isOnlyAuthorMode) {
		if (isOnlyAuthorMode) {
			onlyAuthorText.setText("查看全部");
			onlyAuthorText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bbs_note_detail_all, 0, 0, 0);
		} else {
			onlyAuthorText.setText("只看楼主");
			onlyAuthorText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bbs_note_detail_only, 0, 0, 0);
		}
	}

	public void setSortOrder(boolean isDesc) {
		if (isDesc) {
			sortText.setText("倒序查看");
			sortText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bbs_note_detail_desc, 0, 0, 0);

		} else {
			sortText.setText("正序查看");
			sortText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bbs_note_detail_sort, 0, 0, 0);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the like row is routed here; any other id falls through with no action.
		switch (v.getId()) {
		case R.id.layout_reply_like: {
			toggleLike();
		}
			break;
		}
	}
}
