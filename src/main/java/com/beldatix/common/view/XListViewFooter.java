/*
 * Footer view for XListView: a LinearLayout holding a padded RelativeLayout, with a centred
 * progress bar and hint text stacked on top of each other. XListView animates the pull by setting
 * that inner layout's bottom margin and switches its look through setState. It hides or shows the
 * footer with collapse and expand, which change height instead of visibility, so the view stays in
 * the list.
 */
package com.beldatix.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class XListViewFooter extends LinearLayout {
    /**
     * State codes passed to setState; XListView uses all four.
     */
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_LOADING = 2;
    public final static int STATE_HINT = 3;
    private Context context;
    private ProgressBar progressBar;
    private TextView hintText;
    private RelativeLayout contentView;

    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // The outer row fills the width; contentView inside it is the part whose margin and height
        // change later.
        LinearLayout moreView = new LinearLayout(this.context);
        moreView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(moreView);

        contentView = new RelativeLayout(this.context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentView.setPadding(10, 10, 10, 10);
        // contentView gets LinearLayout.LayoutParams here, which getBottomMargin, setBottomMargin,
        // collapse and expand rely on when they cast its params.
        moreView.addView(contentView, params);

        // 初始化
        progressBar = new ProgressBar(this.context);
        RelativeLayout.LayoutParams rp0 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rp0.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The progress bar starts hidden, so a new footer shows only the hint.
        progressBar.setVisibility(INVISIBLE);
        contentView.addView(progressBar, rp0);
        // hintView
        hintText = new TextView(this.context);
        hintText.setText("更多");
        hintText.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rp.addRule(RelativeLayout.CENTER_IN_PARENT);
        //hintView中心显示
        contentView.addView(hintText, rp);
    }

    /**
     * The margin under the content measures how far the footer has been pulled up; XListView reads
     * it to decide whether to load.
     */
    public int getBottomMargin() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView
                .getLayoutParams();
        return lp.bottomMargin;
    }

    public void setBottomMargin(int height) {
        // Negative heights are ignored, so the margin never drops below 0.
        if (height < 0)
            return;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView
                .getLayoutParams();
        lp.bottomMargin = height;
        contentView.setLayoutParams(lp);
    }

    /**
     * 设置footview状态
     */
    public void setState(int state, String hintMsg) {
        // Both views are hidden first, then at most one is shown: ready and normal show the hint
        // with fixed text, loading shows the progress bar, and hint shows the caller's text.
        hintText.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        hintText.setVisibility(View.INVISIBLE);
        if (state == STATE_READY) {
            hintText.setVisibility(View.VISIBLE);
            hintText.setText("松开加载");
        } else if (state == STATE_LOADING) {
            progressBar.setVisibility(View.VISIBLE);
        } else if (state == STATE_HINT) {
            hintText.setVisibility(VISIBLE);
            // An empty or null message keeps whatever text the hint had before.
            if (!TextUtils.isEmpty(hintMsg)) {
                hintText.setText(hintMsg);
            }
        } else {
            hintText.setVisibility(View.VISIBLE);
            hintText.setText("更多");
        }
    }

    /**
     * GONE removes the other view from layout here, and a later setState call overrides these
     * visibilities.
     */
    public void showHintText() {
        hintText.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
    }

    public void showProgress() {
        hintText.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }

    /**
     * Height 0 hides the content while the footer stays attached to the list; expand restores
     * WRAP_CONTENT.
     */
    public void collapse() {
        LayoutParams layoutParams = (LayoutParams) contentView.getLayoutParams();
        layoutParams.height = 0;
        contentView.setLayoutParams(layoutParams);
    }

    public void expand() {
        LayoutParams layoutParams = (LayoutParams) contentView.getLayoutParams();
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(layoutParams);
    }
}
