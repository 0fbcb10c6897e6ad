/*
 * List adapter that keeps its rows in a public list. Each add, remove or clear that changes the
 * list notifies the view, and getView hands back the recycled view unchanged.
 */
package com.beldatix.mobile.app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供ListAdapter默认实现；<br>
 * 提供对列表项数据操作，包括项的添加、删除、重置、更新等功能封装；
 * 
 * @param <T>
 *            ListView列表索引的数据类型
 */
public class ItemListAdapter<T> extends BaseAdapter {
	
	public Context context;
	public List<T> items = new ArrayList<T>();

	public ItemListAdapter(Context context) {
        this.context = context;
    }

	public void removeItem(T item) {
		items.remove(item);
		this.notifyDataSetChanged();
	}
	
	public void replaceItems(List<T> itemList) {
		this.items.clear();
		// An empty or null list leaves the adapter cleared.
		addItems(itemList);
		// addItems notifies only for a non-empty list, so this covers the other case; each call
		// therefore notifies exactly once.
		if (itemList == null || itemList.isEmpty()) {
			this.notifyDataSetChanged();
		}
	}

	public void addItem(T item) {
		if (item != null) {
			items.add(item);
			this.notifyDataSetChanged();
		}
	}

	public void addItems(List<T> list) {
		if (list != null && list.size() > 0) {
			items.addAll(list);
			this.notifyDataSetChanged();
		}
	}

	public void removeItemAt(int index) {
		// An out-of-range index throws from get. Removal then goes through remove(Object), which
		// drops the first element equal to that item.
		T item = items.get(index);
		items.remove(item);
		this.notifyDataSetChanged();
	}

	public List<T> getItems() {
		return items;
	}

	public void clearItems() {
		if (items.size() > 0) {
			items.clear();
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the end gives null instead of throwing.
		if (items.size() <= position) {
			return null;
		}

		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}

}
