/*
 * A home-screen card view that inflates its own layout, shows the card's total fare and exposes a
 * charge button the host can wire up and restyle. The charge and balance methods use fields
 * assigned in initViews, so they must not be called before it.
 */
package com.belvaza.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.belvaza.rest.entities.ecard.LoginEcardInfoResult;
import com.belvaza.ui.widget.AbsLinearLayout;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class HomeEcarView extends AbsLinearLayout {

    private TextView balanceText;

    private TextView fareText;

    private TextView chargeButton;

    public HomeEcarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeEcarView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_ecar;
    }

    public void setChargeClickListener(View.OnClickListener chargeClickListener) {
        chargeButton.setOnClickListener(chargeClickListener);
    }

    public void showBalance(LoginEcardInfoResult ecardInfoResult){
        DecimalFormat decimalFormat= new DecimalFormat("0.00");
        // This placeholder stays when the main fare is null or empty.
        String fareNumber="--.--";
        if(!TextUtils.isEmpty(ecardInfoResult.getMainFare())){
            // Only the main fare is checked for emptiness. For example, a main fare of "12.5" plus
            // a subsidy of "3" gives 15.5, which is shown as "15.50".
            BigDecimal bigDecimal=new BigDecimal(ecardInfoResult.getMainFare()).add(new BigDecimal(ecardInfoResult.getSubsidyFare()));
            fareNumber=decimalFormat.format(bigDecimal);
        }
        // The unit character is appended in both the number and placeholder cases.
        fareText.setText(fareNumber+"元");
    }

    public void showRechargeStyle(){
        chargeButton.setBackgroundResource(R.drawable.bt_homepage_recharge_black);
    }

    @Override
    protected void initViews() {
        balanceText = (TextView) findView(R.id.home_ecard_show_moeney);
        fareText = (TextView) findView(R.id.home_ecard_text_mianFare);
        chargeButton = (TextView) findView(R.id.btCharge);
    }
}
