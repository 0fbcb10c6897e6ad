/*
 * Shows a horizontal row of liker avatars for a post, followed by one trailing "more" button.
 * addAvatarViews creates maxAvatars avatar slots plus that button, all starting invisible.
 * setBbsInfo then hides the slots, reveals one per liker up to the cap, loads their images, and
 * shows the button once the liker count reaches the cap. The button carries the post id as a view
 * tag so its click listener can open the full liker list, while each avatar's listener is given
 * its own liker item.
 */
package com.belvaza.bbswidget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jd.jdsdk.R;
import com.beldatix.common.utils.AppUtils;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.LikeListItem;
import com.belvaza.ui.activity.bbs.BbsHomePageActivity;
import com.belvaza.ui.activity.bbs.BbsLikerDetailActivity;
import com.belvaza.ui.widget.MarkImageView;
import com.belvaza.utils.ImageLoader;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class BbsLikeAvatarList extends LinearLayout {
	/**
	 * Static, so one counter is shared by every instance that asks generateViewId for an id.
	 */
	private static final AtomicInteger idGenerator = new AtomicInteger(1);
	@Deprecated
	public static int generateViewId() {
		int result;
		do {
			result = idGenerator.get();
			int newValue = result + 1;

			if (newValue > 0x00FF_FFFF) {
				newValue = 1;
			}

			if (idGenerator.compareAndSet(result, newValue)) {
				return result;
			}
		} while (true);
	}

	private BbsInfoResult bbsInfo;
	/**
	 * Number of avatar slots; the child at index maxAvatars is the more button, so addAvatarViews
	 * leaves maxAvatars + 1 children.
	 */
	private int maxAvatars = 6;

	public BbsLikeAvatarList(Context context, int size) {
		super(context);
		setOrientation(HORIZONTAL);
		maxAvatars = size;
		addAvatarViews();
	}

	/**
	 * Creates no children; setMaxAvatars has to run before setBbsInfo so the slots exist.
	 */
	public BbsLikeAvatarList(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/**
	 * The more button shows once likeCount is at least maxAvatars; e.g. with 6 slots, 6 likers
	 * make it visible and 5 make it invisible. The post id is stored under the app_name key, which
	 * openLikerDetail reads back.
	 */
	private void updateAvatar(int likeCount, long shareId) {
		View moreButton = getChildAt(maxAvatars);
		if (likeCount >= maxAvatars) {
			if (moreButton != null) {
				moreButton.setVisibility(View.VISIBLE);
				moreButton.setTag(R.string.app_name, shareId);
			}
		} else {
			moreButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Clamps the count to the slot count so the loop never reaches the more button at index
	 * maxAvatars.
	 */
	private void setAvatarsVisible(int likeCount, boolean visible) {
		if (likeCount > maxAvatars) {
			likeCount = maxAvatars;
		}

		for (int i = 0; i < likeCount; ++i) {
			View childView = getChildAt(i);
			if (childView != null) {
				if (visible) {
					childView.setVisibility(View.VISIBLE);
				} else {
					childView.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	void openHomePage(long shareId) {
		Intent intent = new Intent(getContext(), BbsHomePageActivity.class);
		intent.putExtra("flag",
				com.drarara.jinmifeng.ncp.R.id.my_top);
		intent.putExtra("user_id", shareId);
		AppUtils.startActivity(getContext(),
				intent);
	}

	/**
	 * 打开点赞人列表
	 */
	void openLikerDetail(View view) {
		// Unboxes the post id that updateAvatar stored on the more button under the same key.
		long shareId = (long)view.getTag(R.string.app_name);
		Intent intent = new Intent(getContext(), BbsLikerDetailActivity.class);
		intent.putExtra("BUNDLE_KEY_SHAREID", shareId);
		AppUtils.startActivity(getContext(), intent);
	}

	private int toPixels(int dimenId) {
		return getResources().getDimensionPixelOffset(dimenId);
	}

	private void addAvatarViews() {
		// Runs maxAvatars + 1 times because of <=; the final pass builds the more button with a
		// generated id and the liker-list click listener.
		for (int i = 0; i <= maxAvatars; ++i) {
			MarkImageView imageView = new MarkImageView(getContext());
			if (i == maxAvatars) {
				imageView.setImageResource(com.drarara.jinmifeng.ncp.R.drawable.icon_liker_more);
				imageView.setId(generateViewId());
				imageView.setOnClickListener(new LikeAvatarClickListener(this));
			} else {
				imageView.setImageResource(com.drarara.jinmifeng.ncp.R.drawable.icon_default_avator);
			}
			imageView.setVisibility(View.INVISIBLE);
			addView(imageView, createAvatarParams());
		}
	}

	private void hideAvatars() {
		setAvatarsVisible(maxAvatars, false);
	}

	/**
	 * Each slot is a square of the 23dp dimension with the 3dp margin on all sides. If the view is
	 * already attached and its parent is shorter than size plus one margin, the parent's height is
	 * raised to that value.
	 */
	private LinearLayout.LayoutParams createAvatarParams() {
		int size = toPixels(com.drarara.jinmifeng.ncp.R.dimen.maign_23dp);
		int margin = toPixels(com.drarara.jinmifeng.ncp.R.dimen.maign_3dp);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
		params.setMargins(margin, margin, margin, margin);

		ViewGroup parent = (ViewGroup)getParent();
		if (parent != null) {
			int requiredHeight = size + margin;
			if (parent.getHeight() < requiredHeight) {
				ViewGroup.LayoutParams parentParams = parent.getLayoutParams();
				parentParams.height = requiredHeight;
				parent.setLayoutParams(parentParams);
			}
		}
		return params;
	}

	/**
	 * Appends maxAvatars + 1 new children after any existing ones.
	 */
	public void setMaxAvatars(int size) {
		this.maxAvatars = size;
		addAvatarViews();
	}

	/**
	 * All slots are hidden first so avatars from a previously bound post do not linger, then only
	 * as many as there are likers are revealed. A null or empty row list still calls updateAvatar
	 * with zero, which hides the more button.
	 */
	public void setBbsInfo(BbsInfoResult bbsInfo) {
		this.bbsInfo = bbsInfo;
		hideAvatars();

		List<LikeListItem> liker = this.bbsInfo.getLikeList().getRows();
		if (liker == null || liker.size() == 0) {
			updateAvatar(0, this.bbsInfo.getId());
			return;
		}

		updateAvatar(liker.size(), this.bbsInfo.getId());
		setAvatarsVisible(liker.size(), true);
		// e.g. 9 likers with 6 slots fill slots 0 to 5 and show the more button; 2 likers fill
		// slots 0 and 1 only.
		int max = liker.size() > maxAvatars ? maxAvatars : liker.size();
		for (int i = 0; i < max; ++i) {
			LikeListItem item = liker.get(i);
			MarkImageView avatarView = (MarkImageView) getChildAt(i);
			if (avatarView != null) {
				// Resets the slot to a default drawable before the load, so a reused slot does not
				// keep the previous liker's image while the new one arrives.
				avatarView
						.setImageResource(com.drarara.jinmifeng.ncp.R.drawable.icon_default_avathor);
				avatarView.setOnClickListener(new LikeAvatarClickListener2(this, item));
				ImageLoader.load(getContext(), item.getIcon()).circle(true)
						.placeholder(com.drarara.jinmifeng.ncp.R.drawable.icon_default_avator)
						.into(avatarView);
			}
		}
	}
}
