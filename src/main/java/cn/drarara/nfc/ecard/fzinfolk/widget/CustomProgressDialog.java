/*
 * Builds a progress dialog in code: a white row holding a spinner and a message, with an optional
 * close button below it. create makes a new dialog, stores it in the static instance and then
 * builds its view, so buildView can attach the close button to it. setMessage,
 * setCloseButtonVisible and the close button's listener all act on that static instance rather
 * than on the receiver, so they reach only the most recently created dialog, and create must run
 * before them. The window is centred and transparent, and it cannot be cancelled by the back key
 * or by an outside touch.
 */
package cn.drarara.nfc.ecard.fzinfolk.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.drarara.nfc.ecard.fzinfolk.util.ResourceUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.UiUtil;

public class CustomProgressDialog extends Dialog {
	
	public CustomProgressDialog(Context context) {
		super(context);
	}

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}
	
	/**
	 * Each call to create replaces this shared dialog; every later call that goes through instance
	 * acts on the replacement.
	 */
	static CustomProgressDialog instance = null;
	private ImageButton closeButton;
	/**
	 * 创建进度框
	 */
	public static CustomProgressDialog create(Context context, boolean closeButtonEnabled) {

		// The style is looked up by name; 0 means it was not found, and the dialog falls back to
		// the default theme.
		int id = ResourceUtil.getResourceId(context, "style", "fzinfo_style_customprogressdialog");
		if(id != 0) {
			instance = new CustomProgressDialog(context, id);
		} else {
			instance = new CustomProgressDialog(context);
		}

		// instance must already be assigned here because buildView stores the close button into
		// instance.closeButton.
		instance.setContentView(buildView(context, closeButtonEnabled));
		instance.getWindow().getAttributes().gravity = Gravity.CENTER;
		// A transparent window background leaves only the layout's white panel visible.
		instance.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		// With both cancel paths off, the close button, when shown, is the only built-in way to
		// dismiss the dialog.
		instance.setCanceledOnTouchOutside(false);
		instance.setCancelable(false);

		return instance;
	}

	/**
	 * The vertical outer layout stacks the spinner-and-message row above the close button, which
	 * sits 40 dp lower.
	 */
	private static View buildView(Context context, boolean closeButtonEnabled) {
		
		int padding = UiUtil.dpToPx(context, 10);
		LinearLayout mainLayout = new LinearLayout(context);
		FrameLayout.LayoutParams mainLP = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mainLayout.setLayoutParams(mainLP);

		mainLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout layout = new LinearLayout(context);
		LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		layout.setPadding(padding, padding, padding, padding);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		mainLayout.addView(layout, lp);
		
		ProgressBar progressBar = new ProgressBar(context);
		// Fixed view ids let setMessage find the message TextView later by id 202.
		progressBar.setId(201);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The custom spinner drawable is optional; if the name is not found, the default
		// indeterminate drawable stays.
		int id = ResourceUtil.getResourceId(context, "drawable", "fzinfo_drawable_progressdialog_default");
		if(id != 0) {
			progressBar.setIndeterminateDrawable(context.getResources().getDrawable(id));
		}
		layout.addView(progressBar, params);

		TextView message = new TextView(context);
		message.setId(202);
		LayoutParams messageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		messageParams.leftMargin = padding;
		message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		message.setTextColor(Color.parseColor("#666666"));
		layout.addView(message, messageParams);
		
		ImageButton closeButton = new ImageButton(context);
		closeButton.setId(203);
		LayoutParams closeButtonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		closeButtonParams.gravity = Gravity.CENTER_HORIZONTAL;
		closeButtonParams.topMargin = UiUtil.dpToPx(context, 40);
		closeButton.setPadding(padding, padding, padding, padding);
		closeButton.setBackgroundColor(Color.parseColor("#00000000"));
		id = ResourceUtil.getResourceId(context, "drawable", "fzinfo_drawable_dialog_close");
		if(id != 0) closeButton.setImageResource(id);
		
		// GONE rather than INVISIBLE, so a hidden button takes up no space below the row.
		if(!closeButtonEnabled) {
			closeButton.setVisibility(View.GONE);
		}
		
		mainLayout.addView(closeButton, closeButtonParams);
		closeButton.setOnClickListener(new DialogCloseListener());	
		
		instance.closeButton = closeButton;

		return mainLayout;
	}

	/**
	 * Sets the text on the static instance's view and returns that instance for chaining; it does
	 * nothing if the view is not found.
	 */
	public CustomProgressDialog setMessage(String message) {
		TextView view = (TextView)instance.findViewById(202);
		if(view != null) {
			view.setText(message);
		}
		return instance;
	}
	
    /**
     * DialogCloseListener reads this field on the static instance, so setting it on another dialog
     * has no effect on the close button.
     */
    View.OnClickListener closeClickListener;
    public void setCloseListener(View.OnClickListener onClickListener) {
    	closeClickListener =  onClickListener;
    }
    
    public void setCloseButtonVisible(boolean visible) {
    	if(instance.closeButton!=null) {
    		instance.closeButton.setVisibility(visible? View.VISIBLE : View.GONE);
    	}
    }
}
