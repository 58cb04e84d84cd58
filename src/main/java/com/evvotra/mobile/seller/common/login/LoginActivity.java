/*
 * Sends the account and password as a JSON body through BaseActivity.postNetwork and handles the
 * reply in parseJson, using the URL itself as the request tag. On status 0 the data object goes to
 * loginSuccess and the home screen replaces the whole task; any other status goes to showErrorMsg.
 * While a request is open, the login button is disabled and a loading dialog is shown; both are
 * undone when the tagged reply arrives.
 */
package com.evvotra.mobile.seller.common.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.evvotra.mobile.seller.MainActivity_;
import com.evvotra.mobile.seller.R;
import com.evvotra.mobile.seller.common.ui.BaseActivity;
import com.evvotra.mobile.seller.common.util.forcekill.AppStatusConstant;
import com.evvotra.mobile.seller.common.util.forcekill.AppStatusManager;

import cz.msebera.android.httpclient.entity.StringEntity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家登录：账号 + 密码，成功后进入首页
 */
@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

    /**
     * Also passed as the request tag, so parseJson can recognise this reply among others.
     */
    static final String LOGIN_URL = "https://seller.example/api/user/noa/auth/seller/login";

    @ViewById
    EditText et_account;
    @ViewById
    EditText et_password;
    @ViewById
    Button btn_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 登录页也是入口（被强杀后、401 时打开）：先置为正常，否则 BaseActivity 又把它送回登录页
        AppStatusManager.getInstance().setAppStatus(AppStatusConstant.STATUS_NORMAL);
        super.onCreate(savedInstanceState);
    }

    @Click
    void btn_login() {
        // The account is trimmed but the password is not, so spaces typed into a password are
        // kept.
        String account = et_account.getText().toString().trim();
        String password = et_password.getText().toString();
        if (account.isEmpty()) {
            showButtomToast("请输入账号");
            return;
        }
        if (password.isEmpty()) {
            showButtomToast("请输入密码");
            return;
        }
        try {
            JSONObject body = new JSONObject();
            body.put("account", account);
            body.put("password", password);
            // The button is disabled only after the JSON body is built. If building the body
            // throws, the button stays usable and no request is sent.
            btn_login.setEnabled(false);
            showLoading(this, "登录中...");
            // The body is encoded as UTF-8, so a Chinese account name is sent intact.
            postNetwork(LOGIN_URL, new StringEntity(body.toString(), "UTF-8"), LOGIN_URL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parseJson(int status, JSONObject json, String tag, int id, Object depend) throws JSONException {
        super.parseJson(status, json, tag, id, depend);
        // Replies with other tags are left to the base class.
        if (tag.equals(LOGIN_URL)) {
            hideLoading();
            btn_login.setEnabled(true);
            if (status == 0) {
                // getJSONObject throws JSONException when "data" is missing. The exception leaves
                // parseJson, and the home screen is not started.
                loginSuccess(json.getJSONObject("data"));
                // 首页成为任务里唯一的页面
                MainActivity_.intent(this)
                        .flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
                finish();
            } else {
                showErrorMsg(status, json);
            }
        }
    }
}
