/*
 * Dialog button handler that uploads the message and SysLog list given at construction, only when
 * the positive button is pressed.
 */
package cn.drarara.nfc.ecard.fzinfolk;

import android.content.DialogInterface;

import cn.drarara.nfc.ecard.fzinfolk.util.network.res.SysLog;

import java.util.List;

class SysLogDialogListener implements DialogInterface.OnClickListener {
    final FZinfoLKActivity activity;
    String message;
    List<SysLog> logs;

    public SysLogDialogListener(FZinfoLKActivity activity, String message, List<SysLog> logs) {
        this.activity = activity;
        this.message = message;
        this.logs = logs;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // A negative or neutral press leaves the logs unsent.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            this.activity.uploadSysLogs(message, logs);
        }
    }
}
