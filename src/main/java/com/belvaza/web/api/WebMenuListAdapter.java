package com.belvaza.web.api;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题栏下拉菜单的列表，每项显示菜单标题
 */
public class WebMenuListAdapter extends BaseAdapter {

	private Context context;
	private List<WebMenuItem> listItems = new ArrayList<WebMenuItem>();

	public WebMenuListAdapter(Context context) {
		this.context = context;
	}

	public void setListItem(List<WebMenuItem> items) {
		listItems = items;
		notifyDataSetChanged();
	}

	public List<WebMenuItem> getListItems() {
		return listItems;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(listItems.get(position).getTitle());
		return convertView;
	}
}
