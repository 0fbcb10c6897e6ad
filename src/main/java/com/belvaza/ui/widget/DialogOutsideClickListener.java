/*
 * Click handler on MessageDialog2's root view that dismisses the dialog only while its cancelable
 * flag is set.
 */
package com.belvaza.ui.widget;

import android.view.View;

class DialogOutsideClickListener implements View.OnClickListener {
    final MessageDialog2 dialog;

    DialogOutsideClickListener(MessageDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // 只有允许了outside消费事件，然后外部才能dismiss对话框
        if (dialog.cancelable)
            dialog.dismiss();
    }
}
