/*
 * Tab host that, when inflated from XML, loads four slide animations from resources and passes
 * them to setAnimations in the base class.
 */
package com.beldatix.app.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.app.ui.anim.AbstractTabHost;

public class AnimationTabHost extends AbstractTabHost {

	public AnimationTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		Animation leftIn = AnimationUtils.loadAnimation(context, R.anim.slide_left_in);
		Animation leftOut = AnimationUtils.loadAnimation(context, R.anim.slide_left_out);
		Animation rightIn = AnimationUtils.loadAnimation(context, R.anim.slide_right_in);
		Animation rightOut = AnimationUtils.loadAnimation(context, R.anim.slide_right_out);
		// AnimationUtils.loadAnimation throws if one of these resources is missing, so inflating
		// this view fails at this point.
		setAnimations(leftIn, leftOut, rightIn, rightOut);
	}
}
