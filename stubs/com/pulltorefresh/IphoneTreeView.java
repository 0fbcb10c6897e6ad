// Stand-in for the pull-to-refresh library's contact tree: an ExpandableListView that, once given
// a header, keeps the row of the group being scrolled through pinned at its top. The pinned row is
// the adapter's own group row for that group, so it shows the group's current name and state.
package com.pulltorefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class IphoneTreeView extends ExpandableListView {

    private View header;
    private View pinnedRow;
    private int pinnedGroup = -1;

    public IphoneTreeView(Context context) {
        super(context);
    }

    public IphoneTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IphoneTreeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Sets the pinned group header (obfuscated name of {@link #setHeaderView(View)}). */
    public void a(View headerView) {
        setHeaderView(headerView);
    }

    public void setHeaderView(View headerView) {
        header = headerView;
        pinnedGroup = -1;
        requestLayout();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ExpandableListAdapter adapter = getExpandableListAdapter();
        if (header == null || adapter == null || getWidth() == 0) {
            return;
        }
        long position = getExpandableListPosition(getFirstVisiblePosition());
        if (getPackedPositionType(position) != PACKED_POSITION_TYPE_CHILD) {
            return;
        }
        int group = getPackedPositionGroup(position);
        if (group != pinnedGroup) {
            pinnedRow = adapter.getGroupView(group, true, pinnedRow, this);
            pinnedRow.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinnedRow.layout(0, 0, getWidth(), pinnedRow.getMeasuredHeight());
            pinnedGroup = group;
        }
        pinnedRow.draw(canvas);
    }
}
