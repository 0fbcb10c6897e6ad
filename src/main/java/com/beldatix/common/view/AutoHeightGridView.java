/*
 * GridView that measures itself to the full height of all its rows.
 */
package com.beldatix.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class AutoHeightGridView extends GridView {
    public AutoHeightGridView(Context context) {  
        super(context);  
    }  
    
    public AutoHeightGridView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }
    
    public AutoHeightGridView(Context context, AttributeSet attrs,  
            int defStyle) {  
        super(context, attrs, defStyle);  
    }
    
    @Override  
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
   
        // AT_MOST with the largest size that fits in a MeasureSpec's 30 size bits lets the grid
        // report its whole content height instead of scrolling. This suits placing it inside
        // another scrolling container.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  
                MeasureSpec.AT_MOST);  
        super.onMeasure(widthMeasureSpec, expandSpec);  
    }  
}
