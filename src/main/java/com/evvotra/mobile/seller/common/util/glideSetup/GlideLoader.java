/*
 * Both loaders first check the context and the view, then hand the url to Glide, which ties the
 * request to the context's lifecycle.
 */
package com.evvotra.mobile.seller.common.util.glideSetup;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 加载网络图片
 */
public class GlideLoader {

    public static void loadImage(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 正方形裁剪（居中）
     */
    public static void loadImageForSquare(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        // Center crop fills the view and trims the overflow evenly on both sides; the final shape
        // follows the view's own size.
        Glide.with(context).load(url).apply(RequestOptions.centerCropTransform()).into(imageView);
    }

    // 页面已关闭（或 fragment 已离开）时不加载
    private static boolean canLoad(Context context, ImageView imageView) {
        if (context == null || imageView == null) {
            return false;
        }
        // Glide.with on a destroyed Activity throws IllegalArgumentException, so such calls return
        // early; a context that is not an Activity always passes.
        return !(context instanceof Activity && ((Activity) context).isDestroyed());
    }
}
