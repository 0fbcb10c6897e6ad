package com.belvaza.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.pulltorefresh.PtrFrameLayout;
import com.pulltorefresh.f;

/**
 * 下拉刷新的头部：按下拉、刷新、完成显示提示文字
 */
public class BelvazaPullToRefreshHeader extends TextView implements f {

    public BelvazaPullToRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setText("下拉刷新");
    }

    @Override
    public void a(PtrFrameLayout frame) {
        setText("下拉刷新");
    }

    @Override
    public void b(PtrFrameLayout frame) {
        setText("正在刷新...");
    }

    @Override
    public void c(PtrFrameLayout frame) {
        setText("刷新完成");
    }
}
