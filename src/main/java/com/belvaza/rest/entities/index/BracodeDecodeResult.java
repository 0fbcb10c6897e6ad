package com.belvaza.rest.entities.index;

/**
 * 二维码内容解析结果：type 0 在应用内网页打开 toUrl，1 按链接打开
 */
public class BracodeDecodeResult {

    private DecodeData data;

    public DecodeData getData() {
        return data;
    }

    public void setData(DecodeData data) {
        this.data = data;
    }

    public static class DecodeData {

        private String type;

        private String toUrl;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getToUrl() {
            return toUrl;
        }

        public void setToUrl(String toUrl) {
            this.toUrl = toUrl;
        }
    }
}
