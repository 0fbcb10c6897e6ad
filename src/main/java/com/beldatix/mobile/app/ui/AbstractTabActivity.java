/*
 * Base for the tab container. onCreate finishes every activity on the shared AbstractActivity
 * stack, registers itself and lets the subclass set its layout in initialize(). It then finds the
 * tab host and adds one tab per class from buildTabClasses, tagged and labelled by the matching
 * buildTabTags entry. Back on a non-default tab jumps to the default tab; on the default tab, two
 * presses within 2 seconds shut the whole app down.
 */
package com.beldatix.mobile.app.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TabHost;

import com.beldatix.mobile.app.ui.anim.AbstractTabHost;
import com.beldatix.mobile.core.InitializeBean;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.mobile.core.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签窗体基类实现类。<br>
 * 子类必须重写如下可重写方法：<br>
 * 1、buildTabClasses()，预设标签窗体数组<br>
 * 2、buildTabTags()，预设标签窗体选项卡数组<br>
 * 
 * <p>
 * 创建时调用initialize()方法，<br>
 * 子类通过实现该方法来完成UI初始化。<br>
 * </p>
 */
public abstract class AbstractTabActivity extends TabActivity implements InitializeBean {

	protected static final String TAG = AbstractTabActivity.class.getSimpleName();
	
	public static final String EXIT_CONFIRM_MESSAGE = "再按一次退出程序";
	
	private Class<?>[] tabClasses = null;
	private String[] tabTags = null;
	private String currentTag = null;
	private AbstractTabHost tabHost = null;
	/**
	 * Indices, stored as strings, of tabs opened through selectTab; each is stored once.
	 */
	private List<String> visitedTabs = new ArrayList<String>();
	private ToastHelper toastHelper;
	private long exitTime = 0;

	/**
	 * 创建标签主机内容的窗体类数组
	 * 
	 * @return 标签窗体类数组
	 */
	protected abstract Class<?>[] buildTabClasses();

	/**
	 * 创建标签主机选项卡标题引用字符串数组
	 * 
	 * @return
	 */
	protected abstract String[] buildTabTags();

	private Intent createTabIntent(int index) {
		return new Intent(this, tabClasses[index]);
	}

	/**
	 * 创建目标默认选项卡索引
	 * 
	 * @return 索引索引值
	 */
	protected abstract int getDefaultTabIndex();

	/**
	 * 获取当前标签应用
	 * 
	 * @return
	 */
	public String getCurrentTag() {
		return this.currentTag;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 覆盖标签窗体返回按键操作
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			// 若请求不是在默认窗体中，且用户单击退出键则切换到默认标签上
			if (StringUtils.isNumeric(currentTag)
					&& Integer.parseInt(currentTag) != getDefaultTabIndex()) {
				// Only a numeric tag can be compared with the default index; any other tag is
				// treated as the default tab and goes on to the exit check.
				this.selectTab(getDefaultTabIndex());
			} else {
				// Same 2000 ms double-press window as AbstractActivity.onKeyDown0: the first press
				// shows the toast and records the time, and a second press within the window ends
				// all activities.
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					showShortToast(EXIT_CONFIRM_MESSAGE);
					exitTime = System.currentTimeMillis();
					
					return true;
				} else {
					AbstractActivity.shutdownActivities();
					this.finish();
				}
			}

			return true;
		}

		return super.dispatchKeyEvent(event);
	}

	/**
	 * 选择切换到指定索引位置的标签页
	 * 
	 * @param index
	 *            索引序号值
	 */
	protected void selectTab(int index) {
		// The index must be valid for tabTags or an ArrayIndexOutOfBoundsException is thrown; the
		// host switches by tag, not by position.
		this.currentTag = tabTags[index];
		this.tabHost.setCurrentTabByTag(this.currentTag);

		if (!visitedTabs.contains(String.valueOf(index))) {
			visitedTabs.add(String.valueOf(index));
		}
	}
	
	/**
	 * 设置标签承载主机
	 * @param tabHost 标签页面主机对象
	 */
	public void setTabHost(AbstractTabHost tabHost) {
		this.tabHost = tabHost;
	}

	/**
	 * 提示显示消息
	 */
	protected void showShortToast(String message) {
		this.toastHelper.showShortToast(message);
	}

	/**
	 * 显示长时间消息
	 * 
	 * @param message
	 */
	protected void showLongToast(String message) {
		this.toastHelper.showLongToast(message);
	}

	public AbstractTabHost getAbstractTabHost() {
		return this.tabHost;
	}

	public void setCurrentTag(String currentTag) {
		this.currentTag = currentTag;
	}

	public String[] getTabTags() {
		return tabTags;
	}
	
	@Override
	public TabHost getTabHost() {
		// Returns the AbstractTabHost field, which stays null until onCreate finds the host or
		// setTabHost is called.
		return getAbstractTabHost();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Entering the tab screen finishes every tracked activity, so this becomes the only entry
		// on the stack.
		AbstractActivity.clearActivitiesFromStack();
		AbstractActivity.push(this);
		
		toastHelper = ToastHelper.create(this);

		this.tabClasses = buildTabClasses();
		if (this.tabClasses == null || this.tabClasses.length == 0) {
			throw new IllegalArgumentException("no tab activity found!");
		}
		this.tabTags = buildTabTags();
		if (this.tabTags == null || this.tabTags.length == 0) {
			throw new IllegalArgumentException("no tab view found!");
		}

		// 将第一个标签页作为默认打开标签页
		this.currentTag = tabTags[0];
		// currentTag starts at the first tag, not at getDefaultTabIndex. initialize() must set a
		// layout whose android.R.id.tabhost view is an AbstractTabHost, or the cast below fails.
		initialize();

		this.tabHost = (AbstractTabHost) findViewById(android.R.id.tabhost);
		LogUtils.debug("............ tabHost = " + this.tabHost);

		TabHost.TabSpec spec = null;
		// tabTags needs at least as many entries as tabClasses, and extra tags are ignored; all
		// specs are built first, then added in order.
		TabHost.TabSpec[] specs = new TabHost.TabSpec[this.tabClasses.length];
		for (int i = 0, len = this.tabClasses.length; i < len; i++) {
			spec = this.tabHost.newTabSpec(this.tabTags[i]);
			spec.setIndicator(this.tabTags[i]);
			spec.setContent(createTabIntent(i));
			specs[i] = spec;
		}

		for (TabHost.TabSpec tabSpec : specs) {
			tabHost.addTab(tabSpec);
		}
		
		this.tabHost.setAnimationEnabled(false);
	}
}
