// Stand-in for the GifView widget (com.ant.liao): shows the GIF resource's first frame as a
// still image instead of animating it.
package com.ant.liao;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the GIF resource (obfuscated name of the play-resource call). */
    public void a(int resId) {
        setImageResource(resId);
    }
}
