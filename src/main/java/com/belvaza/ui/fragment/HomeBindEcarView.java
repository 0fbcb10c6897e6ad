/*
 * Inflates the home_bing_ecar layout and lets callers attach a click listener to its btCharge
 * view, which initViews looks up.
 */
package com.belvaza.ui.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.belvaza.ui.widget.AbsLinearLayout;

public class HomeBindEcarView extends AbsLinearLayout {

    private TextView unusedText;

    private TextView chargeButton;

    private TextView unusedLabel;

    public HomeBindEcarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBindEcarView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_bing_ecar;
    }

    /**
     * Works only after initViews has assigned chargeButton. The listener is passed straight to the
     * view.
     */
    public void setChargeClickListener(View.OnClickListener chargeClickListener) {
        chargeButton.setOnClickListener(chargeClickListener);
    }

    @Override
    protected void initViews() {
        chargeButton = (TextView) findView(R.id.btCharge);
    }
}
