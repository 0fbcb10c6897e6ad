package com.belvaza.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;

/**
 * The tips TextView comes from an inflated layout that is never added to this view, so
 * setTipsText also shows the text on this view, which it returns.
 */
public class EmptyTipsView extends TextView {

    private TextView emptyTipsView;

    public EmptyTipsView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_comman_textview, null, false);
        emptyTipsView = (TextView) view.findViewById(R.id.tvEmptyTips);
    }
    
    /**
     * Returns this view for chaining.
     */
    public View  setTipsText(String tips) {
    	 emptyTipsView.setText(tips);
    	 setText(tips);
    	 return this;
    }
}
