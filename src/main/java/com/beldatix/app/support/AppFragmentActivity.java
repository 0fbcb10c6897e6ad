/*
 * Base fragment activity that removes the window title, registers itself through
 * AbstractActivity.push and offers helpers for toasts, an optional title view, a right button and
 * inflating layouts into a content container. Subclasses assign titleView, rightButton and
 * contentLayout, and the title and button helpers do nothing while those are null.
 */
package com.beldatix.app.support;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.beldatix.mobile.app.ui.AbstractActivity;
import com.beldatix.mobile.app.ui.ToastHelper;

public class AppFragmentActivity extends FragmentActivity {
	/**
	 * Created in onCreate, so showToast and showMessage work only after super.onCreate has run.
	 */
	private ToastHelper uiHelper;
	
	protected ImageButton rightButton;
	protected TextView titleView;
	/**
	 * Must be assigned by a subclass before addContentLayout is called.
	 */
	protected LinearLayout contentLayout = null;
	
	/**
	 * 根据资源ID查找控件
	 * 
	 * @param id 控件资源ID
	 * @param clz
	 * @return 查找到的控件对象
	 */
	@SuppressWarnings("unchecked")
	protected <T extends View> T findView(int id, Class<T> clz) {
		// clz only fixes T; a mismatched view type fails with ClassCastException where the result
		// is assigned.
		return (T) findViewById(id);
	}
	
	protected void closeActivity() {
		finish();
	}
	
	protected void setTitleClickListener(OnClickListener clickListener) {
		
	}
	
	/**
	 * 设置Title上显示的文字
	 */
	protected void setTitleText(String text) {
		if(titleView != null) {
			titleView.setText(text);
		}
	}
	
	/**
	 * 设置title是否可见
	 */
	protected void setTitleVisible(boolean show) {
		if(titleView != null) {
			// INVISIBLE keeps the view's space in the layout, unlike GONE.
			titleView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
		}
	}
	
	public void addContentLayout(int resID){
		LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(resID, null);
		// Full width, wrapped height and weight 1, so each inflated view shares spare space along
		// contentLayout's orientation.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
		contentLayout.addView(view, lp);
	}
	
	protected void showToast(String value) {
		uiHelper.showShortToast(value);
	}
	
	/**
	 * 设置右边按钮是否可见
	 */
	protected void setRightButtonVisible(boolean show) {
		if(rightButton != null) {
			rightButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
		}
	}
	
	protected void showMessage(String message) {
		uiHelper.showLongToast(message);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before any setContentView, so subclasses set their
		// content after calling super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AbstractActivity.push(this);
		uiHelper = ToastHelper.create(this);
	}
}
