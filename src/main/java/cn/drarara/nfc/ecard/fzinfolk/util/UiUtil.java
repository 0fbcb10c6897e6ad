/*
 * Small UI helpers: dp-to-pixel rounding, a color state list built from four colors, and an
 * AlertDialog whose title, message and button text come from varargs. showAlert reuses showDialog
 * with a dismissing listener and no cancel button.
 */
package cn.drarara.nfc.ecard.fzinfolk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.res.ColorStateList;

/**
 * APP 小函数
 *
 **/
public class UiUtil {

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before truncating rounds, e.g. 15 dp at density 1.5 gives 22.5 + 0.5, which
		// becomes 23.
		return (int) (dp
				* context.getResources().getDisplayMetrics().density + 0.5F);
	}

	// 按控件状态生成颜色列表
	public static ColorStateList createColorStateList(int normal, int pressed,
			int focused, int unable) {
		// ColorStateList takes the first matching state set, so order matters. Pressed and enabled
		// picks pressed. Enabled and focused picks focused. Enabled alone picks normal. Focused
		// alone picks focused. Window-focused picks the disabled color. Anything else picks
		// normal.
		int[] colors = new int[] { pressed, focused, normal, focused, unable,
				normal };
		int[][] states = new int[6][];
		states[0] = new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled };
		states[1] = new int[] { android.R.attr.state_enabled,
				android.R.attr.state_focused };
		states[2] = new int[] { android.R.attr.state_enabled };
		states[3] = new int[] { android.R.attr.state_focused };
		states[4] = new int[] { android.R.attr.state_window_focused };
		states[5] = new int[] {};
		ColorStateList colorList = new ColorStateList(states, colors);
		return colorList;
	}

	/**
	 * 显示提示，输入三个字符串，(前一个是title， 后一个message,第三个button名称)；只有一个时标题为"温馨提示"，该字符串为message
	 **/
	public static void showDialog(Context context, boolean cancelable,
			OnClickListener listener, String... content) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Holo_Light_Dialog);
		// With no strings, the dialog has no title or message and keeps the default button.
		if (content.length == 1) {
			builder.setTitle("温馨提示");
			builder.setMessage(content[0]);
		} else if (content.length > 1) {
			builder.setTitle(content[0]);
			builder.setMessage(content[1]);
		}
		if (content.length < 3) {
			builder.setPositiveButton("确定", listener);
		} else {
			builder.setPositiveButton(content[2] , listener);

		}
		// The back key never cancels, whatever the flag; the flag only adds a cancel button that
		// shares the listener.
		builder.setCancelable(false);
		if (cancelable)
			builder.setNegativeButton("取消", listener);
		AlertDialog dialog = builder.show();
		// Clears the window background so only the Holo dialog content shows.
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.setCanceledOnTouchOutside(false);
	}
	/**
	 * 点击按钮即关闭的对话框，content 规则同 showDialog
	 */
	public static void showAlert(Context context, String... content) {
		UiUtil.showDialog(context, false, new DismissListener(), content);
	}

}
