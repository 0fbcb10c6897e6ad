/*
 * Fills one four-column grid of sub-app cells, each showing a title and an icon loaded from the
 * app's icon URL. The constructor that takes a width derives the icon size from the window width,
 * and getView applies it to every bound cell. Taps are wrapped in SubAppItemClickListener, which
 * forwards the app and the cell view to the listener set through setOnItemClickListener.
 */
package com.belvaza.ui.activity.circleadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.app.ui.ItemListAdapter;
import com.belvaza.rest.entities.index.SubApp;
import com.belvaza.utils.DensityUtils;
import com.belvaza.utils.ImageLoader;

import java.util.List;

public class SubAppGridItemAdapter extends ItemListAdapter<SubApp> {

    private int columnWidth = 0;

    private int iconWidth = 0;

    private int iconHeight = 0;

    OnSubAppItemClickListener listener;

    public SubAppGridItemAdapter(Context context, int windowWidth) {
        super(context);
        // Each column is a quarter of the window, and the icon is half a column minus 10dp in
        // pixels. A 1080 px window gives a 270 px column, then 135 - 30 = 105 when dpToPx returns
        // 30.
        columnWidth = computeColumnWidth(windowWidth);
        iconWidth = columnWidth / 2 - DensityUtils.dpToPx(context, 10.0F);
        iconHeight = columnWidth / 2 - DensityUtils.dpToPx(context, 10.0F);
    }

    private int computeColumnWidth(int windowWidth) {
        return windowWidth / 4;
    }

    /**
     * Leaves columnWidth and both icon sizes at 0.
     */
    public SubAppGridItemAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnSubAppItemClickListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    private class SubAppGridItemViewHolder {

        TextView titleView;

        ImageView iconView;

        ImageButton actionButton;

        ImageView badgeView;

        View subItemView;

    }

    @Override
    public List<SubApp> getItems() {
        return super.getItems();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        SubAppGridItemViewHolder holder = null;
        if (convertView != null) {
            view = convertView;
            holder = (SubAppGridItemViewHolder) view.getTag();
        } else {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.item_index_gridrow, null);

            holder = new SubAppGridItemViewHolder();

            holder.titleView = (TextView) view.findViewById(R.id.menutitle);
            holder.iconView = (ImageView) view.findViewById(R.id.menuImage);
            holder.subItemView = view.findViewById(R.id.viewSubItem);
            view.setTag(holder);
        }
        // The size is reapplied on every bind, so reused cells also get this adapter's icon size.
        holder.iconView.setLayoutParams(new LinearLayout.LayoutParams(iconWidth, iconHeight));

        if (items.size() > 0) {
            SubApp subApp = (SubApp) getItem(position);
            holder.titleView.setText(subApp.getName());
            // The default image is set first, so a reused cell does not keep the previous app's
            // icon while the new one loads.
            holder.iconView.setImageResource(R.drawable.icon_index_grid_default);
            ImageLoader.load(context, subApp.getIcon()).placeholder(R.drawable.icon_default_avathor).into(holder.iconView);
            view.setOnClickListener(new SubAppItemClickListener(this, subApp, view));
        }
        return view;
    }

    public interface OnSubAppItemClickListener {
        void onItemClick(SubApp app, View v);
    }

}
