/*
 * Fragment form of the image pager. newInstance builds arguments holding a start index and an
 * image path. initData wires a ViewPager of image pages to them and keeps a counter text in step
 * through FragmentPageChangeListener. saveClick queues an ImageSaveRequest for the page on screen
 * on a request queue taken from the application bean, with listeners that are given this fragment.
 */
package com.belvaza.ui.image;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.common.BaseFragment;
import com.belvaza.ui.widget.ToastHelper;

/**
 * <p>Description: 图片预览页面，提供对图片预览，支持滑动查看更多</p>
 */
public class FragmentImagePreview extends BaseFragment{

    private ViewPager viewPager;
    private com.android.volley.RequestQueue requestQueue;
    private String[] imagePaths;

    private TextView indexText;

    private int initialIndex;

    public static final String KEY_INDEX = "index";

    public static final String KEY_PATH = "path";

    /**
     * 显示当前图片序号页面加一个先显示当前序号，接着放进一个 / ，再来到总数
     */
    final void updateIndexText(int pos){
        // pos + 1 is summed before the string join, so page 0 of 3 reads 1/3.
        indexText.setText(pos+1 + "/" + imagePaths.length);
    }

    /**
     * The position is stored as an int and the path as a one-element String[], matching what
     * initData reads under the same keys.
     */
    public static FragmentImagePreview newInstance(String position, String imagePaths){
        FragmentImagePreview preview = new FragmentImagePreview();
        Bundle bundle = new Bundle();
        // A non-numeric position makes parseInt throw NumberFormatException, so callers must pass
        // digits.
        bundle.putInt(KEY_INDEX, Integer.parseInt(position));
        bundle.putStringArray(KEY_PATH, new String[]{imagePaths});
        preview.setArguments(bundle);
        return preview;
    }

    @Override
    protected int getLayoutId(){
        return R.layout.activity_image_view_pager;
    }


    @Override
    protected void initData(){
        requestQueue = BeanFactoryHelper.getBeanFactory().getBean(SystemApplication.class).registerVersionInfo();
        Bundle bundle = getArguments();
        // Without arguments the index stays 0 and imagePaths stays null.
        if(bundle != null){
            initialIndex = bundle.getInt(KEY_INDEX, 0);
            imagePaths = bundle.getStringArray(KEY_PATH);
        }

        viewPager = (ViewPager)findRootView(R.id.viewpager);
        indexText = (TextView)findRootView(R.id.textView1);

        ViewPagerAdapter adapter = new ViewPagerAdapter(getFragmentManager(), imagePaths);

        viewPager.setOnPageChangeListener(new FragmentPageChangeListener(this));
        // The adapter is attached before setCurrentItem because ViewPager ignores item selection
        // while it has no adapter.
        viewPager.setAdapter(adapter);

        viewPager.setCurrentItem(initialIndex);
        // Set directly because selecting a page that is already current, such as index 0, raises
        // no page-change event.
        updateIndexText(initialIndex);
    }

    // 点击保存操作
    public void saveClick(View view){
        // The pager position indexes imagePaths directly, since the adapter was built from the
        // same array.
        int currentItem = viewPager.getCurrentItem();
        String url = imagePaths[currentItem];
        ImageSaveRequest request = new ImageSaveRequest(url, new FragmentSaveSuccessListener(this), new FragmentSaveErrorListener(this));
        requestQueue.add(request);
    }

    void showMessage(String msg){
        ToastHelper.show(getActivity(), msg);
    }

}
