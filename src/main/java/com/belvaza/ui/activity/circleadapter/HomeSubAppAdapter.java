/*
 * Lists sub apps as icon-and-title cells, can cap how many show, and can replace fixed slots with
 * built-in entries. The constructor measures the screen into static icon sizes, which each
 * HomeSubAppItemView applies to its icon in initViews. With showCard set, the first cell becomes a
 * card-recharge entry. With a maximum count, the last visible cell becomes an all-apps entry.
 */
package com.belvaza.ui.activity.circleadapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.belvaza.rest.entities.index.SubApp;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.DensityUtils;
import com.belvaza.utils.ImageLoader;

public class HomeSubAppAdapter extends ArrayAdapter<SubApp> {

    /**
     * These fields are static, so every instance shares them and the most recently constructed
     * adapter overwrites them.
     */
    private static int itemWidth = 0;
    private static int itemHeight = 0;

    private boolean showCard;
    private int maxCount = -1;

    public HomeSubAppAdapter(Context context) {
        super(context, 0);
        initSizes();
    }

    private void initSizes() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // A quarter of the screen width, halved, minus 10dp in pixels: on a 1080 px screen where
        // dpToPx gives 30, this is 135 - 30 = 105.
        itemWidth = width / 4 / 2 - DensityUtils.dpToPx(getContext(), 10.0F);
        itemHeight = width / 4 / 2 - DensityUtils.dpToPx(getContext(), 10.0F);
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setShowCard(boolean showCard) {
        this.showCard = showCard;
    }

    @Override
    public int getCount() {
        // -1 means no cap. Otherwise the count is the smaller of the item count and maxCount: 12
        // items with maxCount 8 shows 8, and 5 items shows 5.
        if (maxCount == -1) {
            return super.getCount();
        } else {
            return super.getCount() < maxCount ? super.getCount() : maxCount;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = new HomeSubAppItemView(getContext());
        } else {
            view = convertView;
        }

        HomeSubAppItemView itemView = (HomeSubAppItemView) view;
        SubApp item = getItem(position);
        // The card slot covers the first SubApp in the data; that item is still fetched but not
        // shown.
        if (showCard && position == 0) {
            itemView.setIconResource(R.drawable.bg_scard_reac);
            itemView.setTitle("校园卡充值");
        } else {
            itemView.loadIcon(item.getIcon());
            itemView.setTitle(item.getName());
        }

        if (maxCount != -1) {
            // Runs after the branch above, so with a cap the last cell is always the all-apps
            // entry, even when that cell is also position 0.
            if (position == getCount() - 1) {
                itemView.setIconResource(R.drawable.bg_all);
                itemView.setTitle("全部应用");
            }
        }
        return view;
    }

    public static class HomeSubAppItemView extends AbsLinearLayout {

        private ImageView iconView;
        private TextView titleView;

        public HomeSubAppItemView(Context context) {
            super(context);
        }

        public HomeSubAppItemView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_index_sub_app;
        }

        public void setIconResource(int iconRes) {
            ImageLoader.load(getContext(), "").placeholder(iconRes).into(iconView);
        }

        public void loadIcon(String url) {
            ImageLoader.load(getContext(), url).placeholder(R.drawable.icon_default_avathor).into(iconView);
        }

        @Override
        protected void initViews() {
            iconView = (ImageView) findView(R.id.menuImage);
            titleView = (TextView) findView(R.id.menuTitle);
            iconView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }
    }
}
