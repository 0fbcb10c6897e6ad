/*
 * Shows a modal "loading" dialog whose layout is built in code: a centred row with a spinner and a
 * message, on a white window. The constructor does all the building. show, showWithMessage,
 * dismiss and isShowing simply delegate to the wrapped Dialog. showWithMessage rewrites the text
 * through the kept messageView before showing.
 */
package net.drarara.pay.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.drarara.pay.util.DisplayUtil;

public final class LoadingDialog {
	
	private Dialog dialog;
	private TextView messageView;

	public LoadingDialog(Activity activity) {
		// The Dialog needs the Activity for its window, while the child views below are built with
		// the application context.
		dialog = new Dialog(activity);// 创建dialog
		// The window feature has to be requested before setContentView is called below.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Context mContext=activity.getApplicationContext();
		// DisplayUtil converts 10 and 20 to pixels. sp10 sets the side margins and the text's
		// right margin, and sp20 sets the row padding.
		int sp10= DisplayUtil.toPx(mContext, 10);
		int sp20= DisplayUtil.toPx(mContext, 20);
		
		// 以编程的方式构造UI
		RelativeLayout root = new RelativeLayout(mContext);
		// Fixed ids let findViewById find the views later; 997002 is the one looked up for the
		// message text.
		root.setId(997001);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		root.setLayoutParams(lp);
		root.setBackgroundColor(Color.TRANSPARENT);

		LinearLayout linearLayout = new LinearLayout(mContext);
		linearLayout.setPadding(sp20, sp20, sp20, sp20);
		ProgressBar progressBar = new ProgressBar(mContext);
		progressBar.setId(997003);
		
		LayoutParams progressLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linearLayout.addView(progressBar, progressLp);
		
		TextView tv = new TextView(mContext);
		tv.setId(997002);
		tv.setText("正在请求支付，请稍后...");
		tv.setTextColor(0xff3d3d3d);
		LinearLayout.LayoutParams progressTextView = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressTextView.rightMargin = sp10;
		progressTextView.gravity = Gravity.CENTER_VERTICAL;
		linearLayout.addView(tv, progressTextView);
		
		RelativeLayout.LayoutParams linearLayoutLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Both centring rules, together with MATCH_PARENT width and sp10 margins, keep the row in
		// the middle with a gap on each side.
		linearLayoutLp.addRule(RelativeLayout.CENTER_HORIZONTAL );
		linearLayoutLp.addRule(RelativeLayout.CENTER_VERTICAL );
		linearLayoutLp.leftMargin = sp10;
		linearLayoutLp.rightMargin = sp10;

		root.addView(linearLayout, linearLayoutLp);
		
		// This finds the same TextView created above and keeps it, so showWithMessage can change
		// the text.
		messageView=(TextView) root.findViewById(997002);
		
		dialog.setContentView(root, new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));// 设置布局
		
		// 设置白色背景
		ColorDrawable back=new ColorDrawable();
		back.setColor(Color.WHITE);
		dialog.getWindow().setBackgroundDrawable(back);
		dialog.setFeatureDrawableAlpha(0, 0);
		
		// Touching outside does not cancel, but Back does, so the dialog can close without
		// dismiss; isShowing reflects that.
		dialog.setCanceledOnTouchOutside(false);//触屏不取消
		dialog.setCancelable(true);//返回键可取消
	}
	
	/***显示加载中对话框**/
	public final void show(){
		dialog.show();
	}
	
	/***显示加载中对话框并设置显示文字**/
	public final void showWithMessage(String msg){
		// The new text stays, so a later plain show() displays the last message set.
		messageView.setText(msg);
		dialog.show();
	}
	
	/***关闭加载中对话框**/
	public final void dismiss(){
		dialog.dismiss();
	}
	
	/**是否展示中**/
	public final boolean isShowing(){
		return dialog.isShowing();
	}

}
