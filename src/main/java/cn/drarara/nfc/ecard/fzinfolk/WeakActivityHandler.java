/*
 * Handler that turns numbered messages from task callbacks into FZinfoLKActivity UI calls. It
 * holds the activity only through a WeakReference, so queued messages do not keep the activity
 * reachable.
 */
package cn.drarara.nfc.ecard.fzinfolk;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

class WeakActivityHandler extends Handler {
    WeakReference<FZinfoLKActivity> activityRef;

    WeakActivityHandler(FZinfoLKActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        FZinfoLKActivity activity = activityRef.get();
        switch (message.what) {
            // Codes 1 and 3 need a Message obj, read with toString, and 3 passes true as
            // showProgress's second argument; codes 4, 5 and 6 use only the code, and unknown
            // codes are ignored.
            case 1:
                activity.showProgress(message.obj.toString());
                break;
            case 2:
                activity.showSnackbar(message.obj.toString());
                break;
            case 3:
                activity.showProgress(message.obj.toString(), true);
                break;
            case 4:
                activity.showRetryState();
                break;
            case 5:
                activity.queryButton.setVisibility(View.GONE);
                break;
            case 6:
                activity.openNfcSettings();
                break;
            default:
                break;
        }
    }
}
