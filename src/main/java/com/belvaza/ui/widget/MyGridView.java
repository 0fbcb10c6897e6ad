package com.belvaza.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 不滚动、按内容展开全部行的GridView，可放进ScrollView或列表项中
 */
public class MyGridView extends GridView {

    /**
     * 点击表格空白处（不在任何一项上）时回调，用于退出编辑状态
     */
    public interface OnEditModeExitListener {
        /**
         * @return true表示已处理，不再交给GridView
         */
        boolean onEditModeExit();
    }

    private OnEditModeExitListener blankAreaClickListener;

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnBlankAreaClickListener(OnEditModeExitListener listener) {
        this.blankAreaClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (blankAreaClickListener != null && ev.getActionMasked() == MotionEvent.ACTION_UP
                && pointToPosition((int) ev.getX(), (int) ev.getY()) == INVALID_POSITION
                && blankAreaClickListener.onEditModeExit()) {
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
