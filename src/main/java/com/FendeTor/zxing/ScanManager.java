package com.FendeTor.zxing;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * 相机扫码. onResume 打开相机, 预览到 scanPreview; 预览帧在后台线程用 zxing 识别扫描框
 * (scanCropView 在 scanContainer 中的位置) 里的部分; onPause 释放相机. 结果和错误在主线程交给 listener.
 * 界面按竖屏处理(预览旋转 90 度).
 */
public class ScanManager implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public static final int BARCODE_MODE = 0X100; // 条形码
    public static final int QRCODE_MODE = 0X200;  // 二维码
    public static final int ALL_MODE = 0X300;     // 条形码和二维码

    private static final int REQUEST_CAMERA = 0X301;
    /**
     * 识别成功后隔一会再取帧, 以免同一个码连续回调
     */
    private static final long RESCAN_DELAY = 1500;

    private final Activity activity;
    private final SurfaceView scanPreview;
    private final View scanContainer;
    private final View scanCropView;
    private final ImageView scanLine;
    private final ScanListener listener;
    private final Map<DecodeHintType, Object> hints;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Camera camera;
    private Camera.Size previewSize;
    private boolean hasSurface;
    private boolean resumed;
    private boolean permissionAsked;
    private boolean autoFocus;
    private boolean lightOn;
    private HandlerThread decodeThread;
    private Handler decodeHandler;

    public ScanManager(Activity activity, SurfaceView scanPreview, View scanContainer, View scanCropView,
                       ImageView scanLine, int scanMode, ScanListener listener) {
        this.activity = activity;
        this.scanPreview = scanPreview;
        this.scanContainer = scanContainer;
        this.scanCropView = scanCropView;
        this.scanLine = scanLine;
        this.listener = listener;
        this.hints = buildHints(scanMode);
        // surface 的建立和销毁一直记着: 申请权限期间建好的 surface, 授权后回到 onResume 也能用
        scanPreview.getHolder().addCallback(this);
    }

    public void onResume() {
        startScanLine();
        // 相机和读相册图片的权限只申请一次; 权限对话框关闭后会再走到 onResume
        List<String> missing = new ArrayList<>();
        for (String permission : new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty() && !permissionAsked) {
            permissionAsked = true;
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CAMERA);
            return;
        }
        if (missing.contains(Manifest.permission.CAMERA)) {
            listener.scanError(new Exception("相机权限被拒绝，请在设置中允许使用相机"));
            return;
        }
        // 有了相机权限才算 resumed: 之前建好的 surface 不会去开相机
        resumed = true;
        if (decodeThread == null) {
            decodeThread = new HandlerThread("scan-decode");
            decodeThread.start();
            decodeHandler = new Handler(decodeThread.getLooper());
        }
        if (hasSurface) {
            openCamera(scanPreview.getHolder());
        }
    }

    public void onPause() {
        resumed = false;
        mainHandler.removeCallbacksAndMessages(null);
        closeCamera();
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
        if (scanLine != null) {
            scanLine.clearAnimation();
        }
    }

    /**
     * 开关闪光灯
     */
    public void switchLight() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> flashModes = parameters.getSupportedFlashModes();
            if (flashModes == null || !flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                listener.scanError(new Exception("当前设备没有闪光灯"));
                return;
            }
            parameters.setFlashMode(lightOn ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
            lightOn = !lightOn;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * 识别图片文件里的码, 在后台线程解码(相机暂停时也可用, 比如刚从相册返回).
     */
    public void scanningImage(final String path) {
        if (TextUtils.isEmpty(path)) {
            listener.scanError(new Exception("没有找到图片"));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Result result = null;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                readBitmap(path, options);
                int sample = 1;
                while (Math.max(options.outWidth, options.outHeight) / sample > 1200) {
                    sample *= 2;
                }
                options = new BitmapFactory.Options();
                options.inSampleSize = sample;
                Bitmap bitmap = readBitmap(path, options);
                int width = 0;
                int height = 0;
                if (bitmap != null) {
                    width = bitmap.getWidth();
                    height = bitmap.getHeight();
                    int[] pixels = new int[width * height];
                    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                    bitmap.recycle();
                    Map<DecodeHintType, Object> imageHints = new EnumMap<>(hints);
                    imageHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
                    result = decode(new RGBLuminanceSource(width, height, pixels), imageHints);
                }
                deliver(result, width, height, new Exception("未识别到二维码"));
            }
        }).start();
    }

    private static Bitmap readBitmap(String path, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            if (resumed) {
                openCamera(holder);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    private void openCamera(SurfaceHolder holder) {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                throw new RuntimeException("no back camera");
            }
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            autoFocus = false;
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                autoFocus = true;
            }
            camera.setParameters(parameters);
            previewSize = camera.getParameters().getPreviewSize();
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            lightOn = false;
            if (autoFocus) {
                focusTask.run();
            }
            requestFrame();
        } catch (Exception e) {
            e.printStackTrace();
            closeCamera();
            listener.scanError(new Exception("相机打开出错，请检查是否被禁止了该权限！"));
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    // 不支持连续对焦时每 2 秒对焦一次
    private final Runnable focusTask = new Runnable() {
        @Override
        public void run() {
            if (camera == null || !autoFocus) {
                return;
            }
            try {
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera c) {
                        mainHandler.postDelayed(focusTask, 2000);
                    }
                });
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    };

    private final Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            requestFrame();
        }
    };

    private void requestFrame() {
        if (camera != null && resumed) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera c) {
        final Handler handler = decodeHandler;
        if (data == null || handler == null || previewSize == null) {
            return;
        }
        final int width = previewSize.width;
        final int height = previewSize.height;
        if (data.length < width * height) {
            mainHandler.post(frameTask);
            return;
        }
        // 竖屏: 帧旋转后宽高互换
        final Rect crop = cropRect(height, width);
        handler.post(new Runnable() {
            @Override
            public void run() {
                byte[] rotated = new byte[width * height];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        rotated[x * height + height - 1 - y] = data[y * width + x];
                    }
                }
                Result result = decode(new PlanarYUVLuminanceSource(rotated, height, width,
                        crop.left, crop.top, crop.width(), crop.height(), false), hints);
                deliver(result, crop.width(), crop.height(), null);
            }
        });
    }

    /**
     * 扫描框在预览帧中的位置; 界面还没量好时用整帧.
     */
    private Rect cropRect(int frameWidth, int frameHeight) {
        Rect full = new Rect(0, 0, frameWidth, frameHeight);
        int containerWidth = scanContainer.getWidth();
        int containerHeight = scanContainer.getHeight();
        if (containerWidth <= 0 || containerHeight <= 0 || scanCropView.getWidth() <= 0 || scanCropView.getHeight() <= 0) {
            return full;
        }
        int[] cropLocation = new int[2];
        int[] containerLocation = new int[2];
        scanCropView.getLocationInWindow(cropLocation);
        scanContainer.getLocationInWindow(containerLocation);
        int left = (cropLocation[0] - containerLocation[0]) * frameWidth / containerWidth;
        int top = (cropLocation[1] - containerLocation[1]) * frameHeight / containerHeight;
        Rect rect = new Rect(left, top, left + scanCropView.getWidth() * frameWidth / containerWidth,
                top + scanCropView.getHeight() * frameHeight / containerHeight);
        if (!rect.intersect(full) || rect.isEmpty()) {
            return full;
        }
        return rect;
    }

    /**
     * 回到主线程: 有结果交给 scanResult; 相机帧没识别出来就取下一帧, 图片没识别出来报 error.
     */
    private void deliver(final Result result, final int width, final int height, final Exception error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null && !resumed) {
                    return;
                }
                if (result != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("width", width);
                    bundle.putInt("height", height);
                    listener.scanResult(result, bundle);
                    if (error == null) {
                        mainHandler.postDelayed(frameTask, RESCAN_DELAY);
                    }
                } else if (error != null) {
                    listener.scanError(error);
                } else {
                    requestFrame();
                }
            }
        });
    }

    private static Result decode(LuminanceSource source, Map<DecodeHintType, Object> hints) {
        MultiFormatReader reader = new MultiFormatReader();
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (ReaderException e) {
            try {
                return reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints);
            } catch (ReaderException e1) {
                return null;
            }
        }
    }

    private static Map<DecodeHintType, Object> buildHints(int scanMode) {
        EnumSet<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        if ((scanMode & QRCODE_MODE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        if ((scanMode & BARCODE_MODE) != 0) {
            formats.addAll(EnumSet.of(BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                    BarcodeFormat.CODABAR, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A,
                    BarcodeFormat.UPC_E, BarcodeFormat.ITF));
        }
        if (formats.isEmpty()) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        return hints;
    }

    private void startScanLine() {
        if (scanLine == null) {
            return;
        }
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.9f);
        animation.setDuration(3000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(animation);
    }
}
