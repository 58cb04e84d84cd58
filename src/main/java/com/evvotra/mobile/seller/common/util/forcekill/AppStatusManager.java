/*
 * A single instance holds the status in one field and nothing writes it to storage, so every new
 * process starts from the field's initial value.
 */
package com.evvotra.mobile.seller.common.util.forcekill;

/**
 * 保存在内存里的 App 状态，进程重建后回到 -1，直到启动页（或登录页）设为 2
 */
public class AppStatusManager {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final AppStatusManager instance = new AppStatusManager();

    private int appStatus = AppStatusConstant.STATUS_FORCE_KILLED;

    private AppStatusManager() {
    }

    public static AppStatusManager getInstance() {
        return instance;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
