/*
 * Close-button handler that logs the activity's class name and finishes PayMainActivity without
 * setting any result itself.
 */
package net.drarara.pay;

import android.util.Log;
import android.view.View;

final class PayMainCloseListener implements View.OnClickListener {

    final PayMainActivity activity;

    PayMainCloseListener(PayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Log.d("xq_drarara_pay", activity.className + "");
        this.activity.finish();
    }
}
