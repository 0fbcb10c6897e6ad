package com.belvaza.ui.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast提示工具
 */
public class ToastHelper {

    private final Context context;

    private final Toast toast;

    private ToastHelper(Context context, CharSequence message) {
        this.context = context;
        this.toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * 创建一个尚未显示的提示，设置完成后调用showWithTextSize显示
     */
    public static ToastHelper makeText(Context context, String message) {
        return new ToastHelper(context, message);
    }

    public static void show(Context context, String message) {
        makeText(context, message).toast.show();
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public ToastHelper setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
        return this;
    }

    /**
     * 以dimen资源指定的字号显示提示
     */
    public void showWithTextSize(int dimenResId) {
        View view = toast.getView();
        TextView textView = view == null ? null : (TextView) view.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(dimenResId));
        }
        toast.show();
    }
}
