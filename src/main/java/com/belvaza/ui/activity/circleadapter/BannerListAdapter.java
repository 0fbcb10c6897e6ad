/*
 * Adapts a list of BannerInfo items into rows that show each banner's picture, reusing rows
 * through a view holder stored as the row's tag. A tap on a row's guide view goes through
 * BannerItemClickListener, which reads this adapter's listener field at click time and reports the
 * bound banner to it.
 */
package com.belvaza.ui.activity.circleadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.app.ui.ItemListAdapter;
import com.belvaza.rest.entities.index.BannerInfo;
import com.belvaza.utils.ImageLoader;

public class BannerListAdapter extends ItemListAdapter<BannerInfo> {
    private Context mContext;

    OnBannerSelectedListener listener;

    public BannerListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * A null argument is ignored, so once a listener is set it cannot be cleared through this
     * method.
     */
    public void setOnBannerSelectedListener(OnBannerSelectedListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        BannerViewHolder holder;
        // Reused rows already carry their holder in the tag, so only new rows are inflated and
        // wired up.
        if (convertView != null) {
            view = convertView;
            holder = (BannerViewHolder) view.getTag();
        } else {
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            view = layoutInflater.inflate(R.layout.item_index_banner, null);
            holder = new BannerViewHolder();
            holder.guideView = view.findViewById(R.id.viewGuideItem);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
            holder.imageView = (ImageView) view.findViewById(R.id.showImg);
            holder.imageView.setAdjustViewBounds(true);
            holder.imageView.setLayoutParams(lp);
            view.setTag(holder);
        }
        // Binding is skipped when the list is empty. Otherwise a fresh click listener replaces the
        // previous one, so a reused row reports its new banner.
        if (items.size() > 0) {
            BannerInfo banner = items.get(position);
            ImageLoader.load(mContext, banner.getPicture()).placeholder(R.drawable.icon_default_banner).into(holder.imageView);
            holder.guideView.setOnClickListener(new BannerItemClickListener(this, banner));
        }
        return view;
    }

    public interface OnBannerSelectedListener {
        void onBannerSelected(BannerInfo banner);
    }

    private class BannerViewHolder {
        View guideView;
        ImageView imageView;
    }
}
