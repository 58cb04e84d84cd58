/*
 * Settings screen for the seller account: it shows the app version, loads and saves the
 * message-reminder switch, opens bluetooth printer search, links to a privacy page and logs the
 * account out. Requests go through getNetwork and putNetwork with the URL passed again as the tag,
 * and parseJson handles replies by comparing the tag against those same URL strings. initView2
 * starts a self-repeating handler task that keeps calling BluetoothController.init, the same call
 * that onStart and onResume make. sellerId comes from the first GET and is reused by every later
 * switch change.
 */
package com.evvotra.mobile.seller.common.home;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.evvotra.mobile.seller.R;
import com.evvotra.mobile.seller.common.WebActivity_;
import com.evvotra.mobile.seller.common.home.bluetooth.BluetoothController;
import com.evvotra.mobile.seller.common.home.bluetooth.SearchBluetoothActivity;
import com.evvotra.mobile.seller.common.home.bluetooth.bt.BtUtil;
import com.evvotra.mobile.seller.common.login.LoginActivity_;
import com.evvotra.mobile.seller.common.ui.BaseActivity;
import com.evvotra.mobile.seller.common.widget.SpecialDialogLocation;
import com.evvotra.mobile.seller.model.AccountInfo;

import cz.msebera.android.httpclient.entity.StringEntity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_setting)
public class Setting
        extends BaseActivity
        implements SpecialDialogLocation.ConfirmClickHelper {

    /**
     * Taken once when the screen is constructed; RePrintf reads it to choose between opening the
     * search screen and showing the location dialog.
     */
    public BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
    public SpecialDialogLocation specialDialogLocation;
    public TextView printStatus;
    /**
     * Filled in only by the recevice response in parseJson, and sent back with every switch
     * update.
     */
    private Long sellerId;
    private Integer messageReminder;
    /**
     * Values sent as messageReminder: open when the switch is checked, off when it is unchecked.
     */
    private Byte open = 1;
    private Byte off = 0;

    /**
     * Gate checked on each task pass; initView2 sets it true just before the first post.
     */
    private boolean run = false;

    @ViewById
    TextView settingVersions;

    private final Handler handler = new Handler();
    // Re-initialises the bluetooth printer state every millisecond while running
    private final Runnable task = new Runnable() {
        public void run() {
            if (run) {
                initBluetooth();
                // Each pass queues the next one, so the loop continues for as long as run stays
                // true and onDestroy has not removed it.
                handler.postDelayed(this, 1);
            }
        }
    };
    @ViewById
    RelativeLayout rl_tip;
    @ViewById
    RelativeLayout RePrintf;
    @ViewById
    Switch switchButton;

    @AfterViews
    void initView() {


        // Created here so ShowLocationDialog normally reuses it; that method builds one itself if
        // this is still null.
        specialDialogLocation = new SpecialDialogLocation(this, this);

        initView2();

    }

    @SuppressLint("MissingPermission")
    @Click
    void RePrintf() {
        try {
            // Discovery is cancelled after the search screen is launched, and the row is disabled
            // so it ignores taps until onResume enables it again.
            if (mAdapter.isEnabled()) {

                startActivity(new Intent(Setting.this, SearchBluetoothActivity.class));
                BtUtil.cancelDiscovery(mAdapter);
                RePrintf.setEnabled(false);

            } else {
                ShowLocationDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void initView2() {

        printStatus = findViewById(R.id.printStatus);
        run = true;
        handler.postDelayed(task, 1);
        // Fetches the current reminder setting; the reply is handled in the first branch of
        // parseJson.
        String baseUrl = "https://seller.example/api/seller/na/app/seller/recevice";
        getNetwork(baseUrl, baseUrl);

        try {
            // The version name is read from the installed package; if lookup fails, the label
            // keeps its layout text.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            settingVersions.setText("版本V" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Both branches build the same body and differ only in the reminder value; for
                // example, checking the switch sends sellerId with messageReminder 1, and
                // unchecking it sends 0.
                if (isChecked) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("sellerId", sellerId);
                        jsonObject.put("messageReminder", open);
                        StringEntity stringEntity = new StringEntity(jsonObject.toString(), "UTF-8");
                        String baseUrl = "https://seller.example/api/seller/na/app/seller/recevice/update?";
                        putNetwork(baseUrl, stringEntity, baseUrl);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } else {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("sellerId", sellerId);
                        jsonObject.put("messageReminder", off);
                        StringEntity stringEntity = new StringEntity(jsonObject.toString(), "UTF-8");
                        String baseUrl = "https://seller.example/api/seller/na/app/seller/recevice/update?";
                        putNetwork(baseUrl, stringEntity, baseUrl);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

    }

    @Click
    void rl_tip() {
        WebActivity_.intent(this)
                .url("https://seller.example/#/news_detail?id=1405577365028864")
                .title("隐私政策").start();
    }

    private void initBluetooth() {
        BluetoothController.init(this);
    }


    @Override
    public void parseJson(int status, JSONObject json, String tag, int id, Object depend) throws JSONException {
        // The base class sees every reply first; only the tags below get screen-specific handling,
        // and any other tag passes through with nothing done.
        super.parseJson(status, json, tag, id, depend);

        if (tag.equals("https://seller.example/api/seller/na/app/seller/recevice")) {
            // status == 0 marks a successful response.
            if (status == 0) {
                try {
                    JSONObject jsonObject = json.getJSONObject("data");
                    sellerId = jsonObject.getLong("sellerId");
                    // Any value other than 1 leaves the switch unchecked, so both 0 and an
                    // unexpected 2 show as off.
                    messageReminder = jsonObject.getInt("messageReminder");

                    if (messageReminder == 1) {
                        switchButton.setChecked(true);
                    } else {
                        switchButton.setChecked(false);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (tag.equals("https://seller.example/api/seller/na/app/seller/recevice/update?")) {
            // nothing to do after the reminder setting is saved

        } else if (tag.equals("https://seller.example/api/user/noa/auth/seller/logout")) {

            // Loading is hidden before the status check, so it goes away on both success and
            // failure.
            hideLoading();
            if (status == 0) {
                try {
                    // A success status still needs data to be true; when data is false, the server
                    // message is shown instead of logging out.
                    if (json.getBoolean("data")) {
                        // The saved account is cleared, then the login screen is started, then
                        // this screen is finished, in that order.
                        AccountInfo.saveAccount(Setting.this, null);
                        LoginActivity_.intent(Setting.this).start();
                        Setting.this.finish();
                    } else {
                        showButtomToast(json.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                // This call is outside the try, so a reply without a message throws JSONException
                // out of parseJson.
                showButtomToast(json.getString("message"));
            }


        }


    }


    @Click
    void setting_exit() {
        // The logout request is sent only after the user confirms; the negative button closes the
        // dialog with nothing sent.
        new AlertDialog.Builder(this)
                .setMessage("退出当前账号?")
                .setPositiveButton("确定", (dialog, which) -> {
                    showLoading(this);
                    String baseUrl = "https://seller.example/api/user/noa/auth/seller/logout";
                    getNetwork(baseUrl, baseUrl);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The same init call runs here, in onResume and on every pass of the repeating task.
        BluetoothController.init(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The task queues itself again on every pass, so it is removed when the screen goes.
        handler.removeCallbacks(task);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the printer row that RePrintf disabled before opening the search screen.
        RePrintf.setEnabled(true);
        BluetoothController.init(this);
    }

    private void ShowLocationDialog() {

        if (null == specialDialogLocation) {
            specialDialogLocation = new SpecialDialogLocation(this, this);
        }

        specialDialogLocation.show();
    }

    @Override
    public void clickIt() {

    }


}
