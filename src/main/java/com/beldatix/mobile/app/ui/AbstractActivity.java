/*
 * Base activity that tracks each instance in one static stack, shared with the tab base class, so
 * the whole app can be closed in one call. onCreate hides the title bar, reads the screen size
 * from a metrics bean cached in the bean factory, pushes itself and makes a toast helper;
 * onDestroy removes it again. It also wraps intent-extra lookups, one tracked alert dialog and one
 * progress dialog, per-user storage folders and a press-Back-twice exit check.
 */
package com.beldatix.mobile.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.beldatix.common.PhotoPathConfig;
import com.beldatix.common.ScreenMetrics;
import com.beldatix.common.ui.CommonActivity;
import com.beldatix.mobile.app.DefaultBeanFactory;
import com.beldatix.mobile.core.Variable;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.common.StorageHolder;

import java.io.File;
import java.util.Stack;

/**
 * 抽象应用程序需要处理的窗体基类，提供对堆栈系统（Stack）的依赖；<br>
 * 
 * <p>
 * 采用静态堆栈工具（Stack）自动管理应用程序生成的窗体。<br>
 * 窗体创建时压入堆栈。<br>
 * </p>
 */
public abstract class AbstractActivity extends CommonActivity {

	/** 获取参数类型定义常量 */
	public static final String PARAMETER_TYPE = "param_type";
	/** 获取参数值定义常量 */
	public static final String PARAMETER_VALUE = "param_value";
	
	public static final String MSG_KEY_AGAIN = "再按一次退出程序";

	// 当前窗体语境宽度/高度
	protected int screenWidth = 480;
	/**
	 * The 480x800 defaults hold only until onCreate copies the cached metrics into these fields.
	 */
	protected int screenHeight = 800;
	protected float density;
	/**
	 * Only one progress dialog is tracked; showProgressDialog closes the current one before
	 * replacing this reference.
	 */
	protected ProgressDialog pdpd;
	protected AlertDialog alertDialog;

	/** 存放激活内容的堆栈 **/
	private static Stack<Activity> activityStack = new Stack<Activity>();
	
	private ToastHelper toastHelper;

	/**
	 * Time in ms of the last Back press that showed the exit toast; starting at zero makes the
	 * first press always show it.
	 */
	private long exitTime = 0;

	/**
	 * The first activity to get here measures the default display and stores the metrics in the
	 * shared factory, so later activities reuse them. The cast requires the factory to be a
	 * DefaultBeanFactory.
	 */
	private void doSetScreenSize() {
		ScreenMetrics metrics = BeanFactoryHelper.getBeanFactory().getBean(
				ScreenMetrics.class);

		if (metrics == null) {
			metrics = ScreenMetrics.getInstance(this.getWindowManager()
					.getDefaultDisplay());

			((DefaultBeanFactory) BeanFactoryHelper.getBeanFactory()).putBean(
					ScreenMetrics.class, metrics);
		}

		this.screenWidth = metrics.getWidth();
		this.screenHeight = metrics.getHeight();
	}

	/**
	 * 从管理器中弹出全部窗体，调用窗体的fisnish()方法注销。<br>
	 * 此方法通常用于系统结束退出时弹出全部窗体信息，注销应用程序
	 */
	public static void clearActivitiesFromStack() {
		// Walks from the top of the stack down and finishes each non-null entry; an entry that is
		// already finishing is only logged differently. The stack is emptied in one step at the
		// end.
		Stack<Activity> activities = activityStack;
		for (int i = activityStack.size(); i > 0; i--) {
			Activity item = activities.get(i - 1);
			if (item != null) {
				LogUtils.debug(" current activity: " + item.getClass().getName());

				if (!item.isFinishing()) {
					LogUtils.debug(item.getClass().getName() + " 正在结束...");
				} else {
					LogUtils.debug(item.getClass().getName() + " 已结束...");
				}

				item.finish();
			}
		}

		activityStack.clear();
	}

