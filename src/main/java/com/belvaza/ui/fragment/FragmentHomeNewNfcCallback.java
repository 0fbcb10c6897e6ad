/*
 * Parses the NFC card-load response into an NfcLkResult through NfcLkResponse and passes it to
 * handleLkResult, which reads the score field.
 */
package com.belvaza.ui.fragment;

import android.text.TextUtils;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.ecard.NfcLkResponse;
import com.belvaza.rest.entities.ecard.NfcLkResult;

class FragmentHomeNewNfcCallback extends TextTaskCallback {

    final FragmentHomeNew fragment;

    FragmentHomeNewNfcCallback(FragmentHomeNew fragment) {
        this.fragment = fragment;
    }


    protected void handleLkResult(NfcLkResult result) {
        String integral = result.getScore();
        if (!TextUtils.isEmpty(integral)) {

        }
    }

    @Override
    protected ResponseData<NfcLkResult> createResponseData(String source) {
        // This response holder is what makes success() receive an NfcLkResult, so the cast below
        // depends on it.
        return new NfcLkResponse();
    }

    @Override
    protected void success(Object result) {
        handleLkResult((NfcLkResult) result);
    }
}
