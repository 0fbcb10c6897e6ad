/*
 * Supplies the rows for the home menu dialog's list. Each item's icon resource and title are bound
 * into an inflated dialog_home_menu_item row, and rows are reused through a ViewHolder kept in the
 * row's tag.
 */
package com.belvaza.ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;

import java.util.List;

public class HomeMenuAdapter extends ArrayAdapter<HomeMenuDialogView.HomeMenuItem> {
	private LayoutInflater inflater;

	public HomeMenuAdapter(Context context,
			List<HomeMenuDialogView.HomeMenuItem> users) {
		// Resource id 0 is enough here because getView inflates its own layout instead of using
		// ArrayAdapter's default one.
		super(context, 0, users);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			// With attachToRoot false the list attaches the row itself, while parent still
			// supplies the layout params.
			convertView = inflater.inflate(R.layout.dialog_home_menu_item, parent, false);
			holder.icon = (ImageView)convertView.findViewById(R.id.iv_image);
			holder.title = (TextView)convertView.findViewById(R.id.tv_title);
			
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder, so findViewById runs once per inflated
			// row, not on every bind.
			holder = (ViewHolder)convertView.getTag();
		}
		HomeMenuDialogView.HomeMenuItem item = getItem(position);
		holder.icon.setImageResource(item.resId);
		holder.title.setText(item.title);

		return convertView;
	}
	public class ViewHolder{
		public ImageView icon;
		public TextView title;
	}
}
