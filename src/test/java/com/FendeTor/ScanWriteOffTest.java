/*
 * Drives the scan activity under Robolectric with a real QR image. The first test walks through
 * the camera permission dialog and checks the torch toggle. It then feeds a synthetic NV21 camera
 * frame and afterwards picks a PNG of the same code from a fake gallery provider; both paths must
 * open DetalisActivity with the same closerNumber. The second test keeps the camera denied and
 * checks the error toast and the hidden preview. setUp grants both permissions, so each test that
 * needs a denied camera revokes it itself.
 */
package com.FendeTor;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.evvotra.mobile.seller.Backend;
import com.evvotra.mobile.seller.R;
import com.evvotra.mobile.seller.common.richscan.DetalisActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 扫码核销: 相机帧里的二维码和相册图片里的二维码都查到同一个核销码.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanWriteOffTest {

    /**
     * Both paths must produce closerNumber 800002, the digits inside this text.
     */
    private static final String QR = "shop_800002_v1";

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
        Backend.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static void assertLookedUp(Activity scanner) {
        Intent[] next = new Intent[1];
        // The lambda keeps each non-null started intent in the one-element array, since a lambda
        // cannot assign a local variable.
        Backend.waitFor(() -> (next[0] = shadowOf(scanner).getNextStartedActivity()) != null);
        assertEquals(DetalisActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("800002", next[0].getStringExtra("closerNumber"));
    }

    @Test
    public void cameraFrameAndPickedPictureReachTheLookup() throws Exception {
        // A 240x240 bit matrix of the code, reused for both the camera frame and the PNG.
        BitMatrix qr = new QRCodeWriter().encode(QR, BarcodeFormat.QR_CODE, 240, 240);

        // first use: the camera is asked for, and the surface comes while the dialog is up
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ActivityController<CommonScanActivity> controller = Robolectric.buildActivity(CommonScanActivity.class).setup();
        CommonScanActivity scanner = controller.get();
        // With the camera denied at creation, the first resume asks for it.
        assertEquals(Manifest.permission.CAMERA, shadowOf(scanner).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(scanner).getNextStartedActivity(); // the permission dialog
        SurfaceView preview = scanner.findViewById(R.id.capture_preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Firing surfaceCreated now reproduces the surface arriving while the dialog is up. The
        // list is copied so that callbacks which add or remove themselves don't break the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // "allow": the dialog closes and the scanner, only paused under it, resumes
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        controller.pause().resume();
        // scanManager and camera are private, so reflection reaches the Camera the scanner opened
        // after the grant.
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(scanner, "scanManager"), "camera");
        assertEquals(true, shadowOf(camera).isPreviewing());

        // Declares torch support on the shadow camera before the light button is clicked.
        shadowOf(camera.getParameters()).setSupportedFlashModes("off", "torch");
        scanner.findViewById(R.id.iv_light).performClick();
        assertEquals("torch", camera.getParameters().getFlashMode());

        // NV21 640x480 (the shadow's preview size): luminance first, then neutral chroma
        byte[] frame = new byte[640 * 480 * 3 / 2];
        // 640*480 = 307200 luminance bytes are followed by 153600 chroma bytes, 460800 in all.
        // Everything is set to 128 first, then the first 307200 bytes become white.
        Arrays.fill(frame, (byte) 128);
        Arrays.fill(frame, 0, 640 * 480, (byte) 255);
        // Dark modules are drawn as 0 starting at column 200 and row 120, which centres the code:
        // (640-240)/2 = 200 and (480-240)/2 = 120.
        for (int y = 0; y < qr.getHeight(); y++) {
            for (int x = 0; x < qr.getWidth(); x++) {
                if (qr.get(x, y)) {
                    frame[(120 + y) * 640 + 200 + x] = 0;
                }
            }
        }
        // Delivers the frame to the scanner's preview callback as if the camera had produced it.
        shadowOf(camera).invokePreviewCallback(frame);
        assertLookedUp(scanner);

        // Writes the same code as a black-and-white PNG in the cache dir; native graphics mode
        // gives the bitmap real pixels to compress.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        Bitmap bitmap = Bitmap.createBitmap(qr.getWidth(), qr.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < qr.getHeight(); y++) {
            for (int x = 0; x < qr.getWidth(); x++) {
                bitmap.setPixel(x, y, qr.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Any query on this authority gets one row whose MediaStore DATA column holds the PNG's
        // absolute path. The type is always image/png, and the other operations do nothing.
        ShadowContentResolver.registerProviderInternal("gallery.test", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                cursor.addRow(new Object[]{picture.getAbsolutePath()});
                return cursor;
            }
            public String getType(Uri uri) { return "image/png"; }
            public Uri insert(Uri uri, ContentValues v) { return null; }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });

        // A second activity checks the gallery path on its own, with a separate record of started
        // activities from the first.
        CommonScanActivity second = Robolectric.buildActivity(CommonScanActivity.class).setup().get();
        second.findViewById(R.id.qrcode_g_gallery).performClick();
        Intent pick = shadowOf(second).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick with the fake provider's URI, as a gallery returning the chosen picture
        // would.
        shadowOf(second).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.test/images/1")));
        assertLookedUp(second);
    }

    @Test
    public void deniedCameraShowsErrorAndHidesPreview() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ActivityController<CommonScanActivity> controller = Robolectric.buildActivity(CommonScanActivity.class).setup();
        // asked once on the first resume; the next resume reports it
        controller.pause().resume();
        assertEquals("相机权限被拒绝，请在设置中允许使用相机", ShadowToast.getTextOfLatestToast());
        // INVISIBLE rather than GONE, so the preview still keeps its layout space.
        assertEquals(View.INVISIBLE, controller.get().findViewById(R.id.capture_preview).getVisibility());
    }
}
