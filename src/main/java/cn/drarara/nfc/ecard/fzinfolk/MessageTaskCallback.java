/*
 * Task callback that dismisses progress when a task finishes or returns, shows a returned
 * ResData's MSG in a snackbar, and posts progress and error text to uiHandler.
 */
package cn.drarara.nfc.ecard.fzinfolk;

import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.task.card.TaskListener;

class MessageTaskCallback implements TaskListener {
    final FZinfoLKActivity activity;

    MessageTaskCallback(FZinfoLKActivity activity) {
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
        // what 3 here and what 2 below match WeakActivityHandler's showProgress(text, true) and
        // showSnackbar cases.
        activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(3, message));
    }
    @Override
    public void onError(String message) {
        activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(2, message));
    }
}