	/**
	 * 从管理器中弹出全部窗体，但activity参数指定内容的窗体除外
	 * 
	 * @param activity
	 *            指定保留内容的窗体对象
	 */
	public static void clearActivitiesFromStack(Activity activity) {
		// Same top-down walk, but the given activity is skipped by identity: it is not finished,
		// yet the final clear still drops it from the stack.
		Stack<Activity> activities = activityStack;
		for (int i = activityStack.size(); i > 0; i--) {
			Activity item = activities.get(i - 1);
			if (item != null && item != activity) {
				LogUtils.debug(" current activity: " + item.getClass().getName());
				if (!item.isFinishing()) {
					LogUtils.debug(item.getClass().getName() + " 正在结束...");
				} else {
					LogUtils.debug(item.getClass().getName() + " 已结束...");
				}

				item.finish();
			}
		}

		activityStack.clear();
	}

	private static boolean isEmptyStack() {
		return activityStack.empty();
	}

	// 来自oncreate事件的压栈
	public static final void push(Activity activity) {
		activityStack.push(activity);
	}

	// 结束全部窗体并退出进程
	public static final void shutdownActivities() {
		// Activities are finished first; System.exit(0) then ends the process at once, so code
		// after this call does not run.
		clearActivitiesFromStack();

		LogUtils.info("准备退出应用程序...");

		System.exit(0);
	}

	/**
	 * 关闭消息对话框
	 */
	public void closeAlertDialog() {
		if (this.alertDialog != null) {
			this.alertDialog.dismiss();
		}
	}

	/**
	 * 关闭进度条对话框
	 */
	public void closeProgressDialog() {
		if (this.pdpd != null && this.pdpd.isShowing()) {
			this.pdpd.dismiss();
		}
	}

	protected Variable getCoreVariable() {
		return BeanFactoryHelper.getBeanFactory().getBean(Variable.class);
	}

	/**
	 * 获取传递参数Bundle
	 * 
	 * @return Bundle对象
	 */
	protected Bundle getParameterBundle() {
		Intent intent = getIntent();
		return intent.getExtras();
	}

	/**
	 * 获取传递参数值
	 * 
	 * @param key
	 *            参数名称
	 * @return 参数值
	 * @exception IllegalArgumentException
	 *                无传递参数
	 */
	protected int getParameterInt(String key) {
		// An empty key returns -1 without reading the intent. With extras present, Bundle.getInt
		// gives 0 for a missing key; with no extras at all, the call throws
		// IllegalArgumentException.
		int integer = -1;
		if (StringUtils.isEmpty(key)) {
			return integer;
		}
		Bundle bundle = getParameterBundle();
		if (bundle != null) {
			return bundle.getInt(key);
		}

		throw new IllegalArgumentException();
	}

	/**
	 * 获取传递参数值
	 * 
	 * @param key
	 *            参数名称
	 * @return 参数值
	 * @exception IllegalArgumentException
	 *                无传递参数
	 */
	protected String getParameterString(String key) {
		// Same rules as getParameterInt, except that an empty key, or a missing key in present
		// extras, yields null.
		String string = null;
		if (StringUtils.isEmpty(key)) {
			return string;
		}
		Bundle bundle = getParameterBundle();
		if (bundle != null) {
			return bundle.getString(key);
		}
		throw new IllegalArgumentException();
	}

	protected String getPersonFolderPath() {
		PhotoPathConfig config = StorageHolder.getStorage();
		return config.getFolder();
	}

	protected String getPersonPhotoPath() {
		PhotoPathConfig config = StorageHolder.getStorage();
		return config.getPhotoPath();
	}
	
	protected int getScreenWidth() {
		return screenWidth;
	}
	
	/**
	 * The class argument only fixes T; the unchecked cast means a wrong type fails where the
	 * result is used, and an unknown id gives null.
	 */
	@SuppressWarnings("unchecked")
	protected <T extends View> T getViewById(int id, Class<T> returnClass) {
		return (T) findViewById(id);
	}

