/*
 * ListView with pull-down-to-refresh and pull-up-to-load-more, built from an XListViewHeader added
 * as a list header and an XListViewFooter added as the last footer. While the finger drags,
 * onTouchEvent grows the header or the footer's bottom margin; on release it decides whether to
 * start a refresh or a load and calls RefreshListener. A Scroller run from computeScroll then
 * animates the header or footer back, with scrollMode choosing which one. Callers end each
 * operation with stopRefresh or finishLoadMore, which clear the busy flag and refreshNotified so
 * the listener can be notified again. The view takes its own scroll callbacks and forwards them to
 * the listener given to setOnScrollListener.
 */
package com.beldatix.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.beldatix.common.utils.AppUtils;

public class XListView extends ListView implements AbsListView.OnScrollListener {

    private final static int SCROLL_DURATION = 400;     // scroll back duration
    /**
     * The footer's bottom margin must exceed this many pixels for a pull-up to count as a load
     * request.
     */
    private final static int LOAD_TRIGGER_OFFSET = 50;  // when pull up > 50px
    /**
     * Finger travel is divided by this, so a 90 px drag moves the header or footer by 50 px.
     */
    private final static float PULL_RESISTANCE = 1.8f;
    private final static int MODE_HEADER = 0;
    private final static int MODE_FOOTER = 1;
    // header view content, hidden when pull refresh is disabled
    LinearLayout headerContent;
    private TextView headerHintView;
    /**
     * Height a pulled header must exceed to arm a refresh, and the height the header rests at
     * while refreshing.
     */
    int headerHeight;
    /**
     * -1 means no gesture is in progress; each MOVE measures its travel from this point.
     */
    private float lastY = -1; // save event y
    private Scroller scroller; // used for scroll back
    private OnScrollListener scrollListener; // user's scroll listener
    // the interface to trigger refresh and load more.
    private RefreshListener refreshListener;
    // -- header view
    private XListViewHeader header;
    private boolean pullDownEnabled = true; // 标志当前listview是否支持下拉动作
    private boolean refreshing; // 标志当前listview是否正在刷新
    // -- footer view
    private XListViewFooter footer;
    private boolean loadingMore; // 标志当前listview是否正在加载更多
    // total list items, used to detect is at the bottom of listview.
    private int totalItemCount;
    // for scroller, scroll back from header or footer.
    private int scrollMode;
    /**
     * Shared by refresh and load more. Once it is set, the touch path will not call the listener
     * again until stopRefresh or finishLoadMore clears it.
     */
    private boolean refreshNotified;
    private boolean footerAdded;
    /**
     * Starts false, so pull-up loading stays off until setLoadMoreEnabled(true) is called.
     */
    private boolean loadMoreEnabled;
    private View emptyView;
    private TouchInterceptor touchInterceptor;

    public XListView(Context context) {
        super(context);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {

        // make sure XListViewFooter is the last footer view, and only add once.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer);
        }
        super.setAdapter(adapter);

    }

    /**
     * Adds deltaY to the current visible height, then arms a refresh once the header is taller
     * than headerHeight. With pull-down disabled or a refresh running, the height still changes
     * but the state does not.
     */
    private void moveHeader(float deltaY) {
        header.setVisibleHeight((int) deltaY + header.getHeaderHeight());
        if (pullDownEnabled && !refreshing) { // 来判断是否要触发刷新动作
            if (header.getHeaderHeight() > headerHeight) { // 大于头部高度，进入可刷新状态
                header.setState(1); // ready
            } else {
                header.setState(0); // normal
            }
        }
        setSelection(0); // scroll to top each time
    }

