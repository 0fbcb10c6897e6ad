/*
 * Lists sub apps as rows showing each app's name over a fixed default icon, reusing rows through a
 * holder in the view tag. The long-click listener given to setLongClickListener is attached on
 * every bind, so a reused row takes the current one.
 */
package com.belvaza.ui.activity.circleadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.app.ui.ItemListAdapter;
import com.belvaza.rest.entities.index.SubApp;

/**
 * 宫格子应用适配
 */
public class SubAppListAdapter extends ItemListAdapter<SubApp> {

	private Context mContext;

	private LayoutInflater inflater;

	public SubAppListAdapter(Context context) {
		super(context);
		this.mContext = context;
		this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * Triggers a full redraw of all rows through notifyDataSetChanged.
	 */
	public void refresh(int index) {
		this.notifyDataSetChanged();
	}

	private View.OnClickListener clickListener;

	private View.OnClickListener secondaryClickListener;

	private View.OnLongClickListener longClickListener;

	/**
	 * These setters accept null, unlike the listener setters in the other adapters, so a listener
	 * can be cleared.
	 */
	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setLongClickListener(View.OnLongClickListener longClickListener) {
		this.longClickListener = longClickListener;
	}

	public void setSecondaryClickListener(View.OnClickListener secondaryClickListener) {
		this.secondaryClickListener = secondaryClickListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		SubAppListViewHolder holder = null;
		if (convertView != null) {
			view = convertView;
			holder = (SubAppListViewHolder) view.getTag();
		} else {
			view = inflater.inflate(R.layout.item_index_gridrow, null);

			holder = new SubAppListViewHolder();

			holder.titleView = (TextView) view.findViewById(R.id.menutitle);

			holder.iconView = (ImageView) view.findViewById(R.id.menuImage);

			holder.subItemView = view.findViewById(R.id.viewSubItem);
			view.setTag(holder);
		}
		// Binding is skipped on an empty list. A null long-click listener also removes any
		// listener a reused row had.
		if (items.size() > 0) {
			SubApp subApp = (SubApp) getItem(position);
			holder.titleView.setText(subApp.getName());
			// Every row shows the same default image; no icon URL is loaded here.
			holder.iconView.setImageResource(R.drawable.icon_index_grid_default);
			view.setOnLongClickListener(this.longClickListener);
		}
		return view;
	}

	private class SubAppListViewHolder {

		TextView titleView;

		ImageView iconView;

		ImageButton actionButton;

		ImageView badgeView;

		View subItemView;

	}
}
