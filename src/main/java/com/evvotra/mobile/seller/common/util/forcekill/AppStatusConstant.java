/*
 * Plain int codes for AppStatusManager, whose starting value is STATUS_FORCE_KILLED, -1.
 */
package com.evvotra.mobile.seller.common.util.forcekill;

/**
 * App 状态：进程被杀后重建时为 STATUS_FORCE_KILLED
 */
public class AppStatusConstant {
    public static final int STATUS_FORCE_KILLED = -1; // 被强杀（进程重建，未经启动页）
    public static final int STATUS_NORMAL = 2;        // 正常启动
    public static final int STATUS_OUT_OPEN_BY_HTML5 = 3; // 从 h5 唤醒
}
