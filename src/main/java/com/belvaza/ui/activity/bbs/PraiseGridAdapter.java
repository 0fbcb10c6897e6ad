/*
 * Grid adapter for the avatars of users who liked a post. It shows at most MAX_VISIBLE_COUNT
 * avatar cells, plus one trailing "more" cell when the total passed in exceeds what is shown.
 * getView binds each avatar cell to a PraiseItemClickListener and the extra cell to a
 * PraiseMoreClickListener. Both read the package-visible listener fields set here when clicked, so
 * the setters can run at any time before a click.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.app.ui.ItemListAdapter;
import com.belvaza.rest.entities.bbs.BbsItemListener;
import com.belvaza.rest.entities.bbs.LikeListItem;
import com.belvaza.ui.widget.MarkImageView;
import com.belvaza.utils.ImageLoader;

public class PraiseGridAdapter extends ItemListAdapter<LikeListItem> {

	public static final int MAX_VISIBLE_COUNT = 7;
	BbsItemListener userClickListener;
	LikerSelectListener userSelectedListener;
	View.OnClickListener moreClickListener;
    /**
     * Total number of likes, fixed at construction; it alone decides whether the extra more cell
     * is added.
     */
    private int totalCount;

    public PraiseGridAdapter(Context context, int totalCount) {
        super(context);
        this.totalCount = totalCount;
    }

	public void setMoreClickListener(View.OnClickListener listener) {
		this.moreClickListener = listener;
	}

	public void setUserClickListener(BbsItemListener listener) {
		this.userClickListener = listener;
	}

	public void setUserSelectedListener(LikerSelectListener listener) {
		// A null listener is ignored, so a listener set earlier cannot be cleared through this
		// setter.
		if (listener != null)
			this.userSelectedListener = listener;
	}

	@Override
	public int getCount() {
		// For example, 10 loaded items with totalCount 12 give 7 visible cells plus 1 more cell,
		// so 8; 3 items with totalCount 3 give 3.
		int visibleCount = items.size() > MAX_VISIBLE_COUNT ? MAX_VISIBLE_COUNT : items.size();
		// 添加一个是否大于总数的判断
		return visibleCount < totalCount ? (visibleCount + 1) : visibleCount;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		PraiseViewHolder viewHodler = null;
		View view = null;
		if (convertView != null) {
			viewHodler = (PraiseViewHolder) convertView.getTag();
			view = convertView;
		} else {
			view = LayoutInflater.from(context).inflate(R.layout.item_bbs_gridrow_praise_img, null);
			viewHodler = new PraiseViewHolder();
			viewHodler.avatarView = (MarkImageView)view.findViewById(R.id.bbs_author_img);
			view.setTag(viewHodler);
		}

		// 最后一项且总数多于已显示数量时，显示更多的图标
		if (position < (getCount() - 1) || totalCount <= Math.min(items.size(), MAX_VISIBLE_COUNT)) {

			// This test mirrors getCount: the last position is the more cell only when totalCount
			// exceeds the visible avatar count, so every position reaching here is below
			// items.size().
			LikeListItem item = items.get(position);
			viewHodler.avatarView.setMarkEnabled(false);
			ImageLoader.load(context, item.getIcon()).circle(true).placeholder(R.drawable.icon_default_avator).into(viewHodler.avatarView);

			view.setOnClickListener(new PraiseItemClickListener(this, item));

		} else {
			// A recycled view may have been an avatar cell, so the image and click listener are
			// both replaced here.
			viewHodler.avatarView.setImageResource(R.drawable.icon_liker_more);
			viewHodler.avatarView.setMarkEnabled(false);
			view.setOnClickListener(new PraiseMoreClickListener(this));
		}

		return view;
	}

	public interface LikerSelectListener {
		void onUserSelected(long userId);
	}

	private class PraiseViewHolder {
		MarkImageView avatarView;
	}
}
