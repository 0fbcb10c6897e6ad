/*
 * Handles a tap on a row of PayMainActivity's gateway list. The tapped row becomes selectedWay. A
 * row whose gateway_disable is the string "true" stops there; any other row writes its type and id
 * into the shared static orderParams. Bank-type gateways then hide the loading dialog and open the
 * password dialog, and every other type calls startPrepay directly.
 */
package net.drarara.pay;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class GatewayItemClickListener implements AdapterView.OnItemClickListener {

    final PayMainActivity activity;

    GatewayItemClickListener(PayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's data list, so that list must match the rows on screen.
        // selectedWay is replaced even when the row turns out to be disabled.
        this.activity.selectedWay = (ThirdPayWayRes) this.activity.wayAdapter.getDatas().get(position);
        if (this.activity.selectedWay.getGateway_disable() != null && "true".equals(this.activity.selectedWay.getGateway_disable())) {
            return;
        }
        PayMainActivity.orderParams.put("gateway_type", this.activity.selectedWay.getGateway_type());
        PayMainActivity.orderParams.put("gateway_id", this.activity.selectedWay.getGateway_id());
        Log.d("xq_drarara_pay", this.activity.className + "" + this.activity.selectedWay.getGateway_id() + ", type=" + this.activity.selectedWay.getGateway_type() + ", name=" + this.activity.selectedWay.getGateway_name() + ", disable=" + this.activity.selectedWay.getGateway_disable());
        if ("true".equals(this.activity.selectedWay.getGateway_disable())) {
            return;
        }
        // Bank pay asks for a password first, so the spinner is closed before that dialog appears.
        if (PayMainActivity.isBankPay(this.activity.selectedWay.getGateway_type())) {
            Log.d("xq_drarara_pay", this.activity.className + "");
            // 关闭等待层
            if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
                this.activity.loadingDialog.dismiss();
            }
            PayMainActivity.showBankPayPasswordDialog(this.activity);
        } else {
            // 校验支付密码
            PayMainActivity.startPrepay(this.activity);
        }
    }
}
