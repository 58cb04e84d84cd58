/*
 * Base fragment that the seller screens extend for network calls, progress dialogs, toasts and a
 * loading spinner. onCreate builds the shared helpers: the inflater, a no-network view, a
 * NetworkImpl that reports back to this fragment, a blocking progress dialog and the toast helper.
 * onCreateView then runs initSetting, so it relies on onCreate having created networkImpl.
 * Requests check connectivity and then go through NetworkImpl, and its responses return through
 * parseJson, which sends a 401 to login. Paging state is kept per tag inside NetworkImpl, and the
 * spinner is built lazily and thrown away on hide.
 */
package com.evvotra.mobile.seller.common.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.evvotra.mobile.seller.MyApp;
import com.evvotra.mobile.seller.R;
import com.evvotra.mobile.seller.common.FootUpdate;
import com.evvotra.mobile.seller.common.Global;
import com.evvotra.mobile.seller.common.StartActivity;
import com.evvotra.mobile.seller.common.login.LoginActivity_;
import com.evvotra.mobile.seller.common.network.CheckNetInfo;
import com.evvotra.mobile.seller.common.network.NetworkCallback;
import com.evvotra.mobile.seller.common.network.NetworkImpl;
import com.evvotra.mobile.seller.common.util.SingleToast;
import com.evvotra.mobile.seller.common.util.forcekill.AppStatusConstant;
import com.evvotra.mobile.seller.common.util.forcekill.AppStatusManager;
import com.evvotra.mobile.seller.common.util.glideSetup.GlideLoader;
import com.kaopiz.kprogresshud.KProgressHUD;

import cz.msebera.android.httpclient.HttpEntity;

