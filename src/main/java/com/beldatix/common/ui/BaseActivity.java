/*
 * Base activity that fixes the screen to portrait, applies an optional theme from the launching
 * intent, sets up a hidden custom action bar, and can block the back key. It gets user details and
 * preferences from the shared bean factory and times each resume/pause pair for behaviour
 * analysis. When feedback is enabled, a three-finger rightward swipe captures the window and asks
 * for feedback. Several inherited hooks throw UnsupportedOperationException, so subclasses must
 * override them before they are called.
 */
package com.beldatix.common.ui;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ant.liao.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.app.DefaultBeanFactory;
import com.beldatix.mobile.app.support.LocationSupportActivity;
import com.beldatix.mobile.app.support.UpdateSupportActivity;
import com.beldatix.mobile.app.update.RequestUpdater;
import com.beldatix.mobile.client.UserDetail;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.common.StorageHolder;
import com.belvaza.support.UserPreference;
import com.belvaza.ui.activity.screenshot.ScreenshotUtil;
import com.belvaza.utils.BehaviorAnalysisUtil;

import java.lang.reflect.Field;

public abstract class BaseActivity extends LocationSupportActivity {
	
	public final String TAG = getClass().getSimpleName();
	
	protected boolean firstLoad = true;

	private TextView titleView;

	private UpClickListener upBackClickListener = null;

	private View upView;
	
	/**
	 * 返回键拦截标旗
	 */
	protected boolean backBlocked = false;
	
	/**
	 * 是否激活前端反馈：<br/>
	 * true：三个指按下并向右滑动后屏幕界面会截图<br/>
	 * false：反馈按钮不生效<br/>
	 * 如何设置：在需要反馈的界面调用setFeedbackEnabled(true)<br/>
	 * 注意：如果使用过程中遇到反馈截屏后没有弹出的提示Dialog，那么
	 * 检查是否将此反馈标记设置为了true.
	 */
	private boolean feedbackEnabled = false;
	
	/**
	 * 设置返回键拦截的开关属性
	 * @param backBlocked
	 */
	public void setBackBlocked(boolean backBlocked){
		this.backBlocked = backBlocked;
	}
	
	/**
	 * 重新设置当前界面下反馈标记
	 * @param enabled
	 */
	public void setFeedbackEnabled(boolean enabled){
		feedbackEnabled = enabled;
	}
	
	// 作为父类应该不需要处理进度条的显示
	@Override
	protected View createProgressBarView() {
		throw new UnsupportedOperationException(); 
	}

