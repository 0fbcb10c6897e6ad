/*
 * Handles the result of a zero-charge subsidy task. On RESULT 100 it broadcasts success with the
 * activity's outId and shows the message. It then proceeds or finishes, depending on the
 * constructor flag. Any other result dismisses progress and shows the message. Progress and errors
 * go through handler codes 3 and 2.
 */
package cn.drarara.nfc.ecard.fzinfolk;

import android.content.Intent;

import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.TaskListener;

class ZeroChargeSubsidyCallback2 implements TaskListener {
    final FZinfoLKActivity_20161017 activity;
    boolean navigateNext;

    public ZeroChargeSubsidyCallback2(FZinfoLKActivity_20161017 fZinfoLKActivity_20161017, boolean z) {
        this.activity = fZinfoLKActivity_20161017;
        this.navigateNext = z;
    }

    @Override
    public void onFinished() {
        this.activity.dismissProgress();
    }

    @Override
    public void onResult(ResData resData) {
        if (resData.getRESULT() == 100) {
            Intent intent = new Intent("cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_ZEROCHARGESUBSIDY_SUCCESS");
            intent.putExtra("KEY_RES_OUTID", this.activity.outId);
            this.activity.sendBroadcast(intent);
            this.activity.showMessage(resData.getMSG());
            if (this.navigateNext) {
                this.activity.proceedAfterSubsidy();
            } else {
                this.activity.finishAfterSubsidy();
            }
        } else {
            // Only this branch dismisses progress inside onResult. The success branch leaves that
            // to onFinished or to the activity methods it calls.
            this.activity.dismissProgress();
            this.activity.showMessage(resData.getMSG());
        }
    }

    @Override
    public void onProgress(String str) {
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(3, str));
    }

    @Override
    public void onError(String str) {
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(2, str));
    }
}
