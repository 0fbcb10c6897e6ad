package com.belvaza.ui.common;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.AbstractResponseData;
import com.belvaza.rest.entities.comman.TY_001ResData;

/**
 * 用户头像查询结果，保存到activity.result
 */
class UserIconCallback extends TextTaskCallback<TY_001ResData> {

    final AppBaseActivity activity;

    UserIconCallback(AppBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ResponseData<TY_001ResData> createResponseData(String content) {
        return new AbstractResponseData<TY_001ResData>() {
            @Override
            protected TY_001ResData translateToObject(String jsonString) {
                return JSON.parseObject(jsonString, TY_001ResData.class);
            }
        };
    }

    @Override
    protected void success(TY_001ResData result) {
        activity.result = result;
    }
}
