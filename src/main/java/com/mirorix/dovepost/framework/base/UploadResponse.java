/*
 * Upload reply that adds a data object to the common errCode and msg fields. Its urls list gives
 * the image addresses in upload order.
 */
package com.mirorix.dovepost.framework.base;

import java.util.List;

/**
 * 图片上传返回：data.urls 按上传顺序给出图片地址
 */
public class UploadResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<String> urls;

        public List<String> getUrls() {
            return urls;
        }
    }
}
