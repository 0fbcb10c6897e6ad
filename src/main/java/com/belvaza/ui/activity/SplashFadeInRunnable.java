package com.belvaza.ui.activity;

import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.drarara.jinmifeng.ncp.R;

/**
 * 淡入Runnable - 用于SplashNewActivity
 */
class SplashFadeInRunnable implements Runnable {
    
    final SplashNewActivity activity;
    
    SplashFadeInRunnable(SplashNewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        ImageView imageView = (ImageView) activity.findViewById(R.id.imageView1);
        imageView.setImageResource(R.drawable.splash);
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        // A 500 ms fade-in. Fill-after keeps the image fully opaque once it ends.
        animation.setDuration(500L);
        animation.setFillAfter(true);
        imageView.startAnimation(animation);
    }
}
