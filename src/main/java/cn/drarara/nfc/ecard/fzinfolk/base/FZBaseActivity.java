/*
 * Base activity that reads the screen size and density in onCreate, turns 5, 10, 15 and 100 dp
 * into pixel paddings, and carries these values across recreation through the instance-state
 * bundle. It keeps a single alert dialog and a single progress dialog in fields, so each show call
 * replaces or reuses the earlier one instead of stacking new ones. Toast and snackbar helpers wrap
 * short user messages. Subclasses supply setupViews; onCreate here never calls it, so each
 * subclass decides when it runs.
 */
package cn.drarara.nfc.ecard.fzinfolk.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import java.lang.reflect.Method;

import cn.drarara.nfc.ecard.fzinfolk.util.UiUtil;
import cn.drarara.nfc.ecard.fzinfolk.widget.CustomProgressDialog;
import cn.drarara.nfc.ecard.fzinfolk.ble.widget.snackbar.SnackBar;

/**
 * 非接Activity基类
 */
public abstract class FZBaseActivity extends FragmentActivity {
	/** context */
	protected Context context = this;
	/** 进度条对话框 */
	private CustomProgressDialog progressDialog;
	/**
	 * Bundle keys for the four paddings; the number in each key is the dp size that initDimensions
	 * converts for that field.
	 */
	private final String keyPadding5 = "KEY_PARAM_PADDING5";
	private final String keyPadding10 = "KEY_PARAM_PADDING10";
	private final String keyPadding15 = "KEY_PARAM_PADDING15";
	private final String keyPadding100 = "KEY_PARAM_PADDING100";
	/** 间距,小 */
	private int paddingSmall;
	/** 间距,中 */
	private int paddingMedium;
	/** 间距,大 */
	private int paddingLarge;
	/** 间距,特大 */
	private int paddingHuge;
	/** 屏幕的宽度，单位为px */
	private int screenWidth = 480;
	/** 屏幕的高度，单位为px */
	private int screenHeight = 800;
	/** 密度 */
	private float density = 1f;
	/** 取消按钮监听 */
	View.OnClickListener cancelListener;
	/**
	 * The one alert dialog tracked by showAlertDialog, which dismisses it if it is still showing
	 * before replacing it.
	 */
	private AlertDialog dialog;
	
	
	
	
	/**
	 * 获取尺寸值<br>
	 */
	private void initDimensions() {
	    // Runs at the end of onCreate, after the display metrics are read; values restored later
	    // in onRestoreInstanceState overwrite these.
	    paddingSmall = UiUtil.dpToPx(this, 5f);
	    paddingMedium = UiUtil.dpToPx(this, 10f);
	    paddingLarge = UiUtil.dpToPx(this, 15f);
	    paddingHuge = UiUtil.dpToPx(this, 100f);
	}

