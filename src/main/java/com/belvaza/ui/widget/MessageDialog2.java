/*
 * Dialog built from one inflated layout: title, message, icon, replaceable center content and two
 * buttons, driven by chainable setters that return this. A text setter given null hides its view,
 * and any other value, even an empty string, shows it. Buttons take plain View listeners,
 * DialogInterface listeners called with BUTTON_POSITIVE or BUTTON_NEGATIVE, or PerformButtonClick
 * callbacks that can dismiss the dialog first. show() always turns off the platform's
 * outside-touch cancel. Dismissal by tapping therefore depends only on the cancelable flag, which
 * DialogOutsideClickListener reads.
 */
package com.belvaza.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;

/**
 * 对话框
 */
public class MessageDialog2 extends Dialog implements DialogInterface {
    /**
     * Orientation seen by the last getInstance call; it starts at 1 before any call.
     */
    private static int orientation = 1;
    /**
     * Static reference set by getInstance. Each constructor clears it, so it points at the newest
     * dialog only after getInstance returns.
     */
    public static MessageDialog2 instance;
    private Context context;
    private View rootView;
    private LayoutInflater inflater;
    private ImageView iconView;
    private LinearLayout contentLayout;
    private RelativeLayout titleLayout;
    
    private LinearLayout centerContent;
    
    private TextView titleView, messageView;
    private View headDivider;
    private View dividerLine;
    private View contentDivider; // 内容区分隔线
    private Button positiveButton;
    private Button negativeButton;
    private LinearLayout mainLayout;
    
    /**
     * Written by both setCancelable2 and setCancelableOutside, so the later call decides whether a
     * click on the root view dismisses.
     */
    boolean cancelable;
    
    /**
     * Every call builds a new dialog. When the activity's orientation differs from the stored one,
     * the stored value is updated first.
     */
    public static MessageDialog2 getInstance(Activity activity) {
        int newOrientation = activity.getResources().getConfiguration().orientation;
        if (orientation != newOrientation) {
            orientation = newOrientation;
            instance = null;
        }
        instance = new MessageDialog2(activity);
        return instance;
    }

    public MessageDialog2(Context context) {
        // Uses the dialog_Untran style as the theme.
        this(context, R.style.dialog_Untran);
    }

    public MessageDialog2(Context context, int theme) {
        super(context, theme);
        initView(context);
    }
    

