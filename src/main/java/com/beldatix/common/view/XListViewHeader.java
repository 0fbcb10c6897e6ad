/*
 * Builds a pull-to-refresh header entirely in code and lets the owning list drive it through two
 * calls. The outer view holds a bottom-gravity container whose height starts at zero, so
 * setVisibleHeight reveals the inner 90dp block as the list is dragged, and getHeaderHeight
 * reports that container's current height. setState starts the frame animation on entering
 * STATE_REFRESHING and stops it on any other state, ignoring repeated calls with the same value.
 * All fixed sizes go through dpToPx so they scale with screen density.
 */
package com.beldatix.common.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.belvaza.support.SystemApplication;

public class XListViewHeader extends LinearLayout {
	
	/**
	 * setState compares against these values; since state starts at STATE_NORMAL, a first
	 * setState(STATE_NORMAL) returns without touching the animation.
	 */
	public static final int STATE_NORMAL = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_REFRESHING = 2;
	public static final int STATE_HINT = 0X00000001;
	public static final int STATE_FAILED = 0X00000002;
	public static final int STATE_SUCCESS = 0X00000003;
	public static final int STATE_CANCEL = 0X00000004;
	public static final int STATE_ERROR = 0X00000005;
	private static final String LOADING_TEXT = "加载中...";
	
	private LinearLayout headerContainer;
	private ImageView animationView;
	
	private AnimationDrawable loadingAnimation;
	private TextView statusText;
	
	/**
	 * Last state accepted by setState, used only to drop repeated calls with the same value.
	 */
	private int state = STATE_NORMAL;
	
	public XListViewHeader(Context context) {
	    super(context);
	    initView(context);
	}
	
	public XListViewHeader(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    initView(context);
	}
	
	private void initView(Context context) {
		headerContainer = new LinearLayout(context);
		headerContainer.setGravity(Gravity.BOTTOM);
		// Zero initial height keeps the header hidden until setVisibleHeight grows this container,
		// whose LayoutParams that method rewrites.
		addView(headerContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		setGravity(Gravity.BOTTOM);
		
		LinearLayout layout = new LinearLayout(context);
		layout.setId(2);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		// Fixed 90dp block aligned to the container's bottom, so a visible height below 90dp shows
		// only part of it.
		headerContainer.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(90)));
		
		//refresh icon
		ImageView refreshIcon = new ImageView(context);
		refreshIcon.setImageResource(R.drawable.icon_xlist_refresh);
		// Static 35dp icon above the animation; nothing after construction changes it.
		layout.addView(refreshIcon, new RelativeLayout.LayoutParams(dpToPx(35), dpToPx(35)));
		
		//refreshing animation
		animationView = new ImageView(context);
		// This drawable must be an AnimationDrawable, because startLoadingAnimation and
		// stopLoadingAnimation cast animationView.getDrawable() to that type.
		animationView.setImageResource(R.drawable.xlistview_head_animation);
		animationView.setId(4);
		animationView.setPadding(0, dpToPx(5), 0, dpToPx(5));
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(-2, -2);
		layout.addView(animationView, params1);
		
		//status text
		statusText = new TextView(context);
		statusText.setTextSize(12);
		statusText.setTextColor(getResources().getColor(R.color.text_99));
		statusText.setId(5);
		// The initial text comes from SystemApplication.getRandomWord(); setState only changes the
		// text's visibility, never its content.
		statusText.setText(SystemApplication.getRandomWord());
		LinearLayout.LayoutParams params12 = new LinearLayout.LayoutParams(-2, -2);
		params12.setMargins(0, 0, 0, 5);
		layout.addView(statusText, params12);
	}
	
	/**
	 * Reads the drawable on each call, so loadingAnimation always refers to whatever drawable
	 * animationView currently holds.
	 */
	private void startLoadingAnimation() {
		loadingAnimation = (AnimationDrawable)animationView.getDrawable();
		loadingAnimation.start();
	}
	
	/**
	 * Rounds to the nearest pixel: at density 1.5, 35dp gives 35 * 1.5 + 0.5 = 53.0, so 53; at
	 * density 2.0, 90dp gives 180.5, truncated to 180.
	 */
	private int dpToPx(int dp) {
		float scale = getResources().getDisplayMetrics().density;
		return (int)(dp * scale + 0.5f);
	}
	
	private void stopLoadingAnimation() {
		loadingAnimation = (AnimationDrawable)animationView.getDrawable();
		loadingAnimation.stop();
	}
	
	/**
	 * Returns the laid-out height, which is 0 before the first layout pass and afterwards follows
	 * the height last passed to setVisibleHeight.
	 */
	public int getHeaderHeight() {
	    return headerContainer.getHeight();
	}
	
	/**
	 * Any state other than STATE_REFRESHING stops the animation, even if it was not running.
	 * Entering STATE_REFRESHING also makes statusText visible, and nothing here hides it again.
	 */
	public void setState(int state) {
	    if (state == this.state) {
	        return ;
	    }
	    
	    if (state == STATE_REFRESHING) {
	        startLoadingAnimation();
	        statusText.setVisibility(View.VISIBLE);

	    } else {
	        stopLoadingAnimation();
	    }
	    
	    this.state = state;
	}
	
	public void setVisibleHeight(int height) {
	    // Negative heights are clamped, so -15 becomes 0 and the container is simply fully
	    // collapsed.
	    if (height < 0) {
	        height = 0;
	    }
	    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)headerContainer.getLayoutParams();
	    lp.height = height;
	    headerContainer.setLayoutParams(lp);
	}
	
}