	protected void showToast(int msgResIDs) {
		Toast.makeText(this, msgResIDs, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 显示一个自定义的对话框.<br>
	 * 
	 * @param delegate
	 *            AlertDialog回调事件
	 * @param msgResIDs
	 *            消息提示:标题、内容、确定按钮文字
	 */
	protected void showAlertDialog(Context context, boolean hasCalcel,
			DialogInterface.OnClickListener delegate, String... msgResIDs) {
		// Dismissing first keeps at most one alert visible, so the field never loses track of a
		// dialog that is still on screen.
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Holo_Light_Dialog);
		// One string gives the default title plus that string as the message. Two or more give
		// title then message, and a third sets the positive button text. With no strings, neither
		// title nor message is set; for ("Error", "Read failed") the button text falls back to
		// "确定".
		if(msgResIDs.length == 1){
			builder.setTitle("温馨提示");
			builder.setMessage(msgResIDs[0]);
		} else if(msgResIDs.length > 1){
			builder.setTitle(msgResIDs[0]);
			builder.setMessage(msgResIDs[1]);
		}
		if(msgResIDs.length < 3){
			builder.setPositiveButton("确定", delegate);
		} else {
			builder.setPositiveButton(msgResIDs[2], delegate);
		}
		// Together with setCanceledOnTouchOutside(false), this means the dialog closes only
		// through its buttons.
		builder.setCancelable(false);
		// The same delegate gets both buttons and tells them apart by its which argument
		// (BUTTON_POSITIVE or BUTTON_NEGATIVE).
		if(hasCalcel){
		builder.setNegativeButton("取消", delegate);
		}
		dialog = builder.show();
		// The window exists only once builder.show() has run, so the transparent background is
		// applied afterwards.
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setCanceledOnTouchOutside(false);
	}
	
	/**
     * 设置取消按钮监听事件
     * @param listener
     */
    public void setCancelListener(View.OnClickListener listener) {
    	// The listener is read only when showProgress first creates the dialog, so setting it
    	// later has no effect until dismissProgress drops the current dialog.
    	cancelListener = listener;
    }
	
	/**
	 * 显示无取消按钮的进度条对话框.
	 * @param content 提示信息
	 */
	public void showProgress(String content) {
		showProgress(content, false);
	}
	
	/**
	 * 显示进度条对话框.
	 * @param content 提示信息
	 * @param closeBtnVisible 关闭按钮是否可见
	 */
	public void showProgress(String content, boolean closeBtnVisible) {
		// Nothing is shown while the activity is finishing, since a dialog cannot attach to a
		// window that is going away.
		if (!isFinishing()) {
			// The dialog is created once with the close-button visibility and cancelListener;
			// later calls only change visibility and message on the same instance.
			if (progressDialog == null) {
				progressDialog = CustomProgressDialog
						.create(this, closeBtnVisible);
				progressDialog.setCloseListener(cancelListener);
			} else {
				progressDialog.setCloseButtonVisible(closeBtnVisible);
			}
			progressDialog.setMessage(content);
			progressDialog.show();
		}
	}
	/**
	 * 获取 paddingSmall
	 * @return paddingSmall paddingSmall
	 */
	public int getPaddingSmall() {
		return paddingSmall;
	}

	/**
	 * 显示底部SnackBar
	 * @param text 显示的内容
	 */
	public void showSnackbar(String text) {
		if (!isFinishing()) {
			// Skipped while finishing, for the same reason as in showProgress.
			new SnackBar.Builder(this)
					.setText(text)
					.setDuration(Short.valueOf((short) 3500)).show();
		}
	}
	/**
	 * 获取 paddingMedium
	 * @return paddingMedium paddingMedium
	 */
	public int getPaddingMedium() {
		return paddingMedium;
	}
	/**
	 * 显示文本Toast。
	 * @param text 显示的文本
	 */
	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 获取 paddingLarge
	 * @return paddingLarge paddingLarge
	 */
	public int getPaddingLarge() {
		return paddingLarge;
	}
	
	/**
	 * 关闭进度条对话框
	 */
	public void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Clearing the field makes the next showProgress build a new dialog that picks up the
			// current cancelListener.
			progressDialog = null;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	protected abstract void setupViews();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before any content view is set, so it comes right
		// after super.onCreate and before a subclass's setupViews.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//获取屏幕尺寸
		int currentapiVersion = Build.VERSION.SDK_INT;
		DisplayMetrics dm = new DisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(dm);
		density = dm.density;
		screenWidth = dm.widthPixels;
		// This value stays when the reflective lookup below fails on API 13–16.
		screenHeight = 800;// 没有获取到，暂时默认成800
		// API 13~16 通过反射获取屏幕真实高度
		if (currentapiVersion < 17 && currentapiVersion >= 13) {
			try {
				// API 13 calls getRealHeight and API 14–16 call getRawHeight, both through
				// reflection; SDK 15, for example, uses getRawHeight. Any exception is printed and
				// the height keeps its 800 fallback, while below 13 and from 17 up heightPixels is
				// used.
				if (currentapiVersion == 13) {
					@SuppressWarnings("rawtypes")
					Class dc = display.getClass();
					@SuppressWarnings({ "unchecked", "rawtypes" })
					Method gh = dc.getMethod("getRealHeight");
					screenHeight = (Integer) gh.invoke(display);
				} else if (currentapiVersion > 13) {
					@SuppressWarnings("rawtypes")
					Class dc = display.getClass();
					@SuppressWarnings({ "unchecked", "rawtypes" })
					Method gh = dc.getMethod("getRawHeight");
					screenHeight = (Integer) gh.invoke(display);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			screenHeight = dm.heightPixels;
		}
		System.out.println(screenWidth + "\t" + screenHeight);
		this.initDimensions();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The defaults match the field initializers (480, 800, 1f) for bundles that lack these
		// keys.
		screenWidth = savedInstanceState.getInt("screenWidth", 480);
		screenHeight = savedInstanceState.getInt("screenHeight", 800);
		density = savedInstanceState.getFloat("density", 1f);
		// A padding key is present only if its value was above zero when saved, so a missing key
		// keeps the value computed in onCreate.
		if(savedInstanceState.containsKey(keyPadding5)) {
			paddingSmall = savedInstanceState.getInt(keyPadding5);
		}
		if(savedInstanceState.containsKey(keyPadding10)) {
			paddingMedium = savedInstanceState.getInt(keyPadding10);
		}
		if(savedInstanceState.containsKey(keyPadding15)) {
			paddingLarge = savedInstanceState.getInt(keyPadding15);
		}
		if(savedInstanceState.containsKey(keyPadding100)) {
			paddingHuge = savedInstanceState.getInt(keyPadding100);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("screenWidth", screenWidth);
		outState.putInt("screenHeight", screenHeight);
		outState.putFloat("density", density);
		// Zero paddings are left out, which pairs with the containsKey checks on restore.
		if (paddingSmall > 0) {
			outState.putInt(keyPadding5, paddingSmall);
		}
		if (paddingMedium > 0) {
			outState.putInt(keyPadding10, paddingMedium);
		}
		if (paddingLarge > 0) {
			outState.putInt(keyPadding15, paddingLarge);
		}
		if (paddingHuge > 0) {
			outState.putInt(keyPadding100, paddingHuge);
		}
	}

	long[] timeBuffer = new long[2];
	
	
}
