/*
 * Full-screen pager over a JSON array of pictures taken from the "path" extra, opening at the
 * index in "flag". A 1-based "current/total" counter is shown, and PageChangeListener updates it
 * as pages change.
 */
package com.belvaza.im.viewpager;

import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.drarara.jinmifeng.ncp.R;
import com.belvaza.ui.common.AppBaseActivity;

public class ShowAllPictureActivity extends AppBaseActivity {

    TextView pageNumView;
    private MyViewPager viewPager;
    private ViewPagerAdapter adapter;
    JSONArray pictures;
    private int currentIndex;

    private void initViews() {

        // Starts empty so the adapter still gets a list when no "path" extra arrives.
        pictures = new JSONArray();

        if (getIntent() != null && getIntent().hasExtra("path")) {
            pictures = JSONArray.parseArray(getIntent().getStringExtra("path"));
            // Without "flag" the pager opens at index 1, the second picture.
            currentIndex = getIntent().getIntExtra("flag", 1);
        }

        pageNumView = (TextView) findViewById(R.id.pageNum);
        viewPager = (MyViewPager) findViewById(R.id.viewpager);
        adapter = new ViewPagerAdapter(this, pictures);
        viewPager.setAdapter(adapter);

        viewPager.setCurrentItem(currentIndex);
        // The counter adds one to the index, so index 1 of five pictures reads 2/5.
        pageNumView.setText((currentIndex + 1) + "/" + pictures.size());
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    protected void onCreate() {
        toggleHeadTitle(false);
        initViews();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_viewpager;
    }
}