import me.yokeyword.fragmentation.SupportFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseFragment extends SupportFragment implements NetworkCallback, FootUpdate.LoadMore, StartActivity {
    public boolean isFristLoad = true;

    protected FootUpdate mFootUpdate = new FootUpdate();

    SingleToast mSingleToast;
    protected LayoutInflater mInflater;

    /**
     * Created in onCreate and set to null in onDestroy. The showProgressBar and
     * setProgressBarProgress methods do nothing while it is null.
     */
    private ProgressDialog mProgressDialog;

    protected NetworkImpl networkImpl;

    private View noNetView;

    private ViewGroup rootView;

    /**
     * Shows or hides the dialog with an empty message.
     */
    protected void showProgressBar(boolean show) {
        showProgressBar(show, "");
    }

    /**
     * Switches the dialog from indeterminate to a fixed progress value. Does nothing before
     * onCreate or after onDestroy.
     */
    protected void setProgressBarProgress() {

        if (mProgressDialog == null) return;

        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setProgress(30);
    }

    // 可重写此方法
    protected void showProgressBar(boolean show, String message) {

        if (mProgressDialog == null) return;

        if (show) {

            mProgressDialog.setMessage(message);
            mProgressDialog.show();

        } else {
            // Uses hide rather than dismiss, so the same dialog can be shown again. It is
            // dismissed only in onDestroy.
            mProgressDialog.hide();
        }

    }

    /**
     * Shows the dialog with text taken from a string resource.
     */
    protected void showProgressBar(int messageId) {
        showProgressBar(true, getString(messageId));
    }

    protected void listViewAddHeaderSection(ListView listView) {
        // The view is inflated against listView with attachToRoot false, so it gets ListView
        // layout params without being attached twice. The false flag makes the header not
        // selectable.
        listView.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.divide_top_15, listView, false), null, false);
    }

    protected void listViewAddFooterSection(ListView listView) {
        // Uses mInflater, so unlike the header method this one needs onCreate to have run.
        listView.addFooterView(mInflater.inflate(R.layout.divide_bottom_15, listView, false),null,false);
    }

    /**
     * Returns null when the host is not an AppCompatActivity or has no support action bar.
     */
    protected ActionBar getActionBar() {
        ActionBar actionBar = null;

        FragmentActivity activity = getActivity();
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity actionBarActivity = (AppCompatActivity) activity;
            actionBar = actionBarActivity.getSupportActionBar();
        }

        return actionBar;
    }

    protected void setActionBarShadow(int dp) {

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            // The dp value is converted to pixels with Global.dpToPx before it is used as the
            // elevation.
            actionBar.setElevation(Global.dpToPx(dp));
        }
    }

    public AppCompatActivity getActionBarActivity() {
        // The cast throws ClassCastException when the host activity is not an AppCompatActivity.
        return (AppCompatActivity) getActivity();
    }

    protected boolean progressBarIsShowing() {
        return mProgressDialog.isShowing();
    }

    protected boolean isForceOut(){
        // True only when AppStatusManager reports STATUS_FORCE_KILLED.
        return AppStatusManager.getInstance().getAppStatus() == AppStatusConstant.STATUS_FORCE_KILLED;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.mInflater = LayoutInflater.from(getActivity());

        this.rootView = (ViewGroup) getView();

        // Inflated with no parent, so the layout's root params are not applied.
        this.noNetView = mInflater.inflate(R.layout.default_no_net, null);

        // Passing this as the callback routes NetworkImpl results back into the overridden
        // callback methods such as parseJson.
        this.networkImpl = new NetworkImpl(getActivity(), this);

        this.mProgressDialog = new ProgressDialog(getActivity());
        this.mProgressDialog.setIndeterminate(true);
        // Not cancelable, so the back key cannot close it. Only showProgressBar(false) or
        // onDestroy removes it.
        this.mProgressDialog.setCancelable(false);

        mSingleToast = new SingleToast(getActivity());
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window does not outlive the fragment.
        // Setting the field to null turns later progress calls into no-ops.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before super so the network settings are ready before the view is built.
        initSetting();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Subclasses that override this should keep the networkImpl call by calling super.
     */
    protected void initSetting() {
        networkImpl.initSetting();
    }

    public boolean isLoadingFirstPage(String tag) {
        return networkImpl.isLoadingFirstPage(tag);
    }

    public boolean isLoadingLastPage(String tag) {
        return networkImpl.isLoadingLastPage(tag);
    }

    /*
    * 记录返回数据，401时跳转登录
    * */
    @Override
    public void parseJson(int status, JSONObject json, String tag, int id, Object depend) throws JSONException {
        Log.e("NetClient:", "page <" + this.getClass().getName() + "> ---- JSONObject =  " + json.toString());

        // Every response is logged first. Only a status of 401 (not id) opens the login
        // screen.
        if(status == 401) {
            LoginActivity_.intent(getContext()).start();
        }
    }

    protected boolean hasLogin() {
        // Logged in means a user object exists with a positive id. An id of 0 counts as logged
        // out.
        return MyApp.sUserObject != null && MyApp.sUserObject.id > 0;
    }

    @Override
    public void getNetwork(String url, String tag) {
        // A detached fragment has no context, so the request is dropped without any callback.
        if(getContext() == null){
            return;
        }
        if (CheckNetInfo.isNetConnect(getContext())) {
            Log.e(" NetClient: GET", "page <" + this.getClass().getName() + "> ---- Url =  " + url);
            // A plain GET sends no body, uses -1 as the id and passes no depend object.
            networkImpl.loadData(url, null, tag, -1, null, NetworkImpl.Request.Get);
        } else {
            // When offline, NetworkImpl is told about the request under the same tag instead of
            // sending it.
            networkImpl.noNetWorkCallBack(tag);
        }
    }

    public void getNetwork(String url) {
        if (CheckNetInfo.isNetConnect(getContext())) {
            Log.e("NetClient:Url = GET", "page <" + this.getClass().getName() + "> ---- Url =  " + url);
            // The URL itself is passed as the tag, so callbacks for this request receive the URL as
            // their tag.
            networkImpl.loadData(url, null, url, -1, null, NetworkImpl.Request.Get);
        } else {
            // When offline, the callback gets an empty tag instead of the URL.
            networkImpl.noNetWorkCallBack("");
        }
    }

    protected void postNetwork(String url, HttpEntity entity, String tag) {
        if (CheckNetInfo.isNetConnect(getContext())) {
            try {
                // This placeholder text is logged when there is no body.
                String params = "没有参数";
                if (entity != null) {
                    // Only the body's length is logged: the body may hold a password, and reading
                    // it would use up a one-shot stream or throw for a multipart upload.
                    params = entity.getContentLength() + " bytes";
                }
                Log.e("NetClient:Url = POST", "page <" + this.getClass().getName() + "> ---- Url =  " + url + "\n params = " + params);
            } catch (Exception e) {

                // A logging failure is swallowed. The request below is outside the try, so it is
                // still sent.
                e.printStackTrace();
            }
            networkImpl.loadData(url, entity, tag, -1, null, NetworkImpl.Request.Post);
        } else {
            networkImpl.noNetWorkCallBack(tag);
        }
    }

    protected void putNetwork(String url, HttpEntity entity, String tag) {

        // Unlike GET and POST, this sends right away, with no connectivity check and no logging.
        networkImpl.loadData(url, entity, tag, -1, null, NetworkImpl.Request.Put);
    }


    protected void showDialog(String title, String message, DialogInterface.OnClickListener listener) {
        // The confirm button runs listener, and the cancel button only closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", null)
                .show();
    }

    protected void showDialog(String[] messages, DialogInterface.OnClickListener listener) {
        // listener receives the index of the tapped item.
        new AlertDialog.Builder(getActivity())
                .setItems(messages, listener)
                .show();
    }

    protected void getNextPageNetwork(String url, String tag) {
        // NetworkImpl tracks the page position per tag. isLoadingFirstPage, isLoadingLastPage and
        // setPageData read and set that same state.
        networkImpl.getNextPageNetwork(url, tag);
    }

    public void showErrorMsg(int errorCode, JSONObject json) {
        //后台返回错误信息
        if (errorCode == -1) {
            showButtomToast(R.string.connect_service_fail);
        } else {
            String errorMsg = Global.getErrorMsg(json);
            if (!errorMsg.isEmpty()) {
                showButtomToast(errorMsg);
            }
        }
    }

    public void showTopToast(String message){
        // Toasts are shown only while the fragment is resumed and after onCreate has built
        // mSingleToast. Otherwise they are dropped. The same rule applies to every toast method
        // below.
        if (isResumed() && mSingleToast != null) mSingleToast.showTopToast(message);
    }

    public void showButtomToast(String message) {
        if (isResumed() && mSingleToast != null) mSingleToast.showButtomToast(message);
    }

    public void showMiddleToast(int messageId){
        if (isResumed() && mSingleToast != null) mSingleToast.showMiddleToast(messageId);
    }

    public void showMiddleToast(String message){
        if (isResumed() && mSingleToast != null) mSingleToast.showMiddleToast(message);
    }

    public void showButtomToast(int messageId) {
        if (isResumed() && mSingleToast != null) mSingleToast.showButtomToast(messageId);
    }

    protected void iconfromNetwork(ImageView iconView, String uri) {
        GlideLoader.loadImage(getContext(), uri, iconView);
    }

    protected void iconSquarfromNetwork(ImageView iconView, String uri) {
        GlideLoader.loadImageForSquare(getContext(), uri, iconView);
    }

    protected void setPageData(String tag, boolean isFirstPage) {
        networkImpl.setPageData(tag, isFirstPage);
    }

    @Override
    public void loadMore() {

    }

    /**
     * Only one spinner exists at a time. It is null until the first showLoading and again after
     * hideLoading.
     */
    KProgressHUD hud = null;
    public void showLoading(Context context, String message) {
        this.showLoading(context, message, true);
    }

    /**
     * 菊花加载
     * @param context
     * @param message
     * @param canBack false 时 loading 不能取消
     */
    public void showLoading(Context context, String message, boolean canBack) {
        try {
            // Style and cancellable are set only when the spinner is built. For example,
            // showLoading(ctx, "a", false) followed by showLoading(ctx, "b", true) only changes
            // the label to "b", and the spinner stays non-cancellable until hideLoading.
            if (hud == null) {
                hud = KProgressHUD.create(context)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setCancellable(canBack);
            }
            hud.setLabel(message);
            hud.show();
        } catch (Exception e) {
            // Failures to show are printed and swallowed, so the caller always continues.
            e.printStackTrace();
        }
    }

    public void showLoading(Context context) {
        this.showLoading(context, "请稍等...");
    }

    public void hideLoading() {
        try {
            if (hud != null) {
                hud.dismiss();
                // Clearing the field means the next showLoading builds a new spinner with fresh
                // settings.
                hud = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void toLogin(){
        // Builds the intent from the fragment itself, while parseJson builds it from getContext().
        LoginActivity_.intent(this).start();
    }
}
