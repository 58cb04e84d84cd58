package com.evvotra.mobile.seller.common;

/**
 * 全局设置
 */
public class GlobalSetting {

    private static final GlobalSetting instance = new GlobalSetting();

    // 页面关闭前暂不提示新消息的标记
    private boolean messageNoNotify = false;

    public static GlobalSetting getInstance() {
        return instance;
    }

    public void removeMessageNoNotify() {
        messageNoNotify = false;
    }
}
