/*
 * Builds one page view per banner up front and serves them to a ViewPager by position.
 * setBannerList must be called before the pager asks for pages. For more than one banner it pads
 * the pages with copies of the last and first banners so the pager can wrap around. Each banner
 * image opens its link through BannerLinkClickListener, which calls back into recordEvent to store
 * a click log.
 */
package com.belvaza.ui.activity.circleadapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.db.PayLogDao;
import com.belvaza.rest.entities.index.BannerInfo;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPagerAdapter extends PagerAdapter {

    public List<View> pageViews = new ArrayList<View>();
    Context context;
    private PayLogDao statsLogger;
    private LoginUserResult loginUser;

    public BannerViewPagerAdapter(Context context) {
        this.context = context;
        statsLogger = new PayLogDao();
        loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
    }

    private View createBannerView(BannerInfo info) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_index_banner, null);
        ImageView imgBanner = (ImageView) view.findViewById(R.id.showImg);
        ImageLoader.load(context, info.getPicture()).placeholder(R.drawable.icon_default_banner).into(imgBanner);
        imgBanner.setClickable(true);
        imgBanner.setOnClickListener(new BannerLinkClickListener(this, info));
        return view;
    }

    /**
     * Stores the event with the current time and the user id captured at construction, or "0" when
     * no login user was found.
     */
    final void recordEvent(String id, String name, String group, String data) {
        if (statsLogger != null) {
            String uid = "0";
            if (loginUser != null) {
                uid = String.valueOf(loginUser.getId().longValue());
            }
            statsLogger.insertLog(uid, System.currentTimeMillis(), 0, id, name, group, data);
        }
    }

    public void setBannerList(List<BannerInfo> list) {
        this.pageViews.clear();
        View view;
        for (int i = 0; i < list.size(); i++) {
            view = createBannerView(list.get(i));
            pageViews.add(view);
        }
        //如果要无缝滚动则重新在首尾都放入广告view
        if (pageViews.size() > 1) {
            // A view can belong to only one parent, so the edge copies are new views built from
            // the same banners. For A,B,C the pages become C',A,B,C,A' and getCount returns 5. An
            // empty or single-item list gets no copies.
            View firstView = createBannerView(list.get(0));
            View lastView = createBannerView(list.get(list.size() - 1));
            pageViews.add(0, lastView);
            pageViews.add(firstView);
        }
    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView(pageViews.get(arg1));
    }

    @Override
    public int getCount() {
        return this.pageViews.size();
    }

    /**
     * Pages are prebuilt, so this only attaches the stored view and returns it as its own key,
     * which isViewFromObject checks by identity.
     */
    @Override
    public Object instantiateItem(View arg0, int arg1) {
        ((ViewPager) arg0).addView(pageViews.get(arg1), 0);
        return pageViews.get(arg1);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == (arg1);
    }

}
