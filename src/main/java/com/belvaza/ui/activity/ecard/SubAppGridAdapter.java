/*
 * Builds grid cells for sub-app entries and reuses cells through a holder stored as the view tag.
 * Each cell shows the app's name and description. Its icon is the app id parsed as an integer
 * drawable resource id.
 */
package com.belvaza.ui.activity.ecard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.app.ui.ItemListAdapter;
import com.belvaza.rest.entities.index.SubApp;

public class SubAppGridAdapter extends ItemListAdapter<SubApp> {
	private LayoutInflater inflater;
	private Context context;

	public SubAppGridAdapter(Context context) {
		super(context);
		this.context = context;
		// The literal equals Context.LAYOUT_INFLATER_SERVICE.
		this.inflater = ((LayoutInflater) this.context
				.getSystemService("layout_inflater"));
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		GridRowHolder gridrowholder;

		// Any non-null recycled view is taken to be a cell built here, because its tag is cast
		// without a check.
		if (view != null)
			gridrowholder = (GridRowHolder) view.getTag();
		else {
			view = inflater.inflate(R.layout.item_ecard_gridrow, null);
			gridrowholder = new GridRowHolder();
			gridrowholder.icon = (ImageView) view.findViewById(R.id.menuImage);
			gridrowholder.nameText = (TextView) view.findViewById(R.id.tvName);
			gridrowholder.descText = (TextView) view.findViewById(R.id.tvDesp);
			gridrowholder.subItemView = view.findViewById(R.id.viewSubItem);
			view.setTag(gridrowholder);
		}

		if (items.size() > 0) {
			SubApp app = (SubApp) getItem(i);
			gridrowholder.nameText.setText(app.getName());
			gridrowholder.descText.setText(app.getAppDesc());
			// The id must be a decimal string; otherwise Integer.valueOf throws
			// NumberFormatException.
			int icon = Integer.valueOf(app.getId()).intValue();
			gridrowholder.icon.setImageResource(icon);
		}

		return view;
	}

	private class GridRowHolder {
		ImageView icon;
		TextView nameText;
		TextView descText;
		View subItemView;
	}
}
