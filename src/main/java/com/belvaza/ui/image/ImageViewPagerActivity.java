/*
 * Activity that pages through image paths passed as intent extras, starting at a given index, with
 * a position counter and a save action. start builds the intent. onCreate reads the extras,
 * attaches a ViewPagerAdapter, and keeps the counter in step through ActivityPageChangeListener.
 * saveClick queues an ImageSaveRequest for the current page, with listeners that are given this
 * activity.
 */
package com.belvaza.ui.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.widget.ToastHelper;
import com.belvaza.utils.LogUtils2;

/**
 * <p>Title: ImageViewPagerActivity.java</p>
 * <p>Description: 图片预览页面，提供对图片预览，支持滑动查看更多</p>
 */
public class ImageViewPagerActivity extends FragmentActivity{

	private ViewPager viewPager;
	private com.android.volley.RequestQueue requestQueue;
	private String[] imagePaths;

	private TextView indexText; 

	public static String KEY_INDEX = "index";
	public static String KEY_PATH = "path";
	
	/**
	 * 显示当前图片序号
	 */
	void updateIndexText(int pos){
		// The counter is one-based: position 2 of 5 reads 3/5.
		indexText.setText(pos + 1 + "/" + imagePaths.length);	
	}
	
	
	/**
	 * Both overloads put the index and path array under KEY_INDEX and KEY_PATH, the keys onCreate
	 * reads.
	 */
	public static void start(Activity activity, int index, String[] paths){
		Intent intent = new Intent(activity, ImageViewPagerActivity.class);
		intent.putExtra(ImageViewPagerActivity.KEY_INDEX, index);
		intent.putExtra(ImageViewPagerActivity.KEY_PATH, paths);
		activity.startActivity(intent);
	}
	
	
	public static void start(Context ctx, int index, String[] paths){
		Intent intent = new Intent(ctx, ImageViewPagerActivity.class);
		intent.putExtra(ImageViewPagerActivity.KEY_INDEX, index);
		intent.putExtra(ImageViewPagerActivity.KEY_PATH, paths);
		ctx.startActivity(intent);
	}
	
	
	@Override  
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestQueue = BeanFactoryHelper.getBeanFactory().getBean(SystemApplication.class).registerVersionInfo();
		// A missing index extra defaults to 0.
		int index = getIntent().getIntExtra(KEY_INDEX, 0);
		imagePaths = getIntent().getStringArrayExtra(KEY_PATH);
		LogUtils2.info("保存图片url："+imagePaths);
		setContentView(R.layout.activity_image_view_pager);
		
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		indexText = (TextView) findViewById(R.id.textView1);
		
		ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), imagePaths);
		
		viewPager.setOnPageChangeListener(new ActivityPageChangeListener(this));
		
		// The adapter comes first because ViewPager ignores setCurrentItem without one.
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(index);
		// Set directly because reselecting the current page, such as index 0, raises no change
		// event.
		updateIndexText(index);
		
	}
	
	public void saveClick(View view){
		int currentItem = viewPager.getCurrentItem();
		// The pager position indexes imagePaths directly, as the adapter was built from the same
		// array.
		String url = imagePaths[currentItem];
		LogUtils2.info("保存图片url："+url);
		ImageSaveRequest request = new ImageSaveRequest(url, new ActivitySaveSuccessListener(this), new ActivitySaveErrorListener(this));
		requestQueue.add(request);
	}

	void showMessage(String msg){
		ToastHelper.show(this, msg);
	}
	

}
