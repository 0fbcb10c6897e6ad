// Stand-in for the pull-to-refresh library's frame (obfuscated member names as the app calls
// them): holds a header above its content; pulling the content down, when the handler allows it,
// shows the header, and pulling past the refresh line starts a refresh. Moves jump, unanimated.
package com.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class PtrFrameLayout extends ViewGroup {

    private final List<f> uiHandlers = new ArrayList<f>();
    private final int touchSlop;
    private e handler;
    private View header;
    private View content;
    private float resistance = 1.7f;
    private float ratioOfHeaderToRefresh = 1.2f;
    private boolean pullToRefresh;
    private boolean keepHeaderWhenRefresh = true;
    private boolean pulling;
    private boolean refreshing;
    private float downY;
    private int offset;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            content = getChildAt(getChildCount() - 1);
        }
    }

    /** Sets the header view. */
    public void b(View headerView) {
        if (header != null) {
            removeView(header);
        }
        header = headerView;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Adds a header callback. */
    public void a(f uiHandler) {
        uiHandlers.add(uiHandler);
    }

    /** Sets the refresh handler. */
    public void a(e refreshHandler) {
        handler = refreshHandler;
    }

    /** Sets the refresh handler. */
    public void a(final PtrHandler refreshHandler) {
        handler = new e() {
            @Override
            public boolean b(PtrFrameLayout frame, View content, View header) {
                return refreshHandler.checkCanDoRefresh(frame, content, header);
            }

            @Override
            public void a(PtrFrameLayout frame) {
                refreshHandler.onRefreshBegin(frame);
            }
        };
    }

    /** Pull resistance: the finger moves this many times as far as the content. */
    public void a(float resistance) {
        this.resistance = resistance;
    }

    /** Refresh line as a multiple of the header height. */
    public void b(float ratio) {
        ratioOfHeaderToRefresh = ratio;
    }

    /** Duration of closing after release; moves are unanimated here. */
    public void b(int duration) {
    }

    /** Duration of closing the header after refresh; moves are unanimated here. */
    public void c(int duration) {
    }

    /** Whether refresh starts when the line is reached (true) or on release past it (false). */
    public void f(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    /** Whether the header stays shown while refreshing. */
    public void e(boolean keepHeader) {
        keepHeaderWhenRefresh = keepHeader;
    }

    /** Refresh is over: the header closes. */
    public void e() {
        refreshing = false;
        moveTo(0);
        for (f uiHandler : uiHandlers) {
            uiHandler.c(this);
        }
    }

    /** Ends the refresh, as e() does (the callers use it where a load finds nothing to show). */
    public void f() {
        e();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (content == null || handler == null || refreshing) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!pulling && dy > touchSlop && handler.b(this, content, header)) {
                    pulling = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    for (f uiHandler : uiHandlers) {
                        uiHandler.a(this);
                    }
                }
                if (pulling) {
                    moveTo((int) Math.max(0, dy / resistance));
                    if (pullToRefresh && offset >= refreshLine()) {
                        startRefresh();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (offset >= refreshLine() && offset > 0) {
                        startRefresh();
                    } else {
                        moveTo(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private int refreshLine() {
        return header == null ? 0 : (int) (header.getMeasuredHeight() * ratioOfHeaderToRefresh);
    }

    private void startRefresh() {
        pulling = false;
        refreshing = true;
        moveTo(keepHeaderWhenRefresh && header != null ? header.getMeasuredHeight() : 0);
        for (f uiHandler : uiHandlers) {
            uiHandler.b(this);
        }
        handler.a(this);
    }

    private void moveTo(int newOffset) {
        offset = newOffset;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        if (header != null) {
            header.layout(0, offset - header.getMeasuredHeight(), width, offset);
        }
        if (content != null) {
            content.layout(0, offset, width, offset + content.getMeasuredHeight());
        }
    }
}
