/*
 * Shows the author header for a bulletin-board post: an avatar with an optional verified mark, the
 * name, a gender icon beside the school name, a formatted time and an optional floor label. The
 * constructor inflates the layout into this view and caches its children. bind then fills them
 * from a BbsAuthorInfo and gives the avatar an AuthorClickListener, which reads the context field
 * back to start the author's home page. Every public setter returns this so calls can be chained.
 */
package com.belvaza.bbswidget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.belvaza.rest.entities.bbs.BbsAuthorInfo;
import com.belvaza.ui.helper.DateFormatHelper;
import com.belvaza.ui.widget.MarkImageView;
import com.belvaza.utils.ImageLoader;

public class AuthorInfoView2 extends LinearLayout {

	/**
	 * Package-private so AuthorClickListener can start its activity from the same context.
	 */
	Context context;

	private LayoutInflater inflater;

	private View container;

	private View authorContainer;

	private MarkImageView avatarView;

	private TextView nameText;

	private TextView replyText;

	private TextView customNameText;

	private TextView timeText;

	private TextView floorText;

	private ImageView stretchIcon;

	public AuthorInfoView2(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		// Inflated into this layout; the views below are looked up inside it.
		container = inflater.inflate(R.layout.bbs_note_profile_container, this, true);
		authorContainer = container.findViewById(R.id.bbs_author_container);
		authorContainer.setBackgroundResource(R.color.bg_bbs_profile);
		floorText = (TextView) container.findViewById(R.id.bbs_reply_floor_num);
		avatarView = (MarkImageView) container.findViewById(R.id.bbs_author_img);
		nameText = (TextView) container.findViewById(R.id.bbs_note_author);
		replyText = (TextView) container.findViewById(R.id.act_bbs_note_reply);
		customNameText = (TextView) container.findViewById(R.id.bbs_note_author_customname);
		timeText = (TextView) container.findViewById(R.id.bbs_note_time);
		stretchIcon = (ImageView) container.findViewById(R.id.bbs_note_author_strech);
	}

	public AuthorInfoView2 setBackgroundRes(int resId) {
		authorContainer.setBackgroundResource(resId);
		return this;
	}

	public AuthorInfoView2 bind(BbsAuthorInfo info) {
		// getVip is a Boolean, so null counts as not verified, and in that case -1 is passed as
		// the mark.
		if (info.getVip() != null && info.getVip()) {
			avatarView.setMarkResId(R.drawable.icon_real_v_bigger);
		} else {
			avatarView.setMarkResId(-1);
		}

		// 头像
		ImageLoader.load(context, info.getIcon()).circle(true).placeholder(R.drawable.icon_default_avator).into(avatarView);

		// 名字
		nameText.setText(TextUtils.isEmpty(info.getName()) ? "" : info.getName());

		// 性别、大学、时间
		if (!TextUtils.isEmpty(info.getSex()) && info.getSex().equals("男")) {
			// Only the exact value 男 gets the male icon; any other value, including empty or null,
			// gets the female icon.
			customNameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_male, 0, 0, 0);
		} else {
			customNameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_femal, 0, 0, 0);
		}
		customNameText.setText(TextUtils.isEmpty(info.getSchoolName()) ? "" : info.getSchoolName());
		timeText.setText(DateFormatHelper.formatTime(Long.valueOf(info.getTime())));

		// A new listener replaces any earlier one, so on a reused view a tap opens the page of the
		// last bound author.
		avatarView.setOnClickListener(new AuthorClickListener(this, info));
		return this;
	}

	public AuthorInfoView2 setStretchVisible(boolean isStrechVisible) {
		if (isStrechVisible) {
			stretchIcon.setVisibility(View.VISIBLE);
		} else {
			stretchIcon.setVisibility(View.GONE);
		}
		return this;
	}

	/**
	 * The floor text is only updated when the label is shown; hiding uses GONE, so the label takes
	 * no space.
	 */
	public AuthorInfoView2 setFloorVisible(boolean isVisible, String floorString) {
		if (isVisible) {
			floorText.setVisibility(View.VISIBLE);
			floorText.setText(floorString);
		} else {
			floorText.setVisibility(View.GONE);
		}
		return this;
	}

}
