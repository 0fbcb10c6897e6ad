// Stand-in for the SwipeBackLayout library: a layout that takes over an activity's content and
// lets a drag from the left edge slide it away; a drag past the threshold finishes the activity.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeBackLayout extends FrameLayout {

    public static final int EDGE_LEFT = 1;

    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;

    /** Share of the width past which releasing the drag finishes the activity. */
    private static final float SCROLL_THRESHOLD = 0.3f;

    public interface SwipeListener {
        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();

        void onScrollStateChange(int state, float scrollPercent);
    }

    private final List<SwipeListener> listeners = new ArrayList<SwipeListener>();
    private final int edgeSize;
    private Activity activity;
    private View content;
    private boolean enabled = true;
    private boolean dragging;
    private boolean overThreshold;
    private float downX;

    public SwipeBackLayout(Context context) {
        super(context);
        edgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
    }

    /** Moves the activity's content into this layout; call once its content view is set. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        enabled = enable;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (enabled && content != null && ev.getAction() == MotionEvent.ACTION_DOWN
                && ev.getX() <= edgeSize) {
            dragging = true;
            overThreshold = false;
            downX = ev.getX();
            for (SwipeListener listener : listeners) {
                listener.onEdgeTouch(EDGE_LEFT);
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        float offset = Math.max(0, ev.getX() - downX);
        float percent = getWidth() == 0 ? 0 : Math.min(1f, offset / getWidth());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(offset);
                notifyState(STATE_DRAGGING, percent);
                if (!overThreshold && percent >= SCROLL_THRESHOLD) {
                    overThreshold = true;
                    for (SwipeListener listener : listeners) {
                        listener.onScrollOverThreshold();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (overThreshold && ev.getAction() == MotionEvent.ACTION_UP) {
                    content.setTranslationX(getWidth());
                    notifyState(STATE_IDLE, 1f);
                    activity.finish();
                } else {
                    content.setTranslationX(0);
                    notifyState(STATE_IDLE, 0f);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void notifyState(int state, float percent) {
        for (SwipeListener listener : listeners) {
            listener.onScrollStateChange(state, percent);
        }
    }
}
