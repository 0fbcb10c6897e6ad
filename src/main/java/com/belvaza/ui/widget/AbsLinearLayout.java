package com.belvaza.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 由布局文件组成的LinearLayout：创建时填充getLayoutId()的布局，再调用initViews()查找子View
 */
public abstract class AbsLinearLayout extends LinearLayout {

    public AbsLinearLayout(Context context) {
        super(context);
        inflateLayout();
    }

    public AbsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        initViews();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected View findView(int id) {
        return findViewById(id);
    }
}
