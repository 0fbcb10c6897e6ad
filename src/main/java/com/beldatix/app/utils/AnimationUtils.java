/*
 * Builds the view animations for zooming an image between its on-screen thumbnail position and the
 * full screen, plus a short scale-and-fade used for entering or leaving. Both zoom builders derive
 * the same scale ratios and offsets from an ImageViewInfo and the container's screen location and
 * size; zoom-out passes them in the reverse order from zoom-in, so the two play as mirror images.
 * Each result uses a decelerate interpolator and takes an optional listener.
 */
package com.beldatix.app.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

import com.belvaza.ui.activity.semester.ImageViewInfo;
import com.belvaza.ui.activity.semester.ScaleTranslateAnimationAnimation;

import java.util.concurrent.atomic.AtomicBoolean;

public class AnimationUtils {

	/**
	 * Worked example: a 240x400 image on a 480x800 screen gives scaleX = scaleY = 0.5; an image at
	 * (100, 300) in a container at (0, 50) gives offsets (100, 250). The scale pairs run from
	 * those ratios to 1 and the offsets from (xx, yy) to 0.
	 */
	public static Animation createZoomInAnimation(ImageViewInfo imageInfo,int screenLocationX,int screenLocationY,int screenWidth,int screenHeight,Animation.AnimationListener animationListener){

        float scaleX,scaleY;

        // The float cast keeps the ratio fractional; integer division would turn 240/480 into 0. A
        // zero screenWidth or screenHeight gives Infinity or NaN rather than an exception.
        scaleX = (float)(imageInfo.width)/screenWidth;

        scaleY = (float)(imageInfo.height)/screenHeight;

        ScaleTranslateAnimationAnimation scaleTranslateAnimation =
                new ScaleTranslateAnimationAnimation(scaleX,1,scaleY,1);

        // The offset is measured from the container's screen location, not from the screen origin,
        // so a container below a status bar still lines up with the image.
        float xx = imageInfo.screenX-screenLocationX;

        float yy = imageInfo.screenY-screenLocationY;

        scaleTranslateAnimation.setTranslationValues(xx,0,yy,0);
        scaleTranslateAnimation.setInterpolator(new DecelerateInterpolator());

        if(animationListener!=null){
            scaleTranslateAnimation.setAnimationListener(animationListener);
        }

        return scaleTranslateAnimation;
    }


    public static Animation createZoomOutAnimation(ImageViewInfo imageInfo,int screenLocationX,int screenLocationY,int screenWidth,int screenHeight,Animation.AnimationListener animationListener){

        float scaleX,scaleY;

        scaleX = (float)(imageInfo.width)/screenWidth;

        scaleY = (float)(imageInfo.height)/screenHeight;

        ScaleTranslateAnimationAnimation scaleTranslateAnimation =
                new ScaleTranslateAnimationAnimation(1,scaleX,1,scaleY); // 设置缩放动画

        float xx = imageInfo.screenX-screenLocationX;

        float yy = imageInfo.screenY-screenLocationY;

        // The offsets go from 0 out to (xx, yy), the reverse of the zoom-in pair.
        scaleTranslateAnimation.setTranslationValues(0,xx,0,yy);         // 设置偏移移动位置动画

        scaleTranslateAnimation.setInterpolator(new DecelerateInterpolator());

        if(animationListener!=null){

            scaleTranslateAnimation.setAnimationListener(animationListener);

        }

        return scaleTranslateAnimation;

    }


    public static Animation createScaleFadeAnimation(boolean enterOrExit) {  // 如果是缩小时传递进来false
        // Passing true makes both child animations use the set's decelerate interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        if(enterOrExit){                      // 进入
            ScaleAnimation scaleAnimation =
                    new ScaleAnimation(0.8f, 1f, 0.8f, 1f);
            AlphaAnimation alphaAnimation =
                    new AlphaAnimation(0.0f, 1f);
            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(alphaAnimation);
        }else{                               //  退出
            ScaleAnimation scaleAnimation =
                    new ScaleAnimation(1f, 0.8f, 1f, 0.8f);
            AlphaAnimation alphaAnimation =
                    new AlphaAnimation(1f, 0.0f);
            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(alphaAnimation);

        }
        // The 200 ms duration is set on the set, so it applies to both the scale and the alpha
        // children.
        animationSet.setDuration(200l);
        animationSet.setInterpolator(new DecelerateInterpolator());
        return animationSet;
    }

	public static AtomicBoolean animationRunning = new AtomicBoolean();
}
