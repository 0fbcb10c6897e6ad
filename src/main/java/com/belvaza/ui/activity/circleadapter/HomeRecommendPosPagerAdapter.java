/*
 * Shows recommendation entries as pager pages, built fresh for each position from the list given
 * to the constructor, which is used directly. Each page is a HomeRecommendPosItemView filled by
 * bindInfo. Its click goes through HomeRecommendPosClickListener back to openRecommend, which
 * starts a web view or an implicit intent and logs the click on every call. When there are several
 * entries, each page takes three quarters of the pager width.
 */
package com.belvaza.ui.activity.circleadapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.belvaza.rest.entities.index.RecommendPosiInfo;
import com.belvaza.service.ClickLogHelper;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;
import com.belvaza.utils.LogUtils2;
import com.belvaza.web.api.JsMethodWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendPosPagerAdapter extends PagerAdapter {

    private Context context;

    private List<RecommendPosiInfo> items = new ArrayList<RecommendPosiInfo>();

    public HomeRecommendPosPagerAdapter(Context context, List<RecommendPosiInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View v = (View) object;
        ((ViewPager) container).removeView(v);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public float getPageWidth(int position) {
        return getCount() == 1 ? 1.0f : 0.75f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LogUtils2.debug("----创建页面：" + position, new Object[0]);
        HomeRecommendPosItemView view = new HomeRecommendPosItemView(context);
        RecommendPosiInfo info = items.get(position);
        view.bindInfo(info);
        view.setOnClickListener(new HomeRecommendPosClickListener(this, info));
        // The divider is hidden on the first page, so it appears only between neighbouring pages.
        if (position == 0) {
            view.setSplitVisible(false);
        } else {
            view.setSplitVisible(true);
        }
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    final void openRecommend(RecommendPosiInfo info) {
        Intent intent;
        try {
            if (!TextUtils.isEmpty(info.getToUrl())) {
                // Any URL starting with "http", which includes "https", goes to
                // JsMethodWebViewActivity.newIntent with the entry name and URL. Other schemes go
                // to whatever activity handles the URI.
                if (info.getToUrl().startsWith("http")) {
                    intent = JsMethodWebViewActivity.newIntent(context, info.getName(), info.getToUrl());
                    context.startActivity(intent);
                } else {
                    intent = new Intent();
                    intent.setData(Uri.parse(info.getToUrl()));
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ClickLogHelper logHelps = new ClickLogHelper(context);
            logHelps.logHomeRecommendClick(String.valueOf(info.getRecommendId()));
        }
    }

    /**
     * Row view for one recommendation, with an icon, title, description, an optional tag label and
     * a split divider.
     */
    public static class HomeRecommendPosItemView extends AbsLinearLayout {

        private ImageView iconView;
        private TextView titleView;
        private TextView descView;
        private TextView tagView;

        private View splitView;

        public HomeRecommendPosItemView(Context context) {
            super(context);
        }

        public HomeRecommendPosItemView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_home_recommend_pos_view;
        }

        /**
         * Uses the child views found in initViews, so initViews must have run first. The tag label
         * is set to GONE when the tag name is empty, so it takes no space.
         */
        public void bindInfo(RecommendPosiInfo info) {
            ImageLoader.load(getContext(), info.getImagePath()).into(iconView);
            titleView.setText(info.getName());
            descView.setText(info.getDescription());

            if (TextUtils.isEmpty(info.getTagName())) {
                tagView.setVisibility(View.GONE);
            } else {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText(info.getTagName());
            }
        }

        public void setSplitVisible(boolean visible) {
            splitView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        @Override
        protected void initViews() {
            iconView = (ImageView) findView(R.id.iv_icon);
            titleView = (TextView) findView(R.id.tv_title);
            descView = (TextView) findView(R.id.tv_des);
            tagView = (TextView) findView(R.id.tv_tag);

            splitView = findView(R.id.view_split);
        }
    }
}
