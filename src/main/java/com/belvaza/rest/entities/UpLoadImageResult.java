package com.belvaza.rest.entities;

/**
 * 上传图片的结果：结果码（0 成功）和图片在服务器上的地址
 */
public class UpLoadImageResult {

    private int code_;

    private String customPicPath;

    public int getCode_() {
        return code_;
    }

    public void setCode_(int code_) {
        this.code_ = code_;
    }

    public String getCustomPicPath() {
        return customPicPath;
    }

    public void setCustomPicPath(String customPicPath) {
        this.customPicPath = customPicPath;
    }
}
