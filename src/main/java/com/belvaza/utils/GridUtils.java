package com.belvaza.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * GridView辅助
 */
public class GridUtils {

	public static void setColumns(GridView grid, int columns) {
		grid.setNumColumns(columns);
	}

	/**
	 * 按columns列计算全部行的高度，设为GridView的高度
	 */
	public static void adjustGridHeight(GridView grid, int columns) {
		ListAdapter adapter = grid.getAdapter();
		if (adapter == null || adapter.getCount() == 0 || columns <= 0) {
			return;
		}
		View item = adapter.getView(0, null, grid);
		item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int rows = (adapter.getCount() + columns - 1) / columns;
		ViewGroup.LayoutParams params = grid.getLayoutParams();
		if (params == null) {
			return;
		}
		params.height = item.getMeasuredHeight() * rows + grid.getVerticalSpacing() * (rows - 1);
		grid.setLayoutParams(params);
	}
}
