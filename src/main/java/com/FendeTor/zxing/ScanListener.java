package com.FendeTor.zxing;

import android.os.Bundle;

import com.google.zxing.Result;

/**
 * 扫码结果回调, 在主线程调用.
 */
public interface ScanListener {
    /**
     * 识别成功. bundle 带识别区域的宽高("width", "height").
     */
    void scanResult(Result rawResult, Bundle bundle);

    /**
     * 相机打不开或图片识别失败; 相机的错误信息以"相机"开头.
     */
    void scanError(Exception e);
}
