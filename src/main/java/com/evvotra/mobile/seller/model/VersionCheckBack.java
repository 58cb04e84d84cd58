/*
 * Gson target for the version check response: a top-level code and message, plus a data block with
 * the version number, name, notes and link.
 */
package com.evvotra.mobile.seller.model;

/**
 * 版本检查返回（Gson）：有新版本时 data 不为 null
 */
public class VersionCheckBack {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Reads 0 when data is present but omits it.
         */
        private int versionCode;
        private String versionName;
        private String content; // 更新说明
        private String url;     // 下载地址

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
