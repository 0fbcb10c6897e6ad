/*
 * Handles the new home page's index request. It logs the raw response, error and failure messages,
 * stores the result in the shared HomeCacheStore as JSON, then hands school info, sub-apps and
 * banners to the fragment.
 */
package com.belvaza.ui.fragment;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.db.HomeCacheStore;
import com.belvaza.rest.entities.index.IndexInfoResponseData;
import com.belvaza.rest.entities.index.IndexInfoResult;
import com.belvaza.utils.LogUtils2;

class FragmentHomeNewIndexCallback extends TextTaskCallback {

    final FragmentHomeNew fragment;

    FragmentHomeNewIndexCallback(FragmentHomeNew fragment) {
        this.fragment = fragment;
    }

    protected void handleIndexInfo(IndexInfoResult indexInfo) {
        // Caching happens before any display call, so a later cached load sees the same data that
        // was shown.
        HomeCacheStore.getInstance().saveIndexCache(JSON.toJSONString(indexInfo));
        fragment.showSchoolInfo(indexInfo.getSchoolInfo());
        fragment.showSubApps(indexInfo.getSubApps());
        fragment.showBanners(indexInfo.getBannerInfo());
    }

    @Override
    protected ResponseData<IndexInfoResult> createResponseData(String source) {
        // The raw source is logged before parsing. The returned holder type decides that a
        // successful result arrives in success() as an IndexInfoResult.
        LogUtils2.debug(""+source);
        return new IndexInfoResponseData();
    }

    @Override
    public void error(RemoteAccessorException e) {
        LogUtils2.debug(""+e.getMessage());
        super.error(e);
    }

    @Override
    protected void failed(String message) {
        LogUtils2.debug(""+message);
        // Concatenation means a null message reaches the base class as the text "null".
        super.failed(""+message);
    }

    @Override
    protected void success(Object result) {
        handleIndexInfo((IndexInfoResult) result);
    }
}
