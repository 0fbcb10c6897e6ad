package com.belvaza.utils;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.rest.entities.AbstractResponseData;
import com.belvaza.rest.entities.UpLoadImageResult;
import com.belvaza.rest.entities.profile.UploadFileReqData;

/**
 * 同步上传图片，返回服务器保存的地址
 */
public final class ImageUploadApi {

    private ImageUploadApi() {
    }

    public static UpLoadImageResult upload(UploadFileReqData reqData) throws Exception {
        RemoteAccessor accessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
        return accessor.requestWithFiles(reqData.getRequestMethod(), null, reqData.toJsonString(),
                new String[] { reqData.getFile().getFile().getPath() }, new AbstractResponseData<UpLoadImageResult>() {
                    @Override
                    protected UpLoadImageResult translateToObject(String data) {
                        return JSONObject.parseObject(data, UpLoadImageResult.class);
                    }
                });
    }
}
