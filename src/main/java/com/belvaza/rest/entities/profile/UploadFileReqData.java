package com.belvaza.rest.entities.profile;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.belvaza.rest.entities.ServiceUrls;

import org.apache.http.entity.mime.content.FileBody;

/**
 * 上传文件（头像等）的请求参数，文件作为表单的一部分上传
 */
public class UploadFileReqData implements JsonTransfer, RequestData {

    private FileBody file;

    /** 文件名 */
    private String name;

    /** 文件类型 */
    private String type;

    @JSONField(serialize = false)
    public FileBody getFile() {
        return file;
    }

    public void setFile(FileBody file) {
        this.file = file;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

    @Override
    public String getRequestMethod() {
        return ServiceUrls.FILE_UPLOAD;
    }
}
