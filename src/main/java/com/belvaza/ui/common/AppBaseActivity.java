/*
 * Base activity that wraps every screen in a shared header-plus-content layout: onCreate inflates
 * the parent layout, binds the header, network-tip and shadow views, then inflates the subclass
 * layout from setContentViewId into the content container before calling the subclass hook
 * onCreate(). The many small setters toggle or fill those header views. Hosted BaseFragments
 * register themselves under weak references, so back handling can ask them whether the activity
 * may close. Closing and exiting are delegated to the shared ActivityPageManager, which also
 * receives this activity on creation. The class also offers intent helpers, bean-factory
 * registration and a local-then-remote user icon lookup.
 */
package com.belvaza.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.common.ui.BaseActivity;
import com.beldatix.mobile.app.DefaultBeanFactory;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.db.FriendDao;
import com.belvaza.db.UserDao;
import com.belvaza.rest.entities.comman.TY_001ReqData;
import com.belvaza.rest.entities.comman.TY_001ResData;
import com.belvaza.rest.entities.ecard.LoginEcardInfoResult;
import com.belvaza.rest.entities.index.SchoolInfo;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.widget.RemindLineaLayout;
import com.belvaza.ui.widget.ToastHelper;
import com.belvaza.utils.ImageLoader;
import com.belvaza.utils.LogUtils2;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public abstract class AppBaseActivity extends BaseActivity {
	/**
	 * Created lazily by doRequstUserIcon and kept for later lookups; friendDao follows the same
	 * pattern.
	 */
	private UserDao studentDao;
	/** fragment弱引用表 */
	private Map<String, WeakReference<BaseFragment>> fragmentRefs;
	/** The Constant DEFAULT_TINT_COLOR. */
	public static final int DEFAULT_TINT_COLOR = 0xFFFFFF;
	/** The Constant STATUS_BAR_HEIGHT_RES_NAME. */
	private static final String STATUS_BAR_HEIGHT_RES_NAME = "status_bar_height";
	/** 父容器-标题 */
	private TextView mTextView_title;
	/** 父容器-子标题 */
	private TextView mTextView_subTitle;
	/** 父容器-后退 */
	private LinearLayout mLinearLayout_back;
	/** 父容器,内容主体 */
	private LinearLayout mLinearLayout_mainContent;
	/** 装载子标题,添加child 标题 */
	private LinearLayout mLinearLayout_titleContainer;
	/** 父容器-设置菜单 */
	private LinearLayout mLinearLayout_setting;
	private ImageView mImageView_back;
	/** 父容器-设置菜单-具体图片菜单 */
	private ImageView mImageView_set;
	/** 父容器-设置菜单-具体文本菜单 */
	private TextView mTextView_set;
	/** 父容器-head部分 */
	private RelativeLayout mRelativeLayout_headMain;
	/** 父容器-network错误 */
	private TextView mTextView_tips_netWork;
	/** 父容器-network错误容器 */
	private LinearLayout mLineaLayout_netWorkTips;
	/** 具有消息通知角标菜单 */
	private RemindLineaLayout mLinearLayout_MessageMenu;
	/** 灰色的阴影 */
	private FrameLayout mFrameLayout_shadow;
	/** The m activity page manager. */
	private ActivityPageManager mActivityPageManager;
	private FriendDao friendDao;

	/**
	 * 内部初始化子contentView.
	 */
	private void addChildView() {
		// Must run after initParentView, because it adds into mLinearLayout_mainContent, which
		// stays null until that view is bound.
		int setcontentViewId = setContentViewId();
		// 填充View
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null root drops the layout params declared on the child layout's root
		// element, so explicit ones are supplied below.
		View view = inflater.inflate(setcontentViewId, null);
		// 设置布局
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Weight 1 lets the child take the container's leftover space along its orientation, so it
		// fills the area the header and tip bar do not use.
		params.weight = 1;
		mLinearLayout_mainContent.addView(view, params);
	}

	/**
	 * Gets the internal dimension size.
	 *
	 * @return the internal dimension size--状态栏.
	 */
	private int getInternalDimensionSize() {
		Resources res = getResources();
		int result = 0;
		// getIdentifier returns 0 when the platform has no status_bar_height dimension, so the
		// result stays 0 and the status bar view built from it gets zero height.
		int resourceId = res.getIdentifier(STATUS_BAR_HEIGHT_RES_NAME, "dimen",
				"android");
		if (resourceId > 0) {
			// Converted to whole pixels for the current screen density.
			result = res.getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * 初始化父contentView
	 *
	 */
	private void initParentView() {

		// Created before any fragment can attach, because addFragment and removeFragment silently
		// do nothing while the map is null, and onBackClick iterates it directly.
		fragmentRefs = new HashMap<>();

		// All lookups need the layout set by setContentView in onCreate; an overriding parent
		// layout that lacks one of these ids leaves that field null, and the setters that use it
		// then throw NullPointerException.
		mTextView_tips_netWork = getViewById(R.id.layout_common_textview_tips);
		mLineaLayout_netWorkTips = getViewById(R.id.layout_common_network_tips);
		mTextView_title = getViewById(R.id.activity_head_text_title);
		mLinearLayout_back = getViewById(R.id.activity_head_linea_back);
		mLinearLayout_setting = getViewById(R.id.activity_head_linea_settig);
		mLinearLayout_mainContent = getViewById(R.id.activity_main_linea_content);

		mTextView_subTitle = getViewById(R.id.activity_head_text_subtitle);
		mRelativeLayout_headMain = getViewById(R.id.activity_head_main);
		mImageView_set = getViewById(R.id.activity_head_image_setting);
		mImageView_back = getViewById(R.id.activity_head_image_back);
		mTextView_set = getViewById(R.id.activity_head_text_setting);

		mLinearLayout_titleContainer = getViewById(R.id.activity_head_textTitleContainer);
		mFrameLayout_shadow = getViewById(R.id.head_shadow);
		mLinearLayout_titleContainer.setOnClickListener(new HeadTitleClickListener(this));
		mLinearLayout_MessageMenu = getViewById(R.id.activity_head_messageMenu);
		// Fetched here so that onCreate can register the activity right after this method returns.
		mActivityPageManager = ActivityPageManager.getInstance();
		mLinearLayout_back.setOnClickListener(new HeadBackClickListener(this));
		mLinearLayout_setting.setOnClickListener(new HeadSettingClickListener(this));
		mLineaLayout_netWorkTips.setOnClickListener(new NetWorkTipsClickListener(this));
	}

	/**
	 * Sets the translucent status.
	 *
	 * @param activity
	 *            the new translucent status
	 */
	private void setTranslucentStatus(Activity activity) {
		Window win = activity.getWindow();

		// 透明状态栏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// With the flag, content draws under the status bar, so a coloured view of status-bar
		// height is added to the decor view to fill that strip.
		setupStatusBarView(activity, (ViewGroup) win.getDecorView());
	}

	/**
	 * 给decorview静态添加一个状态栏View.
	 *
	 * @param context
	 *            the context
	 * @param decorViewGroup
	 *            the decor view group
	 */
	private void setupStatusBarView(Context context, ViewGroup decorViewGroup) {
		View statusBarView = new View(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				getInternalDimensionSize());
		params.gravity = Gravity.TOP;
		statusBarView.setLayoutParams(params);
		statusBarView.setBackgroundColor(Color.parseColor("#ffaa66cc"));
		statusBarView.setVisibility(View.VISIBLE);
		// Added as the decor view's last child, so it draws above the content that now extends
		// under the status bar.
		decorViewGroup.addView(statusBarView);
	}

	/**
	 * Network state tips.
	 *
	 * @param tipMessage
	 *            the tip message
	 */
	public void ShowNetWorkTips(String tipMessage) {
		// Null and empty text both hide the tip bar; any other text shows the bar and replaces its
		// message.
		if (TextUtils.isEmpty(tipMessage)) {
			mLineaLayout_netWorkTips.setVisibility(View.GONE);
		} else {
			mLineaLayout_netWorkTips.setVisibility(View.VISIBLE);
			mTextView_tips_netWork.setText(tipMessage);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		long mStart = Calendar.getInstance().getTimeInMillis();
		// requestWindowFeature must come before any content is set, so it runs ahead of
		// super.onCreate and setContentView; calling it later throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// Subclasses swap the outer layout through getParentContainerLayoutId, but the ids bound
		// in initParentView must still exist in that layout.
		setContentView(getParentContainerLayoutId());
		// Order matters: initParentView binds the content container and the page manager that
		// addChildView and addActivity rely on.
		initParentView();
		addChildView();

		// 添加到管理
		mActivityPageManager.addActivity(this);
		// The subclass hook runs last, so the header views and the subclass's own inflated layout
		// are already available to it.
		onCreate();
		long mEnd = Calendar.getInstance().getTimeInMillis();
		// Logs the elapsed setup time in milliseconds; for example, a start of 1500 and an end of
		// 1620 logs 120.
		LogUtils2.debug("startApp----init " + getLocalClassName()+" time : "+(mEnd-mStart));
	}

	/** 子类方法 */
	protected abstract void onCreate();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Released with the application context, after the superclass has finished its own destroy
		// work.
		ImageLoader.release(getApplicationContext());
	}

	/**
	 * 按下返回键时交给onBackClick处理.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Because of short-circuiting, onBackClick runs only for a back key-down; when it returns
		// true the event is consumed and the superclass never sees it.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && onBackClick()) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 初始化系统栏.
	 *
	 * @param activity
	 *            the activity
	 */
	public void initSystemBar(Activity activity) {
		// Below API 19 nothing happens, since the translucent status flag does not exist there.
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(activity);
		}
	}

	/**
	 * 点击Head区域 setting区域判断
	 *
	 * @return true, if successful
	 */
	protected boolean headTitleSettingClick() {
		return false;
	}

	/**
	 * 是否关闭左侧菜单默认是开启
	 *
	 * @return true, if successful
	 */
	protected boolean headTitleBackClick() {
		return false;
	}

	/**
	 * 获取setting view
	 *
	 * @return the sets the text view
	 */
	protected TextView getSetTextView() {
		return mTextView_set;
	}

	protected LinearLayout getSettingLayout() {
		return mLinearLayout_setting;
	}

	/**
	 * 获取head Title-setting部分 view
	 *
	 * @return the sets the image view
	 */
	protected ImageView getSetImageView() {
		return mImageView_set;
	}

	/**
	 * 获取head Title-sub部分view
	 *
	 * @return the sub title view
	 */
	protected View getSubTitleView() {
		return mTextView_subTitle;
	}

	/**
	 * 获取head Title-title部分 view.
	 *
	 * @return the title view
	 */
	protected View getTitleView() {
		return mTextView_title;
	}

	/**
	 * 获取子布局的view.
	 *
	 * @param <T>
	 *            the generic type
	 * @param viewId
	 *            the view id
	 * @return the view by id
	 */
	@SuppressWarnings("unchecked")
	protected <T extends View> T getViewById(int viewId) {
		// Unchecked cast: the caller's declared type must match the real view class, otherwise a
		// ClassCastException appears where the result is assigned.
		return (T) findViewById(viewId);
	}

	/**
	 * 结束当前activity.
	 */
	public void finishActivity() {
		// Delegates to the page manager's removeActivity rather than calling Activity.finish
		// directly.
		finishActivity(this);
	}

	/**
	 * Finish activity.
	 *
	 * @param activity
	 *            the activity
	 */
	protected void finishActivity(Activity activity) {
		mActivityPageManager.removeActivity(activity);
	}

	/**
	 * 结束所有的activity.
	 */
	public void cleanAndExitApp() {
		mActivityPageManager.clearAll();
	}

	/**
	 * Clean and exit system.
	 */
	public void cleanAndExitSystem() {
		// Identical to cleanAndExitApp; both clear every activity held by the page manager.
		mActivityPageManager.clearAll();
	}

	View.OnClickListener mHeadBackClick;
	View.OnClickListener mHeadTitleClick;

	/**
	 * 点击返回: 有fragment拦截时不关闭当前activity
	 *
	 * @return true
	 */
	protected boolean onBackClick(){
		// Each live fragment gets a veto: the first one whose shouldDelayShow returns true keeps
		// the activity open. A reference whose fragment has already been collected returns null
		// and is skipped.
		boolean canClose = true;
		for(String key : fragmentRefs.keySet()){
			BaseFragment fragment = fragmentRefs.get(key).get();
			if(fragment != null ){
				if(fragment.shouldDelayShow()){
					canClose = false;
					break;
				}
			}
		}
		if(canClose){
			finishActivity();
			return true;
		}
		// Both outcomes return true, so onKeyDown treats every back key-down as handled; when a
		// fragment vetoes, the press is simply swallowed.
		return true;
	}
	protected void setHeadTitleClickListener(View.OnClickListener headTitleClick){
		// Null is ignored, so a listener that has been set cannot be cleared through this method.
		if(headTitleClick != null){
			mHeadTitleClick = headTitleClick;
		}
	}

	protected void setHeadBackClickListener(View.OnClickListener headBackClick){
		// Same rule as the title listener: a null argument leaves the previous value in place.
		if(headBackClick != null){
			mHeadBackClick = headBackClick;
		}
	}

	/**
	 * 设置标题标准大小
	 * 
	 * @param txtSize
	 */
	protected void setTitleMessageSize(int txtSize) {
		// TextView.setTextSize(float) reads the value in sp, so 18 means 18 scaled pixels.
		mTextView_title.setTextSize(txtSize);
	}

	/**
	 * 设置子标题文本内容
	 *
	 * @param strresId
	 *            the new sub title message
	 */
	protected void setSubTitleMessage(int strresId) {
		// getString throws Resources.NotFoundException for an id that does not name a string
		// resource.
		String message = getResources().getString(strresId);
		mTextView_subTitle.setText(message);
	}

	/**
	 * 设置文本字体大小
	 * 
	 * @param txtSize
	 */
	protected void setSubTitleMessageSize(int txtSize) {
		mTextView_subTitle.setTextSize(txtSize);
	}

	/**
	 * 设置标题文本
	 *
	 * @param strresId
	 *            the new title message
	 */
	protected void setTitleMessage(int strresId) {
		String message = getResources().getString(strresId);
		mTextView_title.setText(message);
	}

	/**
	 * 设置标题文本
	 *
	 * @param message
	 *            the new title message
	 */
	public void setTitleMessage(String message) {
		mTextView_title.setText(message);
	}

	/**
	 * 设置子标题文本
	 *
	 * @param message
	 *            the new sub title message
	 */
	protected void setSubTitleMessage(String message) {
		mTextView_subTitle.setText(message);
	}

	/**
	 * 是否显示backmenu.
	 *
	 * @param flag
	 *            the new back linea layout visiablity
	 */
	protected void setBackLineaVisiablity(boolean flag) {
		if (flag) {
			mLinearLayout_back.setVisibility(View.VISIBLE);
		} else {
			mLinearLayout_back.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置setting visiablity
	 *
	 * @param flag
	 *            the new sets the linea layout visiablity
	 */
	public void setBackSetVisiablity(boolean flag) {
		// Toggles mLinearLayout_setting, the setting area of the header, not the back area.
		if (flag) {
			mLinearLayout_setting.setVisibility(View.VISIBLE);
		} else {
			mLinearLayout_setting.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取 activity总体view容器--继承此类的所有activity是固定的head+childview.
	 *
	 * @return the content view
	 */
	protected int getParentContainerLayoutId() {
		// Default outer layout; AppBaseWithNoFitSystem overrides it with its own.
		return R.layout.layout_baseacvtivty_content;
	}

	/**
	 * 设置activity--childview.
	 *
	 * @return the int
	 */
	protected abstract int setContentViewId();

	/**
	 * 显示tips--errorInfo.
	 *
	 * @param rid
	 *            the rid
	 */
	protected void showToastMessage(int rid) {
		ToastHelper.show(getApplicationContext(), rid);
	}

	/**
	 * 显示tips--errorInfo.
	 *
	 * @param error
	 *            the error
	 */
	public void showToastMessage(String error) {
		ToastHelper.show(getApplicationContext(), error);
	}

	/**
	 * 跳转界面.
	 * 
	 * @param clazz
	 *            the clazz
	 */
	public void openActivity(Class<?> clazz) {
		openActivity(clazz, null);
	}

	/**
	 * Open activity.
	 * 
	 * @param clazz
	 *            the clazz
	 * @param bunder
	 *            the bunder
	 */
	public void openActivity(Class<?> clazz, Bundle bunder) {
		Intent intent = new Intent();
		// The application context is used here only to resolve the target class's package; a null
		// bundle adds no extras.
		intent.setClass(getApplicationContext(), clazz);
		if (bunder != null) {
			intent.putExtras(bunder);
		}
		// Started from this activity, so the new screen joins its task without needing
		// FLAG_ACTIVITY_NEW_TASK.
		startActivity(intent);
	}

	public void openActivtyForResult(Class<?> clazz, int requestCode) {
		openActivtyForResult(clazz, null, requestCode);
	}

	public void openActivtyForResult(Class<?> clazz, Bundle bunder, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), clazz);
		if (bunder != null) {
			intent.putExtras(bunder);
		}
		// The result comes back through onActivityResult with the same requestCode.
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 添加loginUserResult到工厂---由这里添加.子类获取必须移除--permission
	 *
	 * @param user
	 *            the user
	 */
	public void addLoginUserBeanToFactory(LoginUserResult user) {
		// A null user is rejected before the put. The cast assumes the global bean factory is a
		// DefaultBeanFactory; any other implementation throws ClassCastException.
		if (user == null) {
			throw new IllegalArgumentException();
		}
		((DefaultBeanFactory) BeanFactoryHelper.getBeanFactory()).putBean(LoginUserResult.class, user);
	}

	/**
	 * 添加一卡通信息到工厂类里---由这里添加--子类必须移除.
	 *
	 * @param user
	 *            the user
	 */
	protected void addEcardUserBeanToFactory(LoginEcardInfoResult user) {
		// Same null check and DefaultBeanFactory cast as addLoginUserBeanToFactory, keyed by
		// LoginEcardInfoResult.
		if (user == null) {
			throw new IllegalArgumentException();
		}
		((DefaultBeanFactory) BeanFactoryHelper.getBeanFactory()).putBean(LoginEcardInfoResult.class, user);
	}

	/**
	 * 添加schoolInfo到工程类.
	 *
	 * @param schoolInfo
	 *            the school info
	 */
	protected void addSchoolInfoToFactory(SchoolInfo schoolInfo) {
		// Same null check and cast again, keyed by SchoolInfo.
		if (schoolInfo == null) {
			throw new IllegalArgumentException();
		}
		((DefaultBeanFactory) BeanFactoryHelper.getBeanFactory()).putBean(SchoolInfo.class, schoolInfo);
	}

	View.OnClickListener mHead_setClickListener;

	/**
	 * 判断容器是否具有消息设置功能
	 *
	 * @param flag
	 *            the new switch head title to message container
	 */
	public void switchHeadTitleToMessageContainer(boolean flag) {
		// The message menu and the plain title container are mutually exclusive: after either
		// branch, exactly one of them is visible.
		if (flag) {
			mLinearLayout_MessageMenu.setVisibility(View.VISIBLE);
			mLinearLayout_titleContainer.setVisibility(View.GONE);
		} else {
			mLinearLayout_MessageMenu.setVisibility(View.GONE);
			mLinearLayout_titleContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 判断是否显示head
	 *
	 * @param flag
	 *            the new toggle head title
	 */
	protected void toggleHeadTitle(boolean flag) {
		if (flag) {
			mRelativeLayout_headMain.setVisibility(View.VISIBLE);
		} else {
			mRelativeLayout_headMain.setVisibility(View.GONE);
		}
	}

	/**
	 * 判断是否显示network错误提示容器
	 *
	 * @param flag
	 *            the new toggle net work error container
	 */
	public void toggleNetWorkTips(boolean flag) {
		// Unlike ShowNetWorkTips, this changes visibility only and leaves the current tip text
		// unchanged.
		if (flag) {
			mLineaLayout_netWorkTips.setVisibility(View.VISIBLE);
		} else {
			mLineaLayout_netWorkTips.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置消息设置情况.
	 *
	 * @return the head message view
	 */
	public View getHeadMessageView() {
		return mLinearLayout_MessageMenu;
	}

	/**
	 * 设置head setting ---image 显示.
	 *
	 * @param flag
	 *            the new sets the image view visiablity
	 */
	protected void setSetImageViewVisiablity(boolean flag) {
		if (flag) {
			mImageView_set.setVisibility(View.VISIBLE);
		} else {
			mImageView_set.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置head setting---textView 显示.
	 *
	 * @param flag
	 *            the new sets the text view visiablity
	 */
	protected void setSetTextViewVisiablity(boolean flag) {
		if (flag) {
			mTextView_set.setVisibility(View.VISIBLE);
		} else {
			mTextView_set.setVisibility(View.GONE);
		}
	}

	/**
	 * 添加fragement被AppBaseActivity管理 based on weak reference
	 *
	 * @param tag
	 *            the tag
	 * @param fragment
	 *            the base fragment
	 */
	public void addFragment(String tag, BaseFragment fragment) {
		// While the map is still null, before initParentView, the registration is dropped
		// silently. BaseFragment passes its toString() as the tag, and a repeated tag replaces the
		// earlier reference.
		if (fragmentRefs != null) {
			// A weak reference, so this map on its own never keeps a fragment reachable.
			WeakReference<BaseFragment> ref = new WeakReference<BaseFragment>(fragment);
			fragmentRefs.put(tag, ref);
		}
	}

	/**
	 * 移除fragment 被AppBaseActivity 管理
	 *
	 * @param tag
	 *            the tag
	 */
	public void removeFragment(String tag) {
		// Removing an unknown tag does nothing.
		if (fragmentRefs != null) {
			fragmentRefs.remove(tag);
		}
	}

	/**
	 * 设置setting上的图标
	 *
	 * @param resId
	 *            the new head setting image
	 */
	public void setHeadSettingImage(int resId) {
		// Zero or negative ids are ignored and the current icon stays; 0 is the platform's null
		// resource id.
		if (resId > 0) {
			mImageView_set.setImageResource(resId);
		}
	}

	/**
	 * 设置back上的图标.
	 *
	 * @param resId
	 *            the new head setting image
	 */
	protected void setHeadBackImage(int resId) {
		// Same guard as setHeadSettingImage.
		if (resId > 0) {
			mImageView_back.setImageResource(resId);
		}
	}

	/**
	 * 设置setting上的文字
	 *
	 * @param text
	 *            the new sets the text view content
	 */
	public void setSetTextViewContent(String text) {
		mTextView_set.setText(text);
	}

	/**
	 * 设置settting上的文字和背景
	 *
	 * @param text
	 *            the text
	 * @param bgDrawable
	 *            the bg drawable
	 */
	protected void setSetTextViewContent(String text, Drawable bgDrawable, int color) {
		mTextView_set.setText(text);
		mTextView_set.setBackgroundDrawable(bgDrawable);
		// color is a colour resource id that getResources().getColor resolves, not an ARGB value;
		// passing a literal such as 0xFF000000 would throw Resources.NotFoundException.
		mTextView_set.setTextColor(getResources().getColor(color));
	}

	/**
	 * 设置head setting的点击事件.
	 *
	 * @param setClickListener
	 *            the setting click listener
	 */
	public void setHeadTitleSetClickListener(View.OnClickListener setClickListener) {
		// Null leaves the existing setting listener unchanged.
		if (setClickListener != null) {
			mHead_setClickListener = setClickListener;
		}
	}

	/**
	 * Request user icon.
	 *
	 * @param userId
	 *            the user id
	 * @param userPhoneId
	 *            the user phone id
	 * @return the string
	 */
	public String doRequstUserIcon(long userId, long userPhoneId) {
		// Both DAOs are created on first use and reused by later calls on this activity.
		if (studentDao == null) {
			studentDao = new UserDao();
		}
		if (friendDao == null) {
			friendDao = new FriendDao();
		}
		String icon = null;
		// Lookup order: the friend table wins, then the user table, and a remote request is issued
		// only when neither table has the pair.
		if (friendDao.hasFriend(userPhoneId, userId)) {
			icon = friendDao.getFriend(userId, userPhoneId).getCustomPic();
		} else if (studentDao.hasUser(userId, userPhoneId)) {
			icon = studentDao.getUser(userId, userPhoneId).getIcon();
		} else {
			// result is cleared first, so a value from an earlier call is never returned; only
			// what is stored in it by the time requestRemoteText returns is used, and null there
			// makes the method return null.
			result = null;
			requestRemoteText(new TY_001ReqData(userId), getBaseContext(), new UserIconCallback(this));
			if (result == null) {
				return null;
			}
			return result.getCustomPic();
		}
		return icon;
	}

	/**
	 * Package-visible holder for the TY_001ResData read by doRequstUserIcon, which resets it
	 * before each remote request.
	 */
	TY_001ResData result;

	/**
	 * Sets the userinfo change broadcast.
	 */
	public void setUserInfoChangeBroadcast() {
		Intent intent = new Intent();
		// Receivers must register for this exact action string; the intent carries no extras.
		String action = "com.belvaza.ui.activity.mysetting.userinfo_change";
		intent.setAction(action);
		sendBroadcast(intent);
	}

	/**
	 * 设置灰色阴影---子类负责.
	 *
	 * @param flag
	 *            the new shadow visiable
	 */
	protected void setshadowVisiable(boolean flag) {
		if (flag) {
			mFrameLayout_shadow.setVisibility(View.VISIBLE);
		} else {
			mFrameLayout_shadow.setVisibility(View.GONE);
		}
	}

	/**
	 * Toggle view.
	 *
	 * @param view
	 *            the view
	 * @param visiable
	 *            the visiable
	 */
	public void toggleView(View view, boolean visiable) {
		// view must be non-null; unlike BaseFragment.setViewVisibility, this method has no null
		// check.
		if (visiable) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}
}
