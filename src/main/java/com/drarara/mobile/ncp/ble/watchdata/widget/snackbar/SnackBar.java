/*
 * Builds a bottom bar in code and hands it, together with a Snack holding the text, action text,
 * duration and colors, to a SnackContainer for display. The constructor finds the activity's
 * content view and builds a horizontal layout with a message TextView (id 1003) and an action
 * TextView (id 1002). It then reuses a SnackContainer found under id 1001, or creates one on the
 * content view. Builder collects text and duration, and its show() packs them into a Snack,
 * falling back to DEFAULT style colors, then passes the Snack, the view and the state listener to
 * the container. Clicks on the action view go to actionListener with a null token.
 */
package com.drarara.mobile.ncp.ble.watchdata.widget.snackbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.mobile.ncp.ble.watchdata.util.UiUtil;

/**
 * Snackbar
 * <p/>
 * 构造者模式：链式调用
 * show() 显示
 */
public class SnackBar {
    /**
     * The layout from buildLayout; every show() call of this instance passes this same view to the
     * container.
     */
    private View view;
    /**
     * Looked up by id 1001 before a new one is created, so bars in the same content view can reuse
     * a container that carries that id.
     */
    SnackContainer container;
    private StateListener stateListener;

    ActionListener actionListener;

    /**
     * Builder.styleColors maps each constant to its own set of four colors.
     */
    public enum Style {
        DEFAULT,
        ALERT,
        CONFIRM,
        INFO,
    }

    public SnackBar(Activity activity) {
        ViewGroup v = (ViewGroup) activity.findViewById(android.R.id.content);

        // The view is built before attaching so that attachTo can find the action TextView inside
        // it by id 1002.
        View rv = buildLayout(activity);

        attachTo(v, rv);
    }

    private View buildLayout(Context context) {
        LinearLayout l = new LinearLayout(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Bottom gravity takes effect only if the eventual parent is a FrameLayout; the width
        // fills the parent and the height wraps the text.
        lp.gravity = Gravity.BOTTOM;
        l.setLayoutParams(lp);
        l.setBackgroundColor(Color.parseColor("#FFFFFF"));

        l.setOrientation(LinearLayout.HORIZONTAL);
        l.setBackgroundColor(Color.parseColor("#494949"));
        int p = UiUtil.dip2px(context, 15.0F);
        l.setPadding(p, p, p, p);

        TextView titleTxtView = new TextView(context);
        titleTxtView.setId(1003);
        // A width of 0 with weight 1 lets the message take all the space the action text leaves.
        LinearLayout.LayoutParams titleTxtViewLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        titleTxtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleTxtView.setTextColor(Color.parseColor("#FFFFFF"));
        titleTxtView.setGravity(Gravity.CENTER);
        l.addView(titleTxtView, titleTxtViewLp);

        TextView actionBtn = new TextView(context);
        // attachTo finds this view by this id to wire up clicks.
        actionBtn.setId(1002);
        LinearLayout.LayoutParams actionBtnLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        actionBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        actionBtn.setTextColor(Color.parseColor("#999999"));
        l.addView(actionBtn, actionBtnLp);

        return l;
    }

    private void attachTo(ViewGroup vGroup, View rView) {
        // The cast assumes that whatever carries id 1001 is a SnackContainer; a different view
        // with that id would throw ClassCastException.
        container = (SnackContainer) vGroup.findViewById(1001);
        if (container == null) {
            container = new SnackContainer(vGroup);
        }

        view = rView;

        // This relies on buildLayout having set id 1002; otherwise findViewById returns null and
        // setting the listener throws.
        TextView actionBtn = (TextView) rView.findViewById(1002);

        actionBtn.setOnClickListener(clickListener);
    }

    /**
     * Setup onClickListener.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (actionListener != null)
                actionListener.onAction(null);
        }
    };

    private void show(Snack snack) {
        // The container receives the snack data, the shared view and the state listener.
        container.showSnack(snack, view, stateListener);
    }

    public interface ActionListener {
        void onAction(Parcelable token);
    }

    public interface StateListener {
        void onShow(int stackSize);

        void onDismiss(int stackSize);
    }

    /**
     * Constructing a Builder creates the SnackBar at once, and so attaches or creates the
     * container before any text is set.
     */
    public static class Builder {
        private Context context;
        private int actionId = 0;
        private SnackBar snackBar;
        /**
         * The default is 3500; setDuration unboxes its Short argument, so passing null throws
         * NullPointerException.
         */
        private short duration = 3500;
        private String text;
        private String actionText;
        private Parcelable icon;
        private ColorStateList colors;

        public Builder(Activity activity) {
            context = activity.getApplicationContext();

            snackBar = new SnackBar(activity);
        }

        /**
         * Every style uses #D9D9D9 as its fourth color; the default branch repeats DEFAULT's
         * colors and covers any constant without its own case.
         */
        private ColorStateList styleColors(Style style) {
            ColorStateList colors;
            switch (style) {
                case DEFAULT:
                    colors = UiUtil.createColorStateList(
                            Color.parseColor("#FFFFFF"),
                            Color.parseColor("#22000000"),
                            Color.parseColor("#22000000"),
                            Color.parseColor("#D9D9D9"));
                    break;
                case ALERT:
                    colors = UiUtil.createColorStateList(
                            Color.parseColor("#FB6541"),
                            Color.parseColor("#EF3A0F"),
                            Color.parseColor("#EF3A0F"),
                            Color.parseColor("#D9D9D9"));
                    break;
                case CONFIRM:
                    colors = UiUtil.createColorStateList(
                            Color.parseColor("#99E53C"),
                            Color.parseColor("#7FDA0F"),
                            Color.parseColor("#7FDA0F"),
                            Color.parseColor("#D9D9D9"));
                    break;
                case INFO:
                    colors = UiUtil.createColorStateList(
                            Color.parseColor("#E2F640"),
                            Color.parseColor("#D3EA10"),
                            Color.parseColor("#D3EA10"),
                            Color.parseColor("#D9D9D9"));
                    break;
                default:
                    colors = UiUtil.createColorStateList(
                            Color.parseColor("#FFFFFF"),
                            Color.parseColor("#22000000"),
                            Color.parseColor("#22000000"),
                            Color.parseColor("#D9D9D9"));
                    break;
            }
            return colors;
        }

        public Builder setDuration(Short duration) {
            this.duration = duration;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public SnackBar show() {
            // The action text is upper-cased with the default locale, and a null action text stays
            // null; when no colors are set, DEFAULT style colors are used.
            Snack snack = new Snack(
                    text,
                    actionText != null ? actionText.toUpperCase() : null,
                    actionId,
                    icon,
                    duration,
                    colors != null ? colors : styleColors(Style.DEFAULT));
            // The same SnackBar is returned; calling show() again sends a new Snack built from the
            // current fields through the same view.
            snackBar.show(snack);
            return snackBar;
        }
    }
}
