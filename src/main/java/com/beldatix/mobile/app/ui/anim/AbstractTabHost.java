/*
 * Extends TabHost so that switching tabs can slide the old page out and the new page in, with a
 * direction chosen from the old and new tab indexes. The tab count is kept in step by addTab, and
 * the four animations are supplied through setAnimations. Animations only play while
 * animationEnabled is true, which defaults to false. setCurrentTab animates the outgoing view
 * before the switch and the incoming view after it.
 */
package com.beldatix.mobile.app.ui.anim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.TabHost;

public class AbstractTabHost extends TabHost {
	/**总标签页数*/
	private int tabCount;
	/**
	 * The naming is direction plus in or out. Forward is used when moving to a higher index or
	 * wrapping from the last tab to the first, and backward for the opposite.
	 */
	private Animation backwardInAnim, forwardOutAnim, forwardInAnim, backwardOutAnim;
	/**是否包含动画特效*/
	private boolean animationEnabled = false;
	
	public AbstractTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public int getTabCount() {
		return tabCount;
	}
	
	protected void setAnimations(Animation backwardIn, Animation forwardOut, 
			Animation forwardIn, Animation backwardOut){
		this.backwardInAnim = backwardIn;
		this.forwardOutAnim = forwardOut;
		this.forwardInAnim = forwardIn;
		this.backwardOutAnim = backwardOut;
	}
	
	public void setAnimationEnabled(boolean animationEnabled) {
		this.animationEnabled = animationEnabled;
	}
	
	@Override
	public void addTab(TabSpec tabSpec) {
		// This counts addTab calls only, so the wrap-around checks in setCurrentTab depend on
		// every tab being added through this override.
		tabCount++;
		super.addTab(tabSpec);
	}

	@Override
	public void setCurrentTab(int index) {
		// This reads the index before super.setCurrentTab changes it, and both animation blocks
		// compare against this old value.
		int current = getCurrentTab();
		if(getCurrentView() != null && animationEnabled){
			// Wrap-around is tested before the plain index comparison, so with 4 tabs a move from
			// 3 to 0 counts as forward and a move from 0 to 3 counts as backward. Selecting the
			// same index plays nothing.
			if(current == tabCount -1 && index == 0){
				getCurrentView().startAnimation(forwardOutAnim);
			} else if(current == 0 && index == tabCount - 1){
				getCurrentView().startAnimation(backwardOutAnim);
			}else if(index > current) {
				getCurrentView().startAnimation(forwardOutAnim);
			}
			else if(index < current) {
				getCurrentView().startAnimation(backwardOutAnim);
			}
		}
		// After this call, getCurrentView returns the newly selected page, which is why the
		// in-animation is started here.
		super.setCurrentTab(index);
		if(animationEnabled){
			if(current == tabCount -1 && index == 0) {
				getCurrentView().startAnimation(forwardInAnim);
			} else if(current == 0 && index == tabCount - 1){
				getCurrentView().startAnimation(backwardInAnim);
			}
			else if(index > current) {
				getCurrentView().startAnimation(forwardInAnim);
			}
			else if(index < current) {
				getCurrentView().startAnimation(backwardInAnim);
			}
		}
	}
}
