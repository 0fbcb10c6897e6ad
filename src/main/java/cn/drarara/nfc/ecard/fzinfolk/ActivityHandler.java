/*
 * Marshals task events onto this Handler's thread and turns each message code into a call on the
 * activity. The activity is held only weakly, so a pending message does not keep a finished
 * activity alive. Codes 1 to 6 are sent by the callbacks in this package, and any other code is
 * ignored.
 */
package cn.drarara.nfc.ecard.fzinfolk;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ActivityHandler extends Handler {
    WeakReference<FZinfoLKActivity_20161017> activityRef;

    ActivityHandler(FZinfoLKActivity_20161017 activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        FZinfoLKActivity_20161017 activity = this.activityRef.get();
        // A late message may arrive after the activity has been collected
        if (activity == null) {
            return;
        }
        // Codes 1 to 3 call toString on obj, so they need a non-null payload. Codes 4 to 6 read no
        // payload.
        switch (message.what) {
            case 1:
                activity.showProgress(message.obj.toString());
                break;
            case 2:
                activity.showMessage(message.obj.toString());
                break;
            case 3:
                activity.showProgressDialog(message.obj.toString(), true);
                break;
            case 4:
                activity.handleCardValid();
                break;
            case 5:
                // 8 is View.GONE, which hides the tip view and frees its layout space.
                activity.tipView.setVisibility(8);
                break;
            case 6:
                activity.resetView();
                break;
            default:
                break;
        }
    }
}
