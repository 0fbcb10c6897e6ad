/*
 * Handles the reply to the card-service availability request that
 * EcardErrorDialog.checkEcardService sends. A successful reply reaches handleResult through
 * success. Status 1 caches the whole result as JSON in the owner's preferences, starts a
 * background download of its picture and reports unavailable. Any other status clears that cache
 * and reports available. A failed request reports unavailable but leaves the cache as it was, and
 * a null result or null data reports nothing.
 */
package com.belvaza.common;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.ecard.EcardServiceCheckResponseData;
import com.belvaza.rest.entities.ecard.EcardServiceCheckResult;
import com.belvaza.utils.LogUtils2;

/**
 * 检查一卡通是否可用回调
 */
class EcardCheckCallback extends TextTaskCallback {
    final EcardErrorDialog owner;
    final EcardErrorDialog.CheckCallback listener;

    EcardCheckCallback(EcardErrorDialog ecardErrorDialog, EcardErrorDialog.CheckCallback listener) {
        super();
        this.owner = ecardErrorDialog;
        this.listener = listener;
    }

    protected void handleResult(EcardServiceCheckResult result) {
        if (result != null && null != result.getData()) {
            if (1 == result.getData().getStatus()) {
                LogUtils2.debug("----------一卡通前置不可用-----------");
                //临时缓存中序列化数据对象
                String data = JSON.toJSONString(result);
                // The JSON is saved before the picture thread starts, so showErrorDialog can
                // already show the content text while the picture may still be downloading.
                owner.preferences.setEcardServerState(data); //保存数据缓存
                //下载提示图片
                new PicDownloadThread(this,result).start();
                if (listener != null) listener.onUnavailable();
            } else {
                LogUtils2.debug("----------一卡通前置可用-----------");
                owner.clearCache();
                if (listener != null) listener.onAvailable();
            }
        }
    }

    @Override
    protected ResponseData<EcardServiceCheckResult> createResponseData(String response) {
        LogUtils2.debug("----一卡通前置返回状态：" + response);
        return new EcardServiceCheckResponseData();
    }

    @Override
    protected void failed(String errorMsg) {
        super.failed(errorMsg);
        LogUtils2.debug("----------访问一卡通前置失败："+errorMsg);
        if (listener!=null)
            listener.onUnavailable();
    }

    @Override
    protected void success(Object value) {
        handleResult((EcardServiceCheckResult) value);
    }
}
