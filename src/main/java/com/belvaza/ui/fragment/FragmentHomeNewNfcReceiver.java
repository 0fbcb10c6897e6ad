/*
 * Listens for two NFC card broadcasts and records each to the fragment's NFC log. Both actions
 * read the same two extras and call the same handler. Any other action is ignored.
 */
package com.belvaza.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FragmentHomeNewNfcReceiver extends BroadcastReceiver {

    final FragmentHomeNew fragment;

    FragmentHomeNewNfcReceiver(FragmentHomeNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getAction() is dereferenced directly, so the receiver must only be registered for
        // intents that carry an action.
        if (intent.getAction().equals("cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_LK_SUCCESS")) {
            String outId = intent.getStringExtra("KEY_RES_OUTID");
            String resData = intent.getStringExtra("KEY_RES_DATA");
            fragment.saveNfcLog(outId, resData);
        } else if (intent.getAction().equals("cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_ZEROCHARGESUBSIDY_SUCCESS")) {
            String outId = intent.getStringExtra("KEY_RES_OUTID");
            String resData = intent.getStringExtra("KEY_RES_DATA");
            fragment.saveNfcLog(outId, resData);
        }
    }
}
