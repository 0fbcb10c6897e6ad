/*
 * A compound LinearLayout that inflates a post-author header into itself and exposes setters for
 * the avatar with an optional VIP mark, the name, a gender icon, the school text, a floor number
 * and an expand arrow. Both constructors run initViews before returning, so every setter can rely
 * on the cached child references, and callers may push values in any order. getRootView is
 * overridden to hand back the inner container rather than the window's top-level view.
 */
package com.belvaza.bbswidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.belvaza.ui.widget.MarkImageView;
import com.belvaza.utils.ImageLoader;

public class AuthorInfoView extends LinearLayout {
	public AuthorInfoView(Context context) {
		super(context);
		initViews();
	}

	public AuthorInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private View containerView;
	private TextView floorView;
	private MarkImageView avatarView;
	private TextView authorView;
	private TextView replyView;
	private TextView schoolView;
	private ImageView stretchView;

	private TextView titleView;
	/**
	 * Must complete before any setter runs, because each setter dereferences a field cached here;
	 * the layout is inflated with attachToRoot true, so its children become this view's children.
	 */
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.bbs_note_profile_container, this, true);
		containerView = findViewById(R.id.bbs_author_container);
		containerView
				.setBackgroundResource(R.color.white);
		floorView = (TextView) findViewById(R.id.bbs_reply_floor_num);
		avatarView = (MarkImageView) findViewById(R.id.bbs_author_img);
		authorView = (TextView) findViewById(R.id.bbs_note_author);
		replyView = (TextView) findViewById(R.id.act_bbs_note_reply);
		schoolView = (TextView) findViewById(R.id.bbs_note_author_customname);
		stretchView = (ImageView) findViewById(R.id.bbs_note_author_strech);
	}

	public void setAvatarClickListener(OnClickListener l) {
		avatarView.setOnClickListener(l);
	}

	public void setAuthorName(String authorName) {
		authorView.setText(authorName);
	}

	/**
	 * The mark is chosen before the image load starts, and -1 is the value this class passes for
	 * no mark; the avatar is then loaded as a circle with a default placeholder while the URL
	 * resolves.
	 */
	public void loadAvatar(String url, boolean isVip) {
		if (isVip)
			avatarView.setMarkResId(R.drawable.icon_real_v_bigger);
		else
			avatarView.setMarkResId(-1);
		ImageLoader.load(getContext(), url).circle(true)
				.placeholder(R.drawable.icon_default_avator)
				.into(avatarView);
	}

	public void setFloorVisible(boolean isVisible) {
		if (isVisible) {
			floorView.setVisibility(VISIBLE);
		} else {
			floorView.setVisibility(GONE);
		}
	}

	/**
	 * Only the exact string "男" selects the male icon; null, empty or any other value gets the
	 * female icon, drawn at the left of the school text view.
	 */
	public void setGender(String sex) {
		if ("男".equals(sex)) {
			schoolView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_male,0, 0, 0);
		} else {
			schoolView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_femal,0,0,0);
		}
	}

	public void setStretchVisible(boolean isVisible) {
		if (isVisible) {
			stretchView.setVisibility(VISIBLE);
		} else {
			stretchView.setVisibility(GONE);
		}
	}

	public void setSchoolName(String schoolName) {
		schoolView.setText(schoolName);
	}

	public void setFloorNum(String floor) {
		floorView.setText(floor);
	}

	/**
	 * Ignores its argument; list items show the post time in their own text view instead.
	 */
	@Deprecated
	public void setTime(String timeStamp) {
	}

	/**
	 * Callers of getRootView on this view receive the inflated container, not the framework's
	 * top-level view.
	 */
	@Override
	public View getRootView() {
		return containerView;
	}
}
