/*
 * Task callback for the activity it holds. A finish or a result dismisses progress, a result's MSG
 * is shown in a snackbar, and progress and error text are posted to that activity's uiHandler as
 * what 3 and what 2.
 */
package cn.drarara.nfc.ecard.fzinfolk;

import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.TaskListener;

class LegacyTaskCallback implements TaskListener {
    final FZinfoLKActivity_20161017 activity;

    LegacyTaskCallback(FZinfoLKActivity_20161017 activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        activity.dismissProgress();
    }

    @Override
    public void onResult(ResData resData) {
        activity.dismissProgress();
        activity.showSnackbar(resData.getMSG());
    }

    @Override
    public void onProgress(String message) {
        activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(3, message));
    }

    @Override
    public void onError(String message) {
        activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(2, message));
    }
}
