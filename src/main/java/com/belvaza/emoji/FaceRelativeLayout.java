/*
 * Emoji panel that shows the FaceManager pages as grids in a ViewPager with dot indicators, and
 * swaps itself with the soft keyboard. After inflation it builds a blank page, one grid per emoji
 * page and a second blank page, and PageChangeListener moves off the blank ends. Hosting code must
 * call setEditText, and usually setTriggerView, before the panel is toggled. The helper listeners
 * read package-private fields such as editText, adapters, currentPage and the listener fields.
 */
package com.belvaza.emoji;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drarara.jinmifeng.ncp.R;
import com.belvaza.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情键盘，通过自身的点击联动来控制软键盘与表情键盘之间的切换
 */
public class FaceRelativeLayout extends RelativeLayout {

    private Context context;
    
    private InputMethodManager inputMethodManager = null;

    private View triggerView;

    /**
     * Same list object as FaceManager.pages, taken when inflation finishes.
     */
    private List<List<ChatEmoji>> emojiPages;

    EditText editText;

    ViewPager pager;

    List<EmojiGridAdapter> adapters;

    /**
     * Index into adapters, equal to the pager position minus one, so pager page 1 maps to adapter
     * 0.
     */
    int currentPage = 0;

    private LinearLayout pointContainer;

    /**
     * One dot per pager page, including the hidden dots of the two blank pages.
     */
    ArrayList<ImageView> dots;

    private ArrayList<View> pageViews;

    OnInputClickListener inputClickListener;

    OnEmojiSelectListener emojiSelectListener;

    private OnVisibilityChangeListener visibilityListener;

    /**
     * Both the trigger click handler and the edit text click handler call this before they switch
     * input.
     */
    View.OnClickListener externalClickListener;

    private View.OnClickListener toggleListener = new PanelToggleListener(this);

    public FaceRelativeLayout(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public FaceRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public FaceRelativeLayout(Context context) {
        super(context);
        this.context = context;
        inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Order matters: buildDots needs the inflated point container and the page views, and
     * setupPager needs the pager and the same views.
     */
    private void initViews() {
        inflateLayout();
        buildPages();
        buildDots();
        setupPager();
    }

    private void inflateLayout() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.emoji_input_keyboard, this);
        pager = (ViewPager) findViewById(R.id.vp_contains);
        pointContainer = (LinearLayout) findViewById(R.id.layout_point);
    }

    private void buildPages() {
        pageViews = new ArrayList<View>();
        View nullView = new View(context);
        nullView.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(nullView);

        adapters = new ArrayList<EmojiGridAdapter>();
        // Example: two emoji pages give two adapters and four page views: blank, grid, grid,
        // blank.
        for (int i = 0; i < emojiPages.size(); i++) {
            GridView view = new GridView(context);
            EmojiGridAdapter adapter = new EmojiGridAdapter(context,
                    emojiPages.get(i));
            view.setAdapter(adapter);
            adapters.add(adapter);
            view.setOnItemClickListener(new EmojiItemClickListener(this));
            // Seven columns fit a full page of 27 emojis plus the delete cell as 4 rows.
            view.setNumColumns(7);
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setHorizontalSpacing(1);
            view.setVerticalSpacing(1);
            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            view.setCacheColorHint(0);
            view.setPadding(5, 0, 5, 0);
            view.setSelector(new ColorDrawable(Color.TRANSPARENT));
            // -1 and -2 are the platform's MATCH_PARENT and WRAP_CONTENT for width and height.
            view.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
            view.setGravity(Gravity.CENTER);
            pageViews.add(view);
        }

        View nullView2 = new View(context);
        nullView2.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(nullView2);
    }

