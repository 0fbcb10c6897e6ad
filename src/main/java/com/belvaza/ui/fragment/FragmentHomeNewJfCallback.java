/*
 * Handles the points request for the new home page. It logs the raw source, error and failure
 * text, and passes the parsed result's data list to the fragment for display.
 */
package com.belvaza.ui.fragment;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.index.IndexInfoResponseDataJf;
import com.belvaza.rest.entities.index.IndexInfoRsultJF;
import com.belvaza.utils.LogUtils2;

class FragmentHomeNewJfCallback extends TextTaskCallback {

    final FragmentHomeNew fragment;

    FragmentHomeNewJfCallback(FragmentHomeNew fragment) {
        this.fragment = fragment;
    }

    protected void handleJfInfo(IndexInfoRsultJF indexInfo) {
        // Only getData() of the result is forwarded. Any other fields of IndexInfoRsultJF are
        // ignored here.
        fragment.showJfData(indexInfo.getData());
    }

    @Override
    protected ResponseData<IndexInfoRsultJF> createResponseData(String source) {
        LogUtils2.debug(""+source);
        // The returned IndexInfoResponseDataJf decides that success() receives an
        // IndexInfoRsultJF, which the cast below relies on.
        return new IndexInfoResponseDataJf();
    }

    @Override
    public void error(RemoteAccessorException e) {
        LogUtils2.debug(""+e.getMessage());
        super.error(e);
    }

    @Override
    protected void failed(String message) {
        LogUtils2.debug(""+message);
        super.failed(""+message);
    }

    @Override
    protected void success(Object result) {
        handleJfInfo((IndexInfoRsultJF) result);
    }
}
