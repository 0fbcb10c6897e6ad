/*
 * Reacts to a tap on a payment way. It counts every tap and drops fast double taps. It acts only
 * while clickEnabled is true and clears the flag, so later taps do nothing until the activity sets
 * it again. The chosen way's id and name go into payId and payType, and the tap is tracked with
 * the amount. A MSG_CALL_THIRD_WAY message carrying the way is then posted to activity.handler
 * with a 500 ms delay.
 */
package com.belvaza.ui.activity.ecard;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.belvaza.rest.entities.ecard.ThirdPayWay;
import com.belvaza.ui.activity.ecard.showpaydialog.ChargeDialogManager;
import com.belvaza.utils.BehaviorAnalysisUtil;

class PayWayItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

	final EcardChargePayWayActivity activity;

	PayWayItemClickListener(EcardChargePayWayActivity ecardchargepaywayactivity)
	{
		activity = ecardchargepaywayactivity;
	}

	public void onItemClick(AdapterView adapterview, View view, int position, long arg3)
	{

        // clickCount rises even for taps that are dropped below.
        activity.clickCount++;
        if (com.beldatix.common.ui.util.ClickUtils.isFastDoubleClick()) {
            return;
        }
        if(activity.clickEnabled){
        	// The flag is cleared before any other work. The tracking call casts the parsed money
        	// to int, so "12.50" is tracked as 12.
        	activity.clickEnabled = false;
        	// 在这里数据分析一下。
    		BehaviorAnalysisUtil.trackEcardRecharge(this.activity.context, ((ThirdPayWay) activity.thirdWayAdapter.getItems().get(position)).getGateway_name(), (int)Double.parseDouble(activity.money));
    		ThirdPayWay payWay = ((ThirdPayWay) activity.thirdWayAdapter.getItems().get(position));
    		activity.payId = payWay.getGateway_id();
    		activity.payType = payWay.getGateway_name();
    	   	// Removing any pending message first keeps only the latest chosen way queued.
    	   	activity.handler.removeMessages(activity.MSG_CALL_THIRD_WAY);
    	    Message msg = Message.obtain();
    	    msg.what = activity.MSG_CALL_THIRD_WAY;
    	    msg.obj = payWay;
    	    // 延迟启动打开支付方式的处理。
    	    activity.handler.sendMessageDelayed(msg, 500);
        	

        	
        	// The dialog request uses the same payId and money and runs at once, before the
        	// delayed message is handled.
        	ChargeDialogManager cdManager = new ChargeDialogManager();
        	cdManager.requestDialog(activity.payId, activity.money);

        }

	}
}