    private void buildDots() {
        dots = new ArrayList<ImageView>();
        for (int i = 0; i < pageViews.size(); i++) {
            ImageView iv = new ImageView(context);
            iv.setBackgroundResource(R.drawable.guide_dot_white);
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            mLayoutParams.gravity = RelativeLayout.ALIGN_PARENT_BOTTOM;
            mLayoutParams.gravity = RelativeLayout.CENTER_HORIZONTAL;
            // The margins are raw pixels, while width and height are converted from 8 dp.
            mLayoutParams.leftMargin = 15;
            mLayoutParams.rightMargin = 15;
            mLayoutParams.topMargin = 10;
            mLayoutParams.bottomMargin = 5;
            mLayoutParams.width = DensityUtils.dpToPx(context, 8.0F);
            mLayoutParams.height = DensityUtils.dpToPx(context, 8.0F);
            pointContainer.addView(iv, mLayoutParams);
            // Dots for the blank end pages are hidden, and dot 1 starts black to match the first
            // grid shown.
            if (i == 0 || i == pageViews.size() - 1) {
                iv.setVisibility(View.GONE);
            }
            if (i == 1) {
                iv.setBackgroundResource(R.drawable.guide_dot_black);
            }
            dots.add(iv);
        }
    }

    private void setupPager() {
        pager.setAdapter(new ViewPagerAdapter(pageViews));
        // Starts on the first grid rather than the leading blank page, which matches currentPage
        // 0.
        pager.setCurrentItem(1);
        currentPage = 0;
        pager.setOnPageChangeListener(new PageChangeListener(this));
    }

    final void notifyVisibility() {
        if (visibilityListener != null) {
            // Listeners get true only for VISIBLE. GONE and INVISIBLE both report false.
            visibilityListener.onVisibilityChanged(getVisibility() == VISIBLE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Skips loading the emoji table in the layout editor preview.
        if (!isInEditMode()) {
            emojiPages = FaceManager.getInstance().pages;
            initViews();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Every visibility change notifies the listener. Callers that then call notifyVisibility
        // themselves, such as switchToKeyboard and ShowPanelTask, deliver the same state twice.
        super.setVisibility(visibility);
        notifyVisibility();
    }

    public void switchToKeyboard() {
        setVisibility(GONE);
        inputMethodManager.showSoftInput(editText,
                InputMethodManager.SHOW_IMPLICIT);
        notifyVisibility();
    }

    public void switchToPanel() {
        // This call uses editText, so setEditText must come first. The panel is shown 100 ms after
        // the hide request by ShowPanelTask, on a Handler bound to the calling thread's looper.
        inputMethodManager.hideSoftInputFromWindow(
                editText.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        new Handler().postDelayed(new ShowPanelTask(this), 100L);
    }

    public void selectDot(int arg0) {
        // arg0 is a pager position. Dot 0 belongs to the leading blank page and is never recolored
        // here.
        for (int i = 1; i < dots.size(); i++) {
            if (arg0 == i) {
                dots.get(i).setBackgroundResource(R.drawable.guide_dot_black);
            } else {
                dots.get(i).setBackgroundResource(R.drawable.guide_dot_white);

            }
        }
    }

    public void setExternalClickListener(View.OnClickListener externalClickListener) {
        this.externalClickListener = externalClickListener;
    }

    public void setTriggerView(View triggerView) {
        this.triggerView = triggerView;
        // Replaces any click listener already on the trigger view. triggerView must not be null.
        this.triggerView.setOnClickListener(toggleListener);
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
        // Replaces any click listener already on the edit text.
        this.editText.setOnClickListener(new EditTextClickListener(this));
    }

    public void setInputClickListener(OnInputClickListener listener) {
        inputClickListener = listener;
    }

    public void setVisibilityListener(OnVisibilityChangeListener listener) {
        this.visibilityListener = listener;
    }

    public void setEmojiSelectListener(OnEmojiSelectListener listener) {
        this.emojiSelectListener = listener;
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * onEmojiSelected fires before the chosen emoji is inserted into the edit text.
     */
    public static interface OnEmojiSelectListener {
        public void onEmojiSelected(ChatEmoji emoji);

        public void onPanelDismissed();
    }

    public static interface OnInputClickListener {
        public void onInputClicked();
    }

    public static interface OnVisibilityChangeListener {
        public void onVisibilityChanged(boolean isShown);
    }

}
