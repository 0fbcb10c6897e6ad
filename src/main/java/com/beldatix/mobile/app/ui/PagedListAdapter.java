/*
 * Adds paging state to ItemListAdapter: a page size, an offset that grows by one page per call, a
 * page index, a total count, a more-pages flag and a load-more listener. The adapter holds these
 * for the caller and does not act on them itself.
 */
package com.beldatix.mobile.app.ui;

import android.content.Context;

/**
 * 提供对列表项数据的按分页操作。<br>
 * 提供预定义的分页索引、分页尺寸和分页滚动加载功能支持；
 */
public class PagedListAdapter<T> extends ItemListAdapter<T> {
	
	public static interface OnLoadMoreListener {
		public void onLoadMore();
	}

	private int pageSize = 20;
	private int offset = 0;
	private int pageIndex = 0;
	private int totalCount = 0;
	
	private boolean hasMore;
	private OnLoadMoreListener loadListener;

	public PagedListAdapter(Context context) {
		super(context);
	}
	
	public int getItemCount() {
		return items.size();
	}
	
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setLoadListener(OnLoadMoreListener loadListener) {
		this.loadListener = loadListener;
	}
	
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}
	
	public int getPageSize() {
		return pageSize;
	}
	
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	
	public int getPageIndex() {
		return pageIndex;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	
	public int getOffset() {
		return offset;
	}
	
	/**
	 * Zeroes only the offset and the page index; page size, total count, hasMore and the listener
	 * keep their values.
	 */
	public void reset() {
		offset = 0;
		pageIndex = 0;
	}
	
	/**
	 * With the default size of 20, two calls move the offset from 0 to 40; a later setPageSize
	 * affects only the steps after it.
	 */
	public void advanceOffset() {
		offset += pageSize;
	}
	
	public boolean isHasMore() {
		return hasMore;
	}
	
	public int getTotalCount() {
		return totalCount;
	}
	
	public OnLoadMoreListener getLoadListener() {
		return loadListener;
	}
}
