/*
 * Shows sub apps in rows where each item is itself a list of SubApp, drawn as a four-column grid.
 * Each getView builds a new SubAppGridItemAdapter sized from the current screen width and hands it
 * that position's list. It also passes down the click listener, so a tap on any cell reaches the
 * listener set here.
 */
package com.belvaza.ui.activity.circleadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.app.ui.ItemListAdapter;
import com.belvaza.rest.entities.index.SubApp;
import com.belvaza.ui.widget.MyGridView;

import java.util.List;

/**
 * 宫格子应用适配
 */
public class SubAppGridAdapter extends ItemListAdapter<List<SubApp>> {

    private Context mContext;

    private LayoutInflater inflater;

    public SubAppGridAdapter(Context context) {
        super(context);
        this.mContext = context;
        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    private class GridViewHolder {
        MyGridView gridView;
    }

    private SubAppGridItemAdapter.OnSubAppItemClickListener listener;

    /**
     * Null is ignored, so the last non-null listener stays in place.
     */
    public void setOnSubAppClickListener(SubAppGridItemAdapter.OnSubAppItemClickListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        GridViewHolder holder = null;
        if (convertView != null) {
            view = convertView;
            holder = (GridViewHolder) view.getTag();
        } else {

            view = inflater.inflate(R.layout.item_index_gridview, null);
            holder = new GridViewHolder();
            holder.gridView = (MyGridView) view.findViewById(R.id.gvApp);
            holder.gridView.setNumColumns(4);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            holder.gridView.setLayoutParams(lp);

            view.setTag(holder);

        }

        // The screen width is read on every bind and passed to the inner adapter, which derives
        // column and icon sizes from it.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        if (items.size() > 0) {
            SubAppGridItemAdapter adapter = new SubAppGridItemAdapter(context, width);
            adapter.replaceItems(items.get(position));
            holder.gridView.setAdapter(adapter);
            // The order relative to setAdapter does not matter, because a click reads the inner
            // adapter's listener field at click time.
            adapter.setOnItemClickListener(listener);
        }

        return view;
    }

}
