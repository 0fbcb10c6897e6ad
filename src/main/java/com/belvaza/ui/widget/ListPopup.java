/*
 * Popup whose content is a ListView bound to the adapter given at construction. The list draws no
 * dividers and uses a default popup background. Item clicks pass through ListItemClickListener to
 * the listener from setItemClickListener, looked up at click time.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.drarara.jinmifeng.ncp.R;

/**
 * 列表弹出窗口
 */
public class ListPopup extends PopupBase {
	protected ListView listView;
	protected BaseAdapter adapter;
	protected Context context;

	public ListPopup(Context context, BaseAdapter adapter) {
		this.context = context;
		this.adapter = adapter;
		init();
	}

	/**
	 * Package-private so that ListItemClickListener can read it at each click.
	 */
	AdapterView.OnItemClickListener itemClickListener;

	public void setItemClickListener(
			AdapterView.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	protected View createView() {
		listView = new ListView(context);
		// A height of 0 removes the gaps between rows, so rows draw no divider.
		listView.setDividerHeight(0);
		listView.setAdapter(this.adapter);
		listView.setBackgroundResource(R.drawable.popwindow_bg);
		listView.setOnItemClickListener(new ListItemClickListener(this));
		return listView;
	}

	public void setBackgroundResourceId(int resId) {
		// listView is null until createView has run, so calling this earlier throws
		// NullPointerException.
		listView.setBackgroundResource(resId);
	}

	public ListView getListView() {
		return listView;
	}
}
