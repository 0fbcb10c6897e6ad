/*
 * Turns PayMainActivity's message codes into calls on the activity's static steps. These calls run
 * on the Looper of the thread that created the handler, because the no-argument Handler
 * constructor binds to that thread. Codes 1 to 7 call, in order, startPayWayListThread,
 * showContentView, showErrorView with the status's errMsg, startThirdPay, showPasswordErrorDialog,
 * showMoneyNotEnoughDialog and showDuplicatePayDialog; any other code does nothing. Codes 2, 3, 5
 * and 6 also dismiss the loading dialog if it is showing, because each of them ends a waiting
 * phase.
 */
package net.drarara.pay;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import net.drarara.pay.common.NCPPayResultStatus;

final class PayMainHandler extends Handler {

    final PayMainActivity activity;

    PayMainHandler(PayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // 获取网关列表
                PayMainActivity.startPayWayListThread(this.activity);
                break;
            case 2:
                // 渲染界面数据
                PayMainActivity.showContentView(this.activity);
                // 关闭等待层
                if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
                    this.activity.loadingDialog.dismiss();
                }
                break;
            case 3:
                // For code 3, msg.obj must be an NCPPayResultStatus or the cast throws. A null obj
                // fails at the first status call in the log line.
                NCPPayResultStatus status = (NCPPayResultStatus) msg.obj;
                Log.d("xq_drarara_pay", activity.className + ",支付方式获取失败--->{errCode=" + status.errCode() + ", errMsg=" + status.errMsg() + ", errStr=" + status.errStr() + "}");
                // 异常时，弹出提示框
                PayMainActivity.showErrorView(this.activity, status.errMsg());
                // 关闭等待层
                if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
                    this.activity.loadingDialog.dismiss();
                }
                break;
            case 4:
                // A null obj becomes an empty string, so startThirdPay is always given a non-null
                // String.
                PayMainActivity.startThirdPay(this.activity, msg.obj == null ? "" : (String) msg.obj);
                break;
            case 5:
                PayMainActivity.showPasswordErrorDialog(this.activity);
                // 关闭等待层
                if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
                    this.activity.loadingDialog.dismiss();
                }
                break;
            case 6:
                PayMainActivity.showMoneyNotEnoughDialog(this.activity);
                // 关闭等待层
                if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
                    this.activity.loadingDialog.dismiss();
                }
                break;
            case 7:
                PayMainActivity.showDuplicatePayDialog(this.activity);
                break;
            default:
                break;
        }
    }

}
