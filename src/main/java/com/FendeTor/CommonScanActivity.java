/*
 * Runs a QR scanning screen that turns a scanned code into a closer number, asks the server about
 * it, and opens a follow-up screen based on the reply. ScanManager drives the camera preview and
 * reports back through scanResult and scanError. A gallery image picked through showPictures is
 * handed to the same ScanManager in onActivityResult. scanResult stores the parsed number in
 * closerNumber and sends a request tagged with the endpoint string. parseJson matches on that tag,
 * picks DetalisActivity or PhysicalTicketActivity from the reply's type fields, and finishes this
 * screen.
 */
package com.FendeTor;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.FendeTor.zxing.ScanListener;
import com.FendeTor.zxing.ScanManager;
import com.FendeTor.zxing.decode.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.zxing.Result;
import com.evvotra.mobile.seller.MyApp;
import com.evvotra.mobile.seller.R;
import com.evvotra.mobile.seller.common.richscan.Bean.CloseOrderBean;
import com.evvotra.mobile.seller.common.richscan.Bean.VerificationBean;
import com.evvotra.mobile.seller.common.richscan.ConsumerCodeActivity_;
import com.evvotra.mobile.seller.common.richscan.DetalisActivity;
import com.evvotra.mobile.seller.common.richscan.PhysicalTicketActivity;
import com.evvotra.mobile.seller.common.ui.BaseActivity;
import com.evvotra.mobile.seller.common.util.UtilsToolApproach;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommonScanActivity extends BaseActivity implements ScanListener, View.OnClickListener {
    /**
     * Set by scanResult and read later by parseJson, which forwards it to DetalisActivity, so it
     * holds the number of the most recent scan.
     */
    private String closerNumber;
    private static final String TAG = CommonScanActivity.class.getSimpleName();
    private ScanManager scanManager;
    private ImageView scanLine;
    private TextView scan_head_Name;
    private View scanContainer;
    private View scanCropView;
    private int scanMode;
    private ImageView scan_image;
    private ImageView scan_finish;
    private TextView qrcode_g_gallery;
    private CircleImageView scan_head_portrait;
    private TextView qrcode_ic_back;
    private SurfaceView scanPreview = null;
    /**
     * Request code for the gallery pick; onActivityResult only acts on results that carry this
     * code.
     */
    final int PHOTOREQUESTCODE = 1111;
    private TextView iv_light;
    private int miCode = 1;
    private String mContent = "";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_scan_code);
        // If isForceOut() reports true, setup stops here and initView does not run.
        if (isForceOut()) {
            return;
        }
        scanMode = ScanManager.ALL_MODE;
        initView();
    }

    private void initView() {
        scan_image = findViewById(R.id.scan_image);
        scanPreview = findViewById(R.id.capture_preview);
        scanContainer = findViewById(R.id.capture_container);
        scanCropView = findViewById(R.id.capture_crop_view);
        scan_finish = findViewById(R.id.scan_finish);
        scanLine = findViewById(R.id.capture_scan_line);
        qrcode_g_gallery = findViewById(R.id.qrcode_g_gallery);
        scan_head_portrait = findViewById(R.id.scan_head_portrait);
        scan_head_Name = findViewById(R.id.scan_head_Name);
        qrcode_g_gallery.setOnClickListener(this);
        qrcode_ic_back = findViewById(R.id.qrcode_ic_back);
        qrcode_ic_back.setOnClickListener(this);
        scan_finish.setOnClickListener(this);
        iv_light = findViewById(R.id.iv_light);
        iv_light.setOnClickListener(this);
        // Passes this activity as the last argument; it implements ScanListener, so decoded codes
        // arrive in scanResult and failures in scanError.
        scanManager = new ScanManager(this, scanPreview, scanContainer, scanCropView, scanLine, scanMode, this);
        // The header shows the user only when a signed-in user object has a positive id, and the
        // avatar is fetched only when its URL text is non-empty.
        if (MyApp.sUserObject.id > 0) {
            if (!TextUtils.isEmpty(MyApp.sUserObject.avatar)) {
                iconfromNetwork(scan_head_portrait, MyApp.sUserObject.avatar);
            }
            scan_head_Name.setText(MyApp.sUserObject.name);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Camera handling follows the activity lifecycle: the manager is resumed and paused
        // together with the screen.
        scanManager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        scanManager.onPause();
    }

    public void parseJson(int status, JSONObject json, String tag, int id, Object depend) throws JSONException {
        super.parseJson(status, json, tag, id, depend);
        // Status 0 is the success path; any other status shows the reply's message field as a
        // toast and keeps the screen open.
        if (status == 0) {
            if (tag.equals("https://api.shop.example/api/seller/na/app/seller/closer?")) {//核销
                VerificationBean verificationBean = null;
                CloseOrderBean closeOrderBean = null;
                try {
                    // The same reply is parsed into two bean types. If Gson throws, the exception
                    // is swallowed, a bean stays null, and the check below closes the screen.
                    verificationBean = new Gson().fromJson(json.toString(), VerificationBean.class);
                    closeOrderBean = new Gson().fromJson(json.toString(), CloseOrderBean.class);
                } catch (JsonSyntaxException e) {
                }
                if (verificationBean == null || closeOrderBean == null) {
                    finish();
                    return;
                }
                try {
                    // Type 1 opens the order details screen with the closer number and the order
                    // bean. Type 0 looks at the coupon order type. Any other value does nothing,
                    // so the scanner stays open.
                    int type = verificationBean.getData().getType();
                    if (type == 1) {
                        Intent intent = new Intent(this, DetalisActivity.class);
                        intent.putExtra("closerNumber", closerNumber + "");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("closeOrderBean", closeOrderBean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    } else if (type == 0) {
                        int couponOrderType = verificationBean.getData().getCouponOrder().getType();
                        if (couponOrderType == 1) {
                            Intent intent = new Intent(this, PhysicalTicketActivity.class);
                            // Coupon order types 1 and 2 both open PhysicalTicketActivity, passing
                            // the type as the string extra "code", so that screen can tell them
                            // apart; other coupon types leave the scanner open.
                            intent.putExtra("code", 1 + "");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("verificationBean", verificationBean);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        } else if (couponOrderType == 2) {
                            Intent intent = new Intent(this, PhysicalTicketActivity.class);
                            intent.putExtra("code", 2 + "");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("verificationBean", verificationBean);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            showButtomToast(json.getString("message"));
        }
    }

    @Override
    public void scanResult(Result rawResult, Bundle bundle) {
        try {
            String code = rawResult.getText();
            // The number is the second underscore-separated part, e.g. "a_123_b" gives "123". Text
            // with no underscore makes index 1 throw, and the outer catch logs it and shows a toast.
            closerNumber = code.split("_")[1];
            Log.i("taga", "vta:" + code);
            // Text such as "a__b" splits into an empty second part, which takes this branch and
            // shows a prompt dialog instead of calling the server.
            if (UtilsToolApproach.isEmpty(closerNumber)) {
                new android.support.v7.app.AlertDialog.Builder(this)
                        .setMessage("请扫描示例商户二维码")
                        .setPositiveButton("确定", null)
                        .show();
            } else {
                try {
                    // Long.valueOf throws on non-numeric text, which is caught below as a
                    // parameter-error toast. It also normalises the number, so "007" is sent as 7.
                    // The second argument is the tag string that parseJson compares against.
                    getNetwork("https://api.shop.example/api/seller/na/app/seller/closer?closerNumber="
                            + Long.valueOf(closerNumber), "https://api.shop.example/api/seller/na/app/seller/closer?");
                } catch (Exception e) {
                    showButtomToast("参数异常");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("taga", "e" + e.getMessage());
            showButtomToast("请扫描示例商户二维码");
        }
    }

    @Override
    public void scanError(Exception e) {
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        // Every error is toasted; only a message starting with the checked prefix also hides the
        // preview surface. A null message is toasted but never hides it.
        if (e.getMessage() != null && e.getMessage().startsWith("相机")) {
            scanPreview.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 相册图片
     */
    public void showPictures(int requestCode) {
        // ACTION_PICK limited to images; the chosen image comes back through onActivityResult with
        // the given request code.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and unknown request codes fall through without any action.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTOREQUESTCODE:
                    // 获取选中图片的路径
                    Cursor cursor = getContentResolver().query(data.getData(), new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    // Only the first row is used. If the cursor is null or empty, nothing is scanned.
                    if (cursor != null && cursor.moveToFirst()) {
                        String photoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        // When the media DATA column is null for this URI, Utils.getPath is used
                        // to resolve a file path before scanning.
                        if (photoPath == null) {
                            photoPath = Utils.getPath(getApplicationContext(), data.getData());
                        }
                        scanManager.scanningImage(photoPath);
                    }
                    // The cursor is closed whether or not a row was found, so an empty result does
                    // not leave it open.
                    if (cursor != null) {
                        cursor.close();
                    }
                    break;

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scan_finish:
                finish();
                break;
            case R.id.qrcode_g_gallery:
                showPictures(PHOTOREQUESTCODE);//打开相册
                break;
            case R.id.qrcode_ic_back:
                // The back control opens ConsumerCodeActivity_ before finishing, so leaving the
                // scanner this way lands on that screen rather than the previous one.
                ConsumerCodeActivity_.intent(this).start();
                finish();
                break;
            case R.id.iv_light:
                // The light control toggles through the scan manager; as the last case it needs no
                // break.
                scanManager.switchLight();
        }
    }

}