	/**
	 * 窗体创建事件处理；<br>
	 * 自动创建窗体当前语境内的窗体高度和宽度。<br>
	 * 并将窗体压入当前系统窗体管理栈。<br>
	 * 说明：子类创建OnCreate方法时，必须首先调用本方法来完成窗体基本处理操作。<br>
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before any content view is set, which is why subclasses
		// must call this method first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		doSetScreenSize();
		AbstractActivity.push(this);
		
		toastHelper = ToastHelper.create(this);
	}

	@Override
	protected void onDestroy() {
		activityStack.remove(this);
		super.onDestroy();
	}
	
	public boolean onKeyDown0(int keyCode, KeyEvent event) {
		// 退出对话框的处理
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: a press at 10000 ms with exitTime 0 differs by 10000, so it only shows the
			// toast and sets exitTime to 10000. A press at 11500 differs by 1500 and shuts the app
			// down.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				showToastMessageForShort(MSG_KEY_AGAIN);
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				AbstractActivity.shutdownActivities();
			}

			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 扩展方法，对handler内容进行处理
	 * 
	 * @param handler
	 * @param messageId
	 */
	public void sendEmptyHandlerMessage(Handler handler, int messageId) {
		if (handler != null) {
			handler.sendEmptyMessage(messageId);
		}
	}

	/**
	 * Points the shared storage config at the account folder, then creates that directory if it is
	 * absent. mkdir creates only the last level, so the parent must already exist.
	 */
	protected void setPersonFolderInfo(String userAccountFolderName) {
		PhotoPathConfig config = StorageHolder.getStorage();
		config.buildFolder(userAccountFolderName);

		String filePath = config.getFolder();

		File dirPath = new File(filePath);
		if (!dirPath.exists()) {
			dirPath.mkdir();
			LogUtils.info("创建了用户文件目录: " + dirPath.getAbsolutePath());
		}
	}
	
	protected void showAlertDialog(String title, String message,
			DialogInterface.OnClickListener yesListener,
			DialogInterface.OnClickListener cancelListener) {
		// An empty message is rejected before any dialog is built; without a cancel listener only
		// the confirm button appears.
		if (StringUtils.isEmpty(message)) {
			throw new IllegalArgumentException();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title)
				.setMessage(message).setPositiveButton("确定", yesListener);

		if (cancelListener != null) {
			builder.setNegativeButton("取消", cancelListener);
		}

		this.alertDialog = builder.create();
		this.alertDialog.show();
	}

	protected void showAlertDialog(String title, String message,
			DialogInterface.OnClickListener yesListener, boolean negativeButton) {
		if (negativeButton) {
			showAlertDialog(title, message, yesListener, new AlertCloseListener(this));
		} else {
			showAlertDialog(title, message, yesListener, null);
		}
	}

	public void showProgressDialog(String message) {
		showProgressDialog(message, true);
	}

	protected void showProgressDialog(String message, boolean cancelable) {
		closeProgressDialog();
		// The dialog is indeterminate. The cancelable flag given to show is replaced right after,
		// and touches outside never dismiss it.
		pdpd = ProgressDialog.show(this, null, message, true, true);
		pdpd.setCanceledOnTouchOutside(false);
		pdpd.setCancelable(cancelable);
	}

	public void showToastMessageForLong(String message) {
		this.toastHelper.showLongToast(message);
	}

	public void showToastMessageForShort(String message) {
		this.toastHelper.showShortToast(message);
	}

	protected void updateProgressDialog(String message) {
		updateProgressDialog(message, true);
	}

	protected void updateProgressDialog(String message, boolean cancelable) {
		// A dialog that is showing is reused, with its text and cancelability changed; otherwise a
		// new one is shown.
		if (pdpd != null && pdpd.isShowing()) {
			pdpd.setMessage(message);
			pdpd.setCancelable(cancelable);
		} else {
			showProgressDialog(message, cancelable);
		}
	}
}
