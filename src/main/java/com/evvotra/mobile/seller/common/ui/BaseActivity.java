/*
 * Base activity that sets up shared helpers for every screen in onCreate: a toast helper, a
 * network wrapper, a progress dialog and an inflater. If the app status says the app was
 * force-killed and the activity was not opened from an HTML5 link, it goes to login and finishes
 * instead. Subclasses send GET, POST, PUT and DELETE requests through helpers that check
 * connectivity, log the request and hand it to NetworkImpl. Results come back through parseJson,
 * which opens login on status 401 and turns the version-check tag into an update dialog. Methods
 * that use mSingleToast, mProgressDialog or mNetwork without creating it depend on onCreate having
 * taken its normal branch.
 */
package com.evvotra.mobile.seller.common.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.evvotra.mobile.seller.ActivityCollector;
import com.evvotra.mobile.seller.MyApp;
import com.evvotra.mobile.seller.R;
import com.evvotra.mobile.seller.common.FootUpdate;
import com.evvotra.mobile.seller.common.Global;
import com.evvotra.mobile.seller.common.GlobalSetting;
import com.evvotra.mobile.seller.common.StartActivity;
import com.evvotra.mobile.seller.common.UnreadNotify;
import com.evvotra.mobile.seller.common.login.LoginActivity_;
import com.evvotra.mobile.seller.common.network.CheckNetInfo;
import com.evvotra.mobile.seller.common.network.MyAsyncHttpClient;
import com.evvotra.mobile.seller.common.network.NetworkCallback;
import com.evvotra.mobile.seller.common.network.NetworkImpl;
import com.evvotra.mobile.seller.common.util.SingleToast;
import com.evvotra.mobile.seller.common.util.StatusBarUtil;
import com.evvotra.mobile.seller.common.util.StringUtils;
import com.evvotra.mobile.seller.common.util.forcekill.AppStatusConstant;
import com.evvotra.mobile.seller.common.util.forcekill.AppStatusManager;
import com.evvotra.mobile.seller.common.util.glideSetup.GlideLoader;
import com.evvotra.mobile.seller.common.widget.UpdateDialog;
import com.evvotra.mobile.seller.model.AccountInfo;
import com.evvotra.mobile.seller.model.UserObject;
import com.evvotra.mobile.seller.model.VersionCheckBack;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.orhanobut.dialogplus.DialogPlus;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import cz.msebera.android.httpclient.HttpEntity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import me.yokeyword.fragmentation.SupportActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends SupportActivity implements NetworkCallback, StartActivity {


    /**
     * Set only in onCreate's normal branch, so it stays null when the activity restarts the app.
     */
    protected LayoutInflater mInflater;
    /**
     * Every toast method delegates here, so toasts work only after onCreate's normal branch has
     * created it.
     */
    SingleToast mSingleToast;
    protected FootUpdate mFootUpdate = new FootUpdate();

    protected View.OnClickListener mOnClickUser = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String tag = (String) v.getTag();
        }
    };


    /**
     * Inflating against the list with attachToRoot false gives the divider ListView layout params
     * without attaching it, and isSelectable false keeps the footer from reacting to clicks.
     */
    protected void listViewAddFootSection(ListView lv) {
        View divide = getLayoutInflater().
                inflate(R.layout.divide_bottom_15, lv, false);
        lv.addFooterView(divide, null, false);
    }

    protected void listViewAddHeaderSection(ListView lv) {
        View divide = getLayoutInflater().inflate(R.layout.divide_top_15, lv, false);
        lv.addHeaderView(divide, null, false);
    }

    /**
     * Built in onCreate as indeterminate and not cancellable by the user, and dismissed and nulled
     * in onDestroy.
     */
    private ProgressDialog mProgressDialog;

    protected void showProgressBar(boolean visible) {
        showProgressBar(visible, "");
    }

    /**
     * Hiding keeps the dialog for the next show call; mProgressDialog must be non-null, which
     * holds only between onCreate's normal branch and onDestroy.
     */
    public void showProgressBar(boolean visible, String msg) {
        if (visible) {
            mProgressDialog.setMessage(msg);
            mProgressDialog.show();

        } else {
            mProgressDialog.hide();
        }
    }

    /**
     * 取消网络请求
     *
     * @param tag 请求标记
     */
    public void cancelRequestByTag(String tag) {
        MyAsyncHttpClient myAsyncHttpClient = MyAsyncHttpClient.createClient(this);
        myAsyncHttpClient.cancelRequestsByTAG(tag, true);
    }

    protected void showProgressBar(boolean visible, int strId) {
        showProgressBar(visible, getString(strId));
    }

    /**
     * Always shows the dialog; use the two-argument form to hide it.
     */
    protected void showProgressBar(int strId) {
        showProgressBar(true, strId);
    }


    /**
     * Status -1 shows the fixed connection-failure text. Any other status shows the server message
     * from Global.getErrorMsg, so a status of 500 with a message in the body toasts that message,
     * while an empty message shows nothing.
     */
    public void showErrorMsg(int statusCode, JSONObject jObject) {
        if (statusCode == -1) {
            showButtomToast(R.string.connect_service_fail);
        } else {
            String msg = Global.getErrorMsg(jObject);
            if (msg.isEmpty()) {
                return;
            } else {
                showButtomToast(msg);
            }

        }

    }

    /**
     * Does nothing when the theme provides no support action bar.
     */
    protected void setActionBarTitle(String title) {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(title);
        }
    }

    protected void setActionBarTitle(int titleId) {
        setActionBarTitle(getString(titleId));
    }


    /**
     * Same rules as showErrorMsg, but the toast appears mid-screen.
     */
    public void showErrorMsgMiddle(int statusCode, JSONObject jObject) {
        if (statusCode == -1) {
            showMiddleToast(R.string.connect_service_fail);
        } else {
            String msg = Global.getErrorMsg(jObject);
            if (msg.isEmpty()) {
                return;
            } else {
                showMiddleToast(msg);
            }

        }

    }

    /**
     * Created in onCreate or lazily by the request helpers; the paging, initSetting and
     * setPageData delegates do not create it and need it to exist already.
     */
    private NetworkImpl mNetwork;


    protected boolean isLoadingFirstPage(String tag) {
        return mNetwork.isLoadingFirstPage(tag);
    }

    protected boolean isLoadingLastPage(String tag) {
        return mNetwork.isLoadingLastPage(tag);
    }

    public static int statusBarType;

    /**
     * A null type matches no branch and leaves the status bar unchanged; TRANSPARENT sets neither
     * light nor dark mode.
     */
    protected void setStatusBar(ToolbarType toolbarType) {
        if (toolbarType == ToolbarType.WHITE) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
            StatusBarUtil.setLightMode(this);
        } else if (toolbarType == ToolbarType.PRIMARY) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.primary_color), 0);
            StatusBarUtil.setDarkMode(this);
        } else if (toolbarType == ToolbarType.BLACK) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.black), 0);
            StatusBarUtil.setDarkMode(this);
        } else if (toolbarType == ToolbarType.TRANSPARENT) {
            StatusBarUtil.setTransparent(this);
        }
    }

    /**
     * Hook called early in onCreate's normal branch; subclasses override it, typically to call
     * setStatusBar with a ToolbarType.
     */
    protected void setStatusBar() {
        //默认的状态栏
    }

    protected boolean needLogin() {
        return false;
    }

    /**
     * Assigned only in onCreate's normal branch.
     */
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //加入管理
        ActivityCollector.addActivity(this);


        Log.e("vat", "isForceOut = " + AppStatusManager.getInstance().getAppStatus());
        // This call has a side effect: an intent carrying a data URI sets the status to
        // OUT_OPEN_BY_HTML5. So for a force-killed app opened by a link without sellerId, the
        // check below sees false from isOutOpenFromH5, but isForceOut is now also false, and the
        // normal branch runs.
        Log.e("vat", "isOutFromH5 = " + isOutOpenFromH5());

        PushAgent.getInstance(this).onAppStart();

        //APP被强制关闭 、 app被外至h5唤醒
        if (isOutOpenFromH5() || !isForceOut()) {
            context = this;
            // 设置状态栏
            setStatusBar();
            setTitle(null);
            mSingleToast = new SingleToast(this);
            // The activity acts as both context and callback, so results of loadData reach
            // parseJson.
            mNetwork = new NetworkImpl(this, this);
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
            mInflater = getLayoutInflater();

            // Must run after mNetwork is built, because it delegates to it.
            initSetting();
            UnreadNotify.update(this);  // 未读消息通知
            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                // The elevation is applied only when the theme supplies a support action bar.
                ab.setElevation(GlobalUnit.ACTIONBAR_SHADOW);
            }
        } else {
            //APP被强制关闭
            restartApp();
        }


    }

    protected boolean isForceOut() {
        return AppStatusManager.getInstance().getAppStatus() == AppStatusConstant.STATUS_FORCE_KILLED;
    }

    /**
     * With no data URI, the result is true only if the status is already OUT_OPEN_BY_HTML5. With a
     * data URI, the status is always set to OUT_OPEN_BY_HTML5 and the result is true only when
     * sellerId is non-empty, so a link with sellerId=12 gives true and one without gives false.
     */
    protected boolean isOutOpenFromH5() {
        boolean result = false;
        final Intent intent = getIntent();
        final Uri uri = intent.getData();
        if (uri == null) {
            if (AppStatusManager.getInstance().getAppStatus() == AppStatusConstant.STATUS_OUT_OPEN_BY_HTML5) {
                result = true;
            }
        } else {
            String sellerId = uri.getQueryParameter("sellerId");
            AppStatusManager.getInstance().setAppStatus(AppStatusConstant.STATUS_OUT_OPEN_BY_HTML5);
            result = (sellerId == null || sellerId.isEmpty()) ? result : true;

        }
        return result;
    }


    /**
     * NEW_TASK starts login from a fresh task, and finish drops this activity, whose helpers were
     * never set up.
     */
    protected void restartApp() {
        //重新启动
        LoginActivity_.intent(this).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
        finish();
    }


    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog windows do not outlive the activity.
        // Nulling them makes a repeated destroy a no-op.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        hideLoading();

        GlobalSetting.getInstance().removeMessageNoNotify();

        super.onDestroy();

        //移除
        ActivityCollector.removeActivity(this);

    }


    /**
     * Requires mNetwork, so it only works after onCreate has built it.
     */
    protected void initSetting() {
        mNetwork.initSetting();
    }


    @Override
    public void parseJson(int status, JSONObject json, String tag, int id, Object depend)
            throws JSONException {
        Log.e("NetClient:", "page <" + this.getClass().getName()
                + "> ---- JSONObject =  " + json.toString());
        if (status == 401) {
            LoginActivity_.intent(this).start();

        }
        //版本升级
        if (tag.equals("https://backend.example/api/seller/noa/app/upgrade/android?versionCode=")) {
            if (status == 0) {
                VersionCheckBack versionCheckBack = new Gson().
                        fromJson(String.valueOf(json),
                                VersionCheckBack.class);
                if (versionCheckBack.getData() != null) {
                    UpdateDialog updateDialog = new UpdateDialog(this);
                    updateDialog.injectData(versionCheckBack.getData());
                    updateDialog.show();

                } else if (showTips) {
                    showButtomToast("当前已是最新版本");
                }
            }

        }
    }

    /**
     * Unlike the request helpers, this does not create mNetwork.
     */
    protected void getNextPageNetwork(String url, String tag) {
        mNetwork.getNextPageNetwork(url, tag);
    }

    /**
     * Creating mNetwork lazily lets requests work even when onCreate never built it. When offline,
     * the tag goes to noNetWorkCallBack and nothing is loaded; id -1 and depend null are the
     * defaults used by every helper without those parameters.
     */
    protected void postNetwork(String url, HttpEntity entity, String tag) {
        if (mNetwork == null) {
            mNetwork = new NetworkImpl(this, this);
        }
        if (CheckNetInfo.isNetConnect(this)) {
            // Only the body's length is logged: the body may hold a password, and reading it would
            // use up a one-shot stream. Any failure here is swallowed so the request is still sent.
            try {
                String params = "没有参数";
                if (entity != null) {
                    params = entity.getContentLength() + " bytes";
                }
                Log.e(" NetClient: POST", "page <" + this.getClass().getName() + "> ---- Url =  " + url + "\n params = " + params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mNetwork.loadData(url, entity, tag, -1, null, NetworkImpl.Request.Post);
        } else {
            mNetwork.noNetWorkCallBack(tag);
        }
    }

    /**
     * Logs the body as UTF-8 text when an entity is given; if reading fails, the trace is printed
     * and the request is still sent.
     */
    protected void putNetwork(String url, HttpEntity entity, String tag) {
        if (mNetwork == null) {
            mNetwork = new NetworkImpl(this, this);
        }
        if (CheckNetInfo.isNetConnect(this)) {
            try {
                String params = "没有参数";
                if (entity != null) {
                    params = StringUtils.Inputstr2Str_Reader(entity.getContent(), "utf-8");
                }
                Log.e(" NetClient: PUT", "page <" + this.getClass().getName() + "> ---- Url =  " + url + "\n params = " + params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mNetwork.loadData(url, entity, tag, -1, null, NetworkImpl.Request.Put);
        } else {
            mNetwork.noNetWorkCallBack(tag);
        }
    }

    /**
     * The entity may be null, in which case the placeholder text is logged in place of a body.
     */
    protected void deleteNetwork(String url, HttpEntity entity, String tag) {
        if (mNetwork == null) {
            mNetwork = new NetworkImpl(this, this);
        }
        if (CheckNetInfo.isNetConnect(this)) {
            try {
                String params = "没有参数";
                if (entity != null) {
                    params = StringUtils.Inputstr2Str_Reader(entity.getContent(), "utf-8");
                }
                Log.e(" NetClient: DELETE", "page <" + this.getClass().getName() + "> ---- Url =  " + url + "\n params = " + params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mNetwork.loadData(url, entity, tag, -1, null, NetworkImpl.Request.Delete);
        } else {
            mNetwork.noNetWorkCallBack(tag);
        }
    }

    @Override
    public void getNetwork(String url, String tag) {
        if (mNetwork == null) {
            mNetwork = new NetworkImpl(this, this);
        }
        if (CheckNetInfo.isNetConnect(this)) {
            Log.e(" NetClient: GET", "page <" + this.getClass().getName() + "> ---- Url =  " + url);
            mNetwork.loadData(url, null, tag, -1, null, NetworkImpl.Request.Get);
        } else {
            mNetwork.noNetWorkCallBack(tag);
        }
    }

    /**
     * Same as the two-argument GET, but the caller's id and depend go to loadData along with the
     * request.
     */
    protected void getNetwork(String url, String tag, int id, Object depend) {
        if (mNetwork == null) {
            mNetwork = new NetworkImpl(this, this);
        }
        if (CheckNetInfo.isNetConnect(this)) {
            Log.e(" NetClient: GET", "page <" + this.getClass().getName() + "> ---- Url =  " + url);
            mNetwork.loadData(url, null, tag, id, depend, NetworkImpl.Request.Get);
        } else {
            mNetwork.noNetWorkCallBack(tag);
        }
    }

    /**
     * The URL doubles as the tag, so parseJson receives the full URL as its tag; when offline, the
     * callback gets an empty tag.
     */
    public void getNetwork(final String url) {
        if (mNetwork == null) {
            mNetwork = new NetworkImpl(this, this);
        }
        if (CheckNetInfo.isNetConnect(this)) {
            Log.e(" NetClient: GET", "page <" + this.getClass().getName() + "> ---- Url =  " + url);
            mNetwork.loadData(url, null, url, -1, null, NetworkImpl.Request.Get);
        } else {
            mNetwork.noNetWorkCallBack("");
        }
    }


    protected void showDialog(String title, String message,
                              DialogInterface.OnClickListener posButtonListener) {
        // Passing null as the negative listener still shows a "取消" button, which just closes the
        // dialog.
        showDialog(title, message, posButtonListener, null);
    }

    protected void showDialog(String title, String message,
                              DialogInterface.OnClickListener posButtonListener,
                              DialogInterface.OnClickListener negButtonListener) {
        showDialog(title, message, posButtonListener, negButtonListener,
                "确定", "取消");
    }

    protected void showDialog(String title, String message,
                              DialogInterface.OnClickListener posButtonListener,
                              DialogInterface.OnClickListener negButtonListener, String posStr,
                              String negStr) {
        // A null listener with an empty label means no neutral button is added.
        showDialog(title, message, posButtonListener, negButtonListener, null,
                posStr, negStr, "");

    }

    /**
     * A null posStr or negStr omits that button. A neutral button needs both a listener and a
     * non-empty neuStr, and neuStr must not be null whenever neuButtonListener is non-null.
     */
    protected void showDialog(String title, String message,
                              DialogInterface.OnClickListener posButtonListener,
                              DialogInterface.OnClickListener negButtonListener,
                              DialogInterface.OnClickListener neuButtonListener,
                              String posStr, String negStr, String neuStr) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title).setMessage(message);
        if (null != posStr) {
            builder.setPositiveButton(posStr, posButtonListener);
        }
        if (null != negStr) {
            builder.setNegativeButton(negStr, negButtonListener);
        }
        if (null != neuButtonListener && !neuStr.isEmpty()) {
            builder.setNeutralButton(neuStr, neuButtonListener);
        }
        builder.show();
    }

    public void showButtomToast(String msg) {
        mSingleToast.showButtomToast(msg);
    }

    public void showMiddleToast(int strId) {
        mSingleToast.showMiddleToast(strId);
    }

    public void showMiddleToast(String msg) {
        mSingleToast.showMiddleToast(msg);
    }

    public void showMiddleToastLong(String msg) {
        mSingleToast.showMiddleToastLong(msg);
    }

    public void showButtomToast(int strId) {
        mSingleToast.showButtomToast(strId);
    }


    protected void iconfromNetwork(ImageView icon, String url) {
        GlideLoader.loadImage(this, url, icon);
    }


    /**
     * Created on the first showLoading and reused until hideLoading clears it.
     */
    KProgressHUD hud = null;

    public void showLoading(Context context, String message) {
        showLoading(context, message, true);
    }

    /**
     * Once hud exists, later calls only change the label, so a different context or cancel flag
     * takes effect only after hideLoading. Any exception is printed and swallowed.
     */
    public void showLoading(Context context, String message, boolean cancle) {
        try {
            if (hud == null) {
                hud = KProgressHUD.create(context).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setCancellable(cancle);
            }
            hud.setLabel(message);
            hud.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoading(Context context) {
        showLoading(context, "请稍等...");
    }

    /**
     * Nulling after dismiss makes the next showLoading build a new HUD with its own arguments;
     * onDestroy also calls this.
     */
    public void hideLoading() {
        try {
            if (hud != null) {
                hud.dismiss();
                hud = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Requires mNetwork, like the other paging delegates.
     */
    protected void setPageData(String tag, boolean isFirstPage){
        mNetwork.setPageData(tag, isFirstPage);
    }

    private DialogPlus subscribeDialog = null;
    private long subscribeSellerId;
    /**
     * Receives the formatted date picked in the time picker, so it must be set before a date is
     * chosen.
     */
    private TextView ll_set_hint_text = null;
    private  String bubbleSubscribr = null;
    private TimePickerView pvTime = null;
    /**
     * Set by checkUpdate and read by parseJson to decide whether "already latest" is toasted.
     */
    private boolean showTips = false;

    public enum ToolbarType {
        PRIMARY,
        BLACK,
        WHITE,
        TRANSPARENT
    }

    /**
     * A failed read leaves bubbleSubscribr null, so the next call tries to load the asset again.
     */
    private void initBubble() {
        if (bubbleSubscribr == null) {
            try {
                bubbleSubscribr = Global.readTextFile(getAssets().open("bubble.html"));

            } catch (Exception e) {
                Global.errorLog(e);
            }
        }
    }

    private void initTimePicker() {

        if (pvTime == null) {

            Calendar startDate = Calendar.getInstance();

            Calendar endDate = Calendar.getInstance();

            // Calendar rolls over past month end, so on January 20 the day becomes 50 and the end
            // date lands on February 19.
            endDate.set(Calendar.DAY_OF_MONTH, startDate.get(Calendar.DAY_OF_MONTH) + 30);

            // The flags show year, month, day, hour and minute but not seconds, matching the
            // "yyyy-MM-dd HH:mm" text written on selection.
            pvTime = new TimePickerBuilder(this, (date, v) -> {
                        //选中事件回调
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

                        String formatDate = format.format(date);
                        ll_set_hint_text.setText(formatDate);
                    })
                    .setType(new boolean[]{true, true, true, true, true, false})
                    .setRangDate(startDate, endDate)
                    .isDialog(true)
                    .build();

            // In dialog mode, the container is stretched to full width with zero side margins and
            // the window is pinned to the bottom with a slide animation and a light 0.10 dim.
            Dialog mDialog = pvTime.getDialog();
            if (mDialog != null) {

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);

                params.leftMargin = 0;
                params.rightMargin = 0;
                pvTime.getDialogContainerLayout().setLayoutParams(params);

                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                    dialogWindow.setDimAmount(0.10f);
                }
            }
        }
    }

    /**
     * If the package lookup fails, the version stays at 1. With versionCode 37, the request URL
     * ends in "versionCode=37&type=android_seller", while the tag stops at "versionCode=", so
     * parseJson matches it for any version.
     */
    protected void checkUpdate(boolean showTips) {
        this.showTips = showTips;
        int curVer = 1;
        PackageInfo pi;
        try {
            pi = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            curVer = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        getNetwork("https://backend.example/api/seller/noa/app/upgrade/android?versionCode=" + curVer + "&type=android_seller",
                "https://backend.example/api/seller/noa/app/upgrade/android?versionCode=");
    }

    /**
     * Replaces the shared static user with one built from the token and the parsed si object,
     * saves it through AccountInfo and then broadcasts the login action.
     */
    protected void loginSuccess(JSONObject jobj) {
        String token = jobj.optString("token");
        com.alibaba.fastjson.JSONObject si = JSON.parseObject(jobj.optString("si"));

        MyApp.sUserObject = new UserObject(si, token);

        AccountInfo.saveAccount(this, MyApp.sUserObject);
        // 广播登录成功
        Intent intent = new Intent("com.evvotra.mobile.consumer.receiver.login_success");
        sendBroadcast(intent);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    /**
     * True only when a user object exists with a positive id, so a user with id 0 counts as logged
     * out.
     */
    protected boolean hasLogin() {
        return (MyApp.sUserObject != null && MyApp.sUserObject.id > 0);
    }

    public void toLogin() {
        toLogin(true);
    }

    /**
     * Passing true also finishes this activity, so back from login does not return here.
     */
    public void toLogin(boolean finish) {
        LoginActivity_.intent(this).start();
        if (finish) {
            finish();
        }
    }
}
