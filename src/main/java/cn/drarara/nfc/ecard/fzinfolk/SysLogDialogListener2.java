/*
 * Dialog click handler that, for the positive button only (which == -1), passes the stored message
 * and SysLog list to the activity's handleSysLogs. Any other button does nothing here.
 */
package cn.drarara.nfc.ecard.fzinfolk;

import android.content.DialogInterface;

import cn.drarara.nfc.ecard.fzinfolk.util.network.res.SysLog;

import java.util.List;

class SysLogDialogListener2 implements DialogInterface.OnClickListener {
    final FZinfoLKActivity_20161017 activity;
    String message;
    List<SysLog> logs;

    public SysLogDialogListener2(FZinfoLKActivity_20161017 fZinfoLKActivity_20161017, String str, List list) {
        this.activity = fZinfoLKActivity_20161017;
        this.message = str;
        this.logs = list;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i == -1) {
            this.activity.handleSysLogs(this.message, this.logs);
        }
    }
}
