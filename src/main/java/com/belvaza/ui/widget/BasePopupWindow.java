/*
 * Base wrapper around a PopupWindow that subclasses fill with a content view and then configure
 * through show(). The constructor creates the window, installs PopupTouchListener as its touch
 * interceptor and looks up the WindowManager. Content is set from a layout resource or a View, and
 * show() refuses to run until one exists. show() then runs the onPrepare() hook, applies the
 * background, wrap-content size, and touch and focus flags, and sets the content again.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow基类
 */
public class BasePopupWindow {

    protected PopupWindow popupWindow;

    /**
     * 窗口显示的内容View
     */
    protected View contentView;

    /**
     * 设置背景Drawable，为空时默认为透明
     */
    protected Drawable background = null;

    protected WindowManager windowManager;

    protected Context context;

    /**
     * The interceptor holds this wrapper, so a touch outside the window dismisses the popup in
     * every subclass.
     */
    public BasePopupWindow(Context dropdown) {
        this.context = dropdown;
        this.popupWindow = new PopupWindow(dropdown);
        popupWindow.setTouchInterceptor(new PopupTouchListener(this));
        windowManager = (WindowManager) dropdown.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Hook that subclasses override; show() calls it after the content check and before any window
     * setting is applied.
     */
    protected void onPrepare() {

    }

    public void setContentViewResource(int resource) {
        LayoutInflater inflator = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with a null parent drops the root layout parameters declared in the XML.
        setContentView(inflator.inflate(resource, null));
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setContentView(View root) {
        this.contentView = root;
        popupWindow.setContentView(root);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        popupWindow.setOnDismissListener(onDismissListener);
    }

    /**
     * Throws IllegalStateException when neither content setter has run.
     */
    protected void show() {
        if (contentView == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        onPrepare();

        // A background is always set: an empty BitmapDrawable is used when setBackground gave
        // none.
        if (background == null)
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        else {
            popupWindow.setBackgroundDrawable(background);
        }

        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setContentView(contentView);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    protected void onDismiss() {
    }

}
