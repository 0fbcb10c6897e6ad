/*
 * Handles completion of one of the activity's two LK tasks, chosen by the constructor flag.
 * onFinished and onResult both dismiss progress and hand that task's success list and info bean to
 * showSuccess; onFinished passes no ResData. showSuccess broadcasts the info, then either opens
 * the completion screen with the success count and summed amount or resets the activity's view.
 * Progress goes out as handler code 3 and errors as code 2.
 */
package cn.drarara.nfc.ecard.fzinfolk;

import android.content.Intent;

import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResReplacementBean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.BelvaZaLKInfoBean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.TaskListener;

import java.util.List;

class LkTaskCallback implements TaskListener {
    final FZinfoLKActivity_20161017 activity;
    /**
     * True reads from firstLkTask, false from secondLkTask.
     */
    private boolean useFirstSource;

    public LkTaskCallback(FZinfoLKActivity_20161017 fZinfoLKActivity_20161017, boolean z) {
        this.activity = fZinfoLKActivity_20161017;
        this.useFirstSource = z;
    }

    /**
     * The success broadcast is sent on every call, even when the list is empty. It carries the
     * info bean's toString after the activity's userId is set on it, plus the activity's outId.
     */
    private void showSuccess(ResData resData, List<ResReplacementBean> list, BelvaZaLKInfoBean belvaZaLKInfoBean) {
        belvaZaLKInfoBean.setUserId(this.activity.userId);
        Intent intent = new Intent("cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_LK_SUCCESS");
        intent.putExtra("KEY_RES_OUTID", this.activity.outId);
        intent.putExtra("KEY_RES_DATA", belvaZaLKInfoBean.toString());
        this.activity.sendBroadcast(intent);
        if (list.size() > 0) {
            // A null result or RESULT 100 shows no toast. Any other result shows its message as a
            // toast before navigation continues.
            if (!(resData == null || resData.RESULT == 100)) {
                this.activity.showToast(resData.getMSG());
            }
            // Sums OPFARE over the successful items and passes the sum scaled by 1/100. For
            // example, 300 and 1250 add up to 1550, which is sent as 15.5.
            float f = 0.0f;
            for (ResReplacementBean resReplacementBean : list) {
                f += resReplacementBean.OPFARE;
            }
            Intent intent2 = new Intent(this.activity, FZinfoLKCompleteActivity.class);
            intent2.putExtra("KEY_PARAM_SUCCESSNUM", list.size());
            intent2.putExtra("KEY_PARAM_SUCCESSFARE", f / 100.0f);
            this.activity.startActivity(intent2);
            // Finishing after startActivity removes this screen from the back stack behind the
            // completion screen.
            this.activity.finish();
        } else if (resData == null || resData.RESULT == 100) {
            this.activity.resetView();
        } else {
            this.activity.showMessage(resData.getMSG());
            this.activity.resetView();
        }
    }

    private void dispatchResult(boolean z, ResData resData) {
        if (z) {
            showSuccess(resData, this.activity.firstLkTask.getSuccessList(), this.activity.firstLkTask.getLkInfo());
        } else {
            showSuccess(resData, this.activity.secondLkTask.getSuccessList(), this.activity.secondLkTask.getLkInfo());
        }
    }

    @Override
    public void onFinished() {
        this.activity.dismissProgress();
        dispatchResult(this.useFirstSource, null);
    }

    @Override
    public void onResult(ResData resData) {
        this.activity.dismissProgress();
        dispatchResult(this.useFirstSource, resData);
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