    /**
     * Looks up every child view once, so the setters below work on these fields and never search
     * the layout again.
     */
    private void initView(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        rootView = inflater.inflate(R.layout.mydialog_view, null, false);
        iconView = (ImageView) rootView.findViewById(R.id.dialog_ic);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.main_content);
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.dialog_head_line_title);
        centerContent = (LinearLayout) rootView.findViewById(R.id.dialog_centerContent);
        titleView = (TextView) rootView.findViewById(R.id.dialog_title);
        messageView = (TextView) rootView.findViewById(R.id.dialog_content);
        headDivider = rootView.findViewById(R.id.dialog_divier);
        dividerLine = rootView.findViewById(R.id.dialog_diliver_line);
        contentDivider = rootView.findViewById(R.id.dialog_contentView_deiver);
        positiveButton = (Button) rootView.findViewById(R.id.dialog_oppotion);
        negativeButton = (Button) rootView.findViewById(R.id.dialog_nagetivebutton);
        mainLayout = (LinearLayout) rootView.findViewById(R.id.mydialog_main);
        
        
        
        this.setContentView(rootView);
        setOnShowListener(new DialogShowListener(this));
        // The listener is on the root view, so it fires for clicks that no child view consumes.
        rootView.setOnClickListener(new DialogOutsideClickListener(this));
        // 新建一次后清空，防止下次修改时dialog无法重置不显示
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Only null hides: for example setTitleText("") still shows the title row, with no text in it.
     */
    private void setViewVisibility(View view, Object text) {
        if (text == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    public MessageDialog2 setIconResource(int icon) {
        setViewVisibility(iconView, icon);
        return this;
    }

    // 设置自定义布局
    public MessageDialog2 setCustomLayout(Context context, int layout) {
        setCustomView(LayoutInflater.from(context).inflate(layout,null));
        return this;
    }

    // 设置自定义布局
    public MessageDialog2 setCustomView(View view) {
        // Removes earlier content first, so the center holds at most one custom view at a time.
        if (centerContent.getChildCount() > 0) {
            centerContent.removeAllViews();
        }
        centerContent.addView(view);
        return this;
    }

    // 设置标题内容
    public MessageDialog2 setTitleText(CharSequence title) {
        setViewVisibility(titleLayout, title);
        titleView.setText(title);
        return this;
    }

    public MessageDialog2 setPositiveButton(CharSequence text, View.OnClickListener listener) {
        setViewVisibility(positiveButton, text);
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
        // On API 21 and up the elevation is set to 0, so the button casts no shadow.
        if(supportsElevation()){
        	positiveButton.setElevation(0);
        }
        return this;
    }
    
    private static boolean supportsElevation(){
    	return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
    
    public MessageDialog2 setCenterLayout(boolean center){
    	if(center){
    		// The cast requires mainLayout's parent to be a LinearLayout. Parameters are null
    		// while the view has no parent, and then only the gravity changes.
    		android.widget.LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) mainLayout.getLayoutParams();
    		if(llp != null){
    			llp.topMargin = 0;
    		}
    		contentLayout.setGravity(Gravity.CENTER);
    	}else{
    		android.widget.LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) mainLayout.getLayoutParams();
    		if(llp != null){
    			// Layout margins are in pixels, so this top offset varies in size with screen
    			// density.
    			llp.topMargin = 200;
    		}
    		contentLayout.setGravity(Gravity.TOP);
    	}
    	return this;
    }
    
    public MessageDialog2 setBackgroundResourceId(int backgroundResId){
    	mainLayout.setBackgroundResource(backgroundResId);
    	return this;
    }

    // 设置内容信息。
    public MessageDialog2 setMessage(CharSequence message) {
        setViewVisibility(messageView, message);
        messageView.setText(message);
        return this;
    }

    public MessageDialog2 setNegativeButton(CharSequence text, View.OnClickListener listener) {
        setViewVisibility(negativeButton, text);
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
        if(supportsElevation()){
        	negativeButton.setElevation(0);
        }
        return this;
    }

    /** 按钮点击回调，可取得对话框本身 */
    public interface PerformButtonClick {
        /**
         * Receives the clicked view together with the dialog, so the callback can read or dismiss
         * the dialog itself.
         */
        void performClick(View v, MessageDialog2 dialog);
    }

    /** 点击PerformButtonClick按钮后是否先关闭对话框 */
    boolean autoDismiss;

    /**
     * Read at click time by ButtonClickAdapter; it has no effect on buttons that use plain View or
     * DialogInterface listeners.
     */
    public MessageDialog2 setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public MessageDialog2 setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
        return setPositiveButton(text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is dereferenced only on click, so a null listener throws
                // NullPointerException then, not at set time.
                listener.onClick(MessageDialog2.this, BUTTON_POSITIVE);
            }
        });
    }

    public MessageDialog2 setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
        return setNegativeButton(text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(MessageDialog2.this, BUTTON_NEGATIVE);
            }
        });
    }

    public MessageDialog2 setPositiveButton(CharSequence text, PerformButtonClick click) {
        return setPositiveButton(text, new ButtonClickAdapter(this, click));
    }

    public MessageDialog2 setNegativeButton(CharSequence text, PerformButtonClick click) {
        return setNegativeButton(text, new ButtonClickAdapter(this, click));
    }

    /**
     * Adapts a PerformButtonClick to a View listener.
     */
    private static class ButtonClickAdapter implements View.OnClickListener {
        final MessageDialog2 dialog;
        final PerformButtonClick click;

        ButtonClickAdapter(MessageDialog2 dialog, PerformButtonClick click) {
            this.dialog = dialog;
            this.click = click;
        }

        @Override
        public void onClick(View v) {
            // The dismiss happens before the callback runs, so the callback sees a dialog that is
            // already closing.
            if (dialog.autoDismiss) {
                dialog.dismiss();
            }
            click.performClick(v, dialog);
        }
    }

    // 是否显示标题
    public MessageDialog2 setTitleVisible(boolean visible) {
        titleLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    // 是否显示内容信息
    public MessageDialog2 setMessageVisible(boolean visible) {
        messageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    // 是否显示确定按钮
    public MessageDialog2 setConfirmVisible(boolean visible) {
        positiveButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    // 是否显示取消按钮
    public MessageDialog2 setCancelVisible(boolean visible) {
        negativeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    // 是否显示两个按钮
    public MessageDialog2 setButtonsVisible(boolean visible) {
        // The visible flag is applied to both buttons, in one call for the two of them.
        setConfirmVisible(visible);
        return setCancelVisible(visible);
    }

    // 隐藏dialog_diliver_line分隔线
    public MessageDialog2 setHeadDividerHidden(boolean isHeadDividerHidden) {
        if (isHeadDividerHidden) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.GONE);
        }
        return this;
    }

    // 隐藏内容区分隔线
    public MessageDialog2 setContentDividerHidden(boolean isContentDividerHidden) {
        if (isContentDividerHidden) {
            contentDivider.setVisibility(View.GONE);
        } else {
            contentDivider.setVisibility(View.GONE);
        }
        return this;
    }

    // 隐藏dialog_divier分隔线
    public MessageDialog2 setTitleDividerHidden(boolean isTitleDividerHidden) {
        if (isTitleDividerHidden) {
            headDivider.setVisibility(View.GONE);
        } else {
            headDivider.setVisibility(View.GONE);
        }
        return this;
    }



    @Override
    public void dismiss() {
        super.dismiss();
    }

    /** 是否可以取消 */
    public MessageDialog2 setCancelable2(boolean cancelable) {
        this.cancelable = cancelable;
        // Controls cancelling with the back key; dismissal by tapping goes through the shared
        // cancelable flag.
        setCancelable(this.cancelable);
        return this;
    }
    
    /** 外部点击是否可以dismiss */
    public MessageDialog2 setCancelableOutside(boolean cancelable) {
        this.cancelable = cancelable;
        // show() sets this back to false, so what stays in effect is the cancelable flag read by
        // the root-view listener.
        setCanceledOnTouchOutside(this.cancelable);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
    	// Runs on every show, so a setCanceledOnTouchOutside call made before it never takes
    	// effect.
    	this.setCanceledOnTouchOutside(false);
    	super.show();
    }
    
}