    private void initView(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // The parent's listener slot is taken by this view, because setOnScrollListener is
        // overridden to store the caller's listener for forwarding instead.
        super.setOnScrollListener(this);

        header = new XListViewHeader(context);
        // id of the header's content layout
        headerContent = (LinearLayout) header.findViewById(2);
        addHeaderView(header);

        footer = new XListViewFooter(context);
        //初始化headerView的测量大小,calculate the Header's height
        header.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));

    }

    /**
     * The footer tracks the pull only through its bottom margin. For example, a margin of 30 plus
     * a 27 px pull gives 57, which is above 50, so the footer shows the ready state.
     */
    private void moveFooter(float deltaY) {
        int bottomMargin = footer.getBottomMargin() + (int) deltaY;
        if (loadMoreEnabled && !loadingMore) {
            if (bottomMargin > LOAD_TRIGGER_OFFSET) {
                footer.setState(XListViewFooter.STATE_READY,null);
            } else {
                footer.setState(XListViewFooter.STATE_NORMAL,null);
            }
        }
        footer.setBottomMargin(bottomMargin);
    }

    /**
     * Only listeners that implement ViewScrollListener get onScrollChanged, which fires on header
     * drags and on each animation frame.
     */
    private void notifyScrollChanged() {
        if (scrollListener instanceof ViewScrollListener) {
            ViewScrollListener iScrollListener = (ViewScrollListener) scrollListener;
            iScrollListener.onScrollChanged(this);
        }
    }

    private void resetHeader() {
        int startY = header.getHeaderHeight();
        if (startY == 0 && !refreshing) { //标记没有刷新且startY==0
        	scroller.startScroll(0, startY, 0, 0 - headerHeight, SCROLL_DURATION);
        	invalidate();
            return;
        }
        if (startY == 0)
            return;
        // A refreshing header that is already at or below its resting height is left where it is.
        if (refreshing && startY <= headerHeight)
            return;
        // While refreshing with the header pulled past headerHeight, it animates back to
        // headerHeight; otherwise it animates to 0. For example, with headerHeight 120 and startY
        // 200, the scroll is -80 when refreshing and -200 when not, over 400 ms.
        int finalY = 0;
        if (refreshing && startY > headerHeight) {	//startY > headerHeight
            finalY = headerHeight;	//就直接headerHeight
        }
        scrollMode = MODE_HEADER;
        scroller.startScroll(0, startY, 0, finalY - startY, SCROLL_DURATION);
        invalidate();
    }

    private void resetFooter() {
        int bottomMargin = footer.getBottomMargin();
        // Only a pulled footer is animated; a zero margin needs nothing.
        if (bottomMargin > 0) {
            scrollMode = MODE_FOOTER;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin,
                    SCROLL_DURATION);
            invalidate();
        }
    }

    public View getCustomEmptyView() {
        return emptyView;
    }

    /**
     * Stored here and also passed to ListView's setEmptyView, which shows this view whenever the
     * adapter is empty.
     */
    public void setCustomEmptyView(View emptyView) {
        this.emptyView = emptyView;
        setEmptyView(this.emptyView);
    }

    public void setRefreshListener(RefreshListener l) {
        refreshListener = l;
    }

    public void setTouchInterceptor(TouchInterceptor interceptor) {
        touchInterceptor = interceptor;
    }

    /**
     * Turns load more off, then expands the footer again, since setLoadMoreEnabled(false)
     * collapses it, and shows the message in the hint state.
     */
    public void showFooterMessage(String message) {
        setLoadMoreEnabled(false);
        footer.expand();
        footer.setState(XListViewFooter.STATE_HINT, message);
    }

    public void setPullDownEnabled(boolean enabled) {
        pullDownEnabled = enabled;
        // INVISIBLE rather than GONE keeps the header content's space in the layout.
        if (!pullDownEnabled) {
            headerContent.setVisibility(View.INVISIBLE);
        } else {
            headerContent.setVisibility(View.VISIBLE);
        }
    }

    public void hideFooter() {
        footer.collapse();
    }

    @Deprecated
    public void setLoadHint(String hint) {
    }

    /**
     * Enabling also clears loadingMore and makes the footer clickable to load; disabling collapses
     * the footer and removes its click listener.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (!loadMoreEnabled) {
        	//disabled
            footer.collapse();
            footer.setOnClickListener(null);
        } else {
            // enabled
            loadingMore = false;
            footer.expand();
            footer.setState(XListViewFooter.STATE_NORMAL,null);
            // both "pull up"  
            // clicked to load more can be enabled at the same time.
            //点击底部
            footer.setOnClickListener(new XListViewClickListener(this));
        }
    }

    /**
     * Does nothing unless a refresh is running; otherwise it animates the header back and allows
     * the next refresh notification.
     */
    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            resetHeader();
            refreshNotified = false;
        }

    }

    @Override
    public void computeScroll() {
        // Each frame applies the Scroller's current value and requests another redraw until
        // computeScrollOffset reports that the animation is done.
        if (scroller.computeScrollOffset()) {
            if (scrollMode == MODE_HEADER) {
                header.setVisibleHeight(scroller.getCurrY());
            } else {
                footer.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            notifyScrollChanged();
        }
        super.computeScroll();
    }

    /**
     * Counterpart of startLoadMore; does nothing when no load is running.
     */
    public void finishLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            footer.setState(XListViewFooter.STATE_NORMAL,null);
            refreshNotified = false;
        }
    }

    /**
     * Can be called directly as well as from a released pull. The listener is skipped if a
     * notification is already pending.
     */
    public void startLoadMore() {
        loadingMore = true;
        footer.setState(XListViewFooter.STATE_LOADING,null);
        if (refreshListener != null && !refreshNotified) {
            refreshNotified = true;
            refreshListener.onLoadMore();
        }

    }

    /**
     * Programmatic refresh: makes the header 80 dp taller, shows the refreshing state and calls
     * onRefresh without checking refreshNotified. resetHeader then settles the header as it does
     * for any refreshing header.
     */
    public void startRefresh() {
        refreshing = true;
        moveHeader(AppUtils.dpToPx(getContext(), 80));
        header.setState(2); // refreshing
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
        resetHeader();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A true result from shouldIntercept makes this list take the whole gesture away from its
        // children.
        if(touchInterceptor != null && touchInterceptor.shouldIntercept())
            return true;
        return super.onInterceptTouchEvent(ev);
    }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds lastY when no start point is recorded, so the first MOVE measures from its own
        // position instead of from -1.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header branch wins while the first item is visible and the header is already
                // open or the finger moves down. The footer branch needs the last item visible and
                // the footer open or an upward move. For example, a 90 px downward MOVE adds 50 px
                // to the header.
                if (getFirstVisiblePosition() == 0 && (header.getHeaderHeight() > 0 || deltaY > 0)) {
                    // the first item is showing, header has shown or pull down.
                    moveHeader(deltaY / PULL_RESISTANCE);
                    notifyScrollChanged();
                } else if (getLastVisiblePosition() == totalItemCount - 1 && (footer.getBottomMargin() > 0 || deltaY < 0)) {
                    //上拉效果
                    moveFooter(-deltaY / PULL_RESISTANCE);
                }
                break;
            // UP, CANCEL and any other action end the gesture here.
            default:
                lastY = -1;
                // 处理下拉效果底部效果
                if (getFirstVisiblePosition() == 0) {	//第一个item的位置
                    // 标志设置true下拉刷新可用
                    if (pullDownEnabled && header.getHeaderHeight() > headerHeight) {
                        refreshing = true;
                        header.setState(2); // refreshing
                        if (refreshListener != null && !refreshNotified) {
                            refreshNotified = true;
                            refreshListener.onRefresh();
                        }
                    }
                    //取消当前的固定
                    resetHeader();
                }
                // 处理上拉footerView效果
                if (getLastVisiblePosition() == totalItemCount - 1) {
                    // Releasing with the footer pulled more than 50 px starts a load; in every
                    // case the footer then animates back to a zero margin.
                    if (loadMoreEnabled && footer.getBottomMargin() > LOAD_TRIGGER_OFFSET) {
                        startLoadMore();
                    }
                    resetFooter();
                }
                break;
        }
        // The event is always passed on, so normal list scrolling still happens.
        return super.onTouchEvent(ev);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    /**
     * Adds a callback for header movement and for the frames of the scroll-back animation.
     */
    public interface ViewScrollListener extends OnScrollListener {
        // 滚动回调方法
        public void onScrollChanged(View view);
    }

    /**
     * 刷新和加载更多
     */
    public interface RefreshListener {
        public void onRefresh();

        public void onLoadMore();
    }

    public interface TouchInterceptor {
        public boolean shouldIntercept();
    }

}