	@Override
	protected ProgressBar getProgressBar() {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * The gesture needs exactly this many fingers; touchPoints holds one start point for each.
	 */
	private static int maxPointers = 3;
	
	/**
	 * A null last slot means no gesture is armed. It is filled on a pointer-down with three or
	 * more fingers and cleared after a capture.
	 */
	private Point[] touchPoints = new Point[maxPointers];
	
	/**
	 * Minimum rightward travel, in pixels, that each finger must make.
	 */
	private static int touchSlop = 50;
	
	/**
	 * 获取用户信息，BeanFactory中没有时从ApplicationPreference读取
	 */
	protected UserDetail getCurrentUserDetail(){
		UserDetail detail = BeanFactoryHelper.getBeanFactory().getBean(UserDetail.class);
		if(detail == null){
			// Falls back to the persisted preference when the factory holds no user detail.
			return getApplicationPreference().getUserDetail();
		}else{
			return detail;
		}
	}
	
	// 将用户信息保存到BeanFactory中
	protected void doHoldUserDetailToBeanFactory(UserDetail detail){
		if(detail == null){
			throw new IllegalArgumentException();
		}
		((DefaultBeanFactory)BeanFactoryHelper.getBeanFactory()).putBean(UserDetail.class, detail);
	}
	
	/**
	 * 显示没有默认按钮的Overflow溢出按钮
	 */
	protected final void doShowOverflowMenu(){
		try {  
	        ViewConfiguration config = ViewConfiguration.get(this);  
	        // Clearing the hidden sHasPermanentMenuKey flag makes the system show the overflow
	        // button even on devices with a hardware menu key. Reflection failures are only
	        // printed.
	        Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");  
	        if(menuKeyField != null) {  
	            menuKeyField.setAccessible(true);  
	            menuKeyField.setBoolean(config, false);  
	        }  
	    } catch (Exception e) {  
	        e.printStackTrace();  
	    }  		
	}
	
	/**
	 * 隐藏ActionBar
	 */
	protected final void doHideActionBar(){
		ActionBar bar = getSupportActionBar();
		if(bar != null){
			bar.hide();
		}
	}

	/**
	 * 初始化ACB
	 */
	private void doInitActionBar() {
		ActionBar bar = getSupportActionBar();
		// The custom layout replaces the default title, and the title view is filled from the
		// activity title. The bar is hidden at the end, so callers must show it themselves.
		bar.setDisplayShowCustomEnabled(true);
		bar.setCustomView(LayoutInflater.from(this).inflate(
				R.layout.action_bar_custom, null));
		bar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.icon));
		bar.setDisplayShowHomeEnabled(false);
		bar.setDisplayShowTitleEnabled(false);
		bar.setHomeButtonEnabled(false);
		titleView = getViewById(com.jd.jdsdk.R.id.action_bar_title, TextView.class);
		// 提供一个预设文字
		String title = getTitle().toString();
		if (StringUtils.isNotEmpty(title)) {
			titleView.setText(title);
		}
		upBackClickListener = new UpClickListener();
		bar.hide();
	}

	/**
	 * 设置基本的返回按钮对外显示控制
	 */
	protected void setBaseBackButtonShow(boolean visible) {
		if (upView != null)
			upView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * 
	 * 描述：返回按钮点击事件
	 * 
	 */
	private class UpClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			BaseActivity.this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be applied before super.onCreate, or views created there use the manifest
		// theme.
		int theme = getIntent().getIntExtra("theme", 0);
 		if (theme != 0)
			setTheme(theme);
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 固定为竖屏显示
        // 处理ActionBar
		if (getSupportActionBar() != null) {
			doInitActionBar();
		}
	}
	
	@Override
	public void onBackPressed() {
		LogUtils.debug("......... onBackPressed()");
		if(!backBlocked)
			super.onBackPressed();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		LogUtils.debug("......... onKeyUp() = " + keyCode + ", keyEvent = " + event);
		if (backBlocked)
			return true;
		return super.onKeyUp(keyCode, event);
	}

	private void doShowFeedback(String screenShotPath){
		if(screenShotPath != null){
			new AlertDialog.Builder(this)
			.setTitle(com.drarara.jinmifeng.ncp.R.string.screen_shot_title)
			.setMessage(com.drarara.jinmifeng.ncp.R.string.screen_shot_message)
			.setPositiveButton(com.drarara.jinmifeng.ncp.R.string.yes, null)
			.setNegativeButton(com.drarara.jinmifeng.ncp.R.string.no, null).show();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev){
		if(!feedbackEnabled){
			return super.dispatchTouchEvent(ev);
		}
		LogUtils.debug("....... arg7.getAction() = " + ev.getAction());
		// Masking strips the pointer index from ACTION_POINTER_DOWN so it matches the case label.
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Down, up and cancel always reach the views. The fall-through to return true below
			// means other actions, such as pointer-up, are consumed.
			return super.dispatchTouchEvent(ev);
		// 多个手指按下屏幕
		case MotionEvent.ACTION_POINTER_DOWN:
			// 超过2个指头不执行父类内容
			if(ev.getPointerCount() <= 2){
				super.dispatchTouchEvent(ev);
			}
			// 只有足够的手指按下时才记录起点
			if (ev.getPointerCount() >= maxPointers) {
				for (int i = 0; i < maxPointers; i++) {
					touchPoints[i] = new Point((int) (ev.getX(i)), (int) (ev.getY(i)));
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// 超过2个指头不执行父类内容
			if(ev.getPointerCount() <= 2){
				super.dispatchTouchEvent(ev);
			}
			if (touchPoints[maxPointers - 1] == null || ev.getPointerCount() < maxPointers) {
				return true;
			}
			for (int j = 0; j < maxPointers; j++) {
				int x = (int) (ev.getX(j) - touchPoints[j].x);
				int y = (int) Math.abs(ev.getY(j) - touchPoints[j].y);
				// Each finger needs dx >= 50 and dx >= 2|dy|. For example, dx 60 with dy 20
				// passes, while dx 60 with dy 35 fails because 60 < 70.
				if (x < touchSlop || x < 2 * y) {
					return true;
				}
			}
			String screenShotPath = ScreenshotUtil.captureView(BaseActivity.this, getWindow().getDecorView());
			doShowFeedback(screenShotPath);
			// Disarming means one swipe yields one screenshot until fingers go down again.
			touchPoints[maxPointers - 1] = null;
			break;
		}
		return true;
	}
	
	@Override
	protected RequestUpdater getRequestUpdater() {
		throw new UnsupportedOperationException();
	}

	@Override
	protected void navigatorToNextPage(UpdateSupportActivity.UpdateOption update) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setTitle(CharSequence title) {
		// Only the custom title view is updated, and super is not called, so the window title
		// stays unchanged.
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	// 描述：子类可以重写的修改逻辑
	protected void showSettingOkButton(View.OnClickListener listener) {

	}

	// 描述：子类可以重写的修改逻辑
	protected Button getConfirmButton() {
		return null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		LogUtils.debug("点击了菜单按钮：" + item.getItemId());
		// 仅仅针对Action返回按钮有效
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	protected String getDownloadFolder() {
		return StorageHolder.getStorage().getLabel();		
	}
	
	public ApplicationPreference getApplicationPreference(){
		return BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);
	}
	
	protected void doUpdateUserDetail(UserDetail userDetail){
		// The preference is written before the null check in doHoldUserDetailToBeanFactory, so a
		// null detail is stored there before the exception is thrown.
		getApplicationPreference().setUserDetail(userDetail);
		// 如果本地也保存有，那么也要改变
		doHoldUserDetailToBeanFactory(userDetail);
	}
	
	/**
	 * 获取session会话信息。
	 */
	public String getSessionId(){
		return getApplicationPreference().getSession();
	}
	
	public UserPreference getUserPreference(){
		return BeanFactoryHelper.getBeanFactory().getBean(UserPreference.class);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with beginActivityTiming in onResume, so each visible period is timed.
		BehaviorAnalysisUtil.endActivityTiming(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		BehaviorAnalysisUtil.beginActivityTiming(this);
	}
}
