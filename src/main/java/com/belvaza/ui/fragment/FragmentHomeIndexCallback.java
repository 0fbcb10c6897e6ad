/*
 * Receives the home index response, caches it as JSON, publishes the school info and hands banners
 * and sub-apps to the fragment for display.
 */
package com.belvaza.ui.fragment;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.app.DefaultBeanFactory;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.index.IndexInfoResponseData;
import com.belvaza.rest.entities.index.IndexInfoResult;
import com.belvaza.rest.entities.index.SchoolInfo;

class FragmentHomeIndexCallback extends TextTaskCallback {

    final FragmentHome fragment;

    FragmentHomeIndexCallback(FragmentHome fragment) {
        this.fragment = fragment;
    }

    protected void handleIndexInfo(IndexInfoResult indexInfo) {
        // The serialized result is cached before any field is touched, so the cache holds exactly
        // what the fragment is about to show.
        fragment.indexCache.saveIndexCache(JSON.toJSONString(indexInfo));

        fragment.schoolInfo = indexInfo.getSchoolInfo();

        // Registering SchoolInfo as a bean lets other code, such as
        // HomeMenuDialogView.payWithVirtualCard, fetch it later through BeanFactoryHelper.
        DefaultBeanFactory beanFactory = (DefaultBeanFactory) BeanFactoryHelper.getBeanFactory();
        beanFactory.putBean(SchoolInfo.class, fragment.schoolInfo);

        fragment.banners = indexInfo.getBannerInfo();
        fragment.subApps = indexInfo.getSubApps();
        // Banners and sub-apps are assigned before this call so the binding step sees the new
        // data.
        fragment.bindIndexData();
    }

    @Override
    protected ResponseData<IndexInfoResult> createResponseData(String source) {
        return new IndexInfoResponseData();
    }

    @Override
    protected void success(Object result) {
        handleIndexInfo((IndexInfoResult) result);
    }
}
