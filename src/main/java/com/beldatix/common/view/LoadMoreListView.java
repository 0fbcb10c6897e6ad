/*
 * Ties an XListView to a PagedListAdapter, so a page of data can replace or extend the list and
 * end the matching refresh or load-more state.
 */
package com.beldatix.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.beldatix.mobile.app.ui.PagedListAdapter;

import java.util.List;

public class LoadMoreListView<T> extends XListView{
	private PagedListAdapter<T> adapter;
	
	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoadMoreListView(Context context) {
		super(context);
	}
	
	public void bindAdapter(PagedListAdapter<T> adapter){
		this.adapter = adapter;
		setAdapter(adapter);
	}
	
	/**
	 * bindAdapter must run first, because this uses the adapter field directly. The method clears
	 * the items, calls reset, adds the first page and advances the offset, then ends the refresh
	 * and turns load more back on.
	 */
	public void refreshData(List<T> data){
		adapter.clearItems();
		adapter.reset();
		adapter.addItems(data);
		adapter.advanceOffset();
		
		stopRefresh();
		setLoadMoreEnabled(true);
	}
	
	/**
	 * Adds a page and advances the offset, then ends the load-more state so the next pull can fire
	 * again.
	 */
	public void appendData(List<T> data){
		adapter.addItems(data);
		adapter.advanceOffset();
		finishLoadMore();
	}

}
