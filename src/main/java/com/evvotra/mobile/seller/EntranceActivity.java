/*
 * Runs the launch screen. Once views are bound, it sends the user straight to the main screen when
 * a stored account with a positive id exists, and to login otherwise. It also handles an entrance
 * reply: parseJson turns it into an Ad, loads the picture with Glide, and starts a five-second
 * MyCountDownTimer. The timer updates the skip label and calls toMain when it ends; tapping the
 * label or the image ends it early.
 */
package com.evvotra.mobile.seller;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.evvotra.mobile.seller.common.login.LoginActivity_;
import com.evvotra.mobile.seller.common.network.NetworkImpl;
import com.evvotra.mobile.seller.common.ui.BaseActivity;
import com.evvotra.mobile.seller.common.util.forcekill.AppStatusManager;
import com.evvotra.mobile.seller.common.widget.SpecialDialog;
import com.evvotra.mobile.seller.model.AccountInfo;
import com.evvotra.mobile.seller.model.Ad;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_entrance)
public class EntranceActivity extends BaseActivity {
    /**
     * Filled from the intent extras of the same name by EntranceActivity_; nothing in this class
     * reads them.
     */
    @Extra
    String push;
    @Extra
    String customid;
    @ViewById
    ImageView entrance_image;
    @ViewById
    TextView start_skip_count_down;
    /**
     * Created only after the ad image load succeeds or fails, so it stays null before then.
     */
    private MyCountDownTimer mCountDownTimer;

    private SpecialDialog specialDialog;
    private Ad ad = null;

    @Click
    void start_skip_count_down() {
        try {
            // Cancels and then calls onFinish directly, so toMain runs at once. A tap before the
            // timer exists throws NullPointerException, which is caught and printed, and nothing
            // else happens.
            mCountDownTimer.cancel();
            mCountDownTimer.onFinish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The app status is recorded before super.onCreate runs, so it is already set while the
        // base class initialises.
        AppStatusManager.getInstance().setAppStatus(2);
        Log.e("force", "应用打开");
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initView() {
        specialDialog = new SpecialDialog(this);
        toMain();

    }

    void toMain() {
        // The account is loaded twice. The second copy becomes the shared MyApp.sUserObject and is
        // saved back. Both branches finish, so this screen drops off the back stack.
        if (AccountInfo.loadAccount(this).id > 0) {
            MyApp.sUserObject = AccountInfo.loadAccount(this);
            AccountInfo.saveAccount(this, MyApp.sUserObject);
            MainActivity_.intent(this).start();
            finish();
        } else {
            LoginActivity_.intent(this).start();
            finish();
        }


    }

    private void getData() {
        getNetwork("https://api.shop.example/api/portal/noa/entrance",
                "https://api.shop.example/api/portal/noa/entrance");
    }

    @Override
    @SuppressLint("CheckResult")
    public void parseJson(int status, JSONObject json, String tag, int id, Object depend) throws JSONException {
        super.parseJson(status, json, tag, id, depend);
        if (tag.equals("https://api.shop.example/api/portal/noa/entrance")) {
            // Without a network, the ad is skipped and routing happens immediately.
            if (status == NetworkImpl.NO_NETWORK) {
                toMain();
                return;
            }
            JSONObject data = json.getJSONObject("data");
            if (data != null) {
                ad = new Ad(data);
                // Only a non-empty picture URL starts the image load and countdown; otherwise this
                // branch ends with nothing scheduled.
                if (!ad.pic.equals("")) {
                    // Glide gives up after 3000 ms and then reports through onLoadFailed.
                    RequestOptions requestOptions = RequestOptions.timeoutOf(3000);
                    Glide.with(this).load(ad.pic).apply(requestOptions)
                            .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    start_skip_count_down.setVisibility(View.VISIBLE);
                                    start_skip_count_down.setText("5s 跳过");
                                    mCountDownTimer = new MyCountDownTimer(5000, 1000);
                                    mCountDownTimer.start();
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    start_skip_count_down.setVisibility(View.VISIBLE);
                                    start_skip_count_down.setText("5s 跳过");
                                    mCountDownTimer = new MyCountDownTimer(5000, 1000);
                                    mCountDownTimer.start();
                                    return false;
                                }
                            }).into(entrance_image);
                    // Tapping the ad cancels any running countdown so its onFinish cannot call
                    // toMain a second time.
                    entrance_image.setOnClickListener(v -> {
                        if (mCountDownTimer != null) {
                            mCountDownTimer.cancel();
                        }
                        toMain();
                        finish();
                    });
                }
            } else {
                toMainNoAd();
            }
        }
    }

    private void toMainNoAd() {
        // The Handler binds to the calling thread's Looper and runs toMain after 2000 ms.
        new Handler().postDelayed(this::toMain, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onFinish cannot route again after the screen is gone.
        if (mCountDownTimer != null) mCountDownTimer.cancel();
    }

    private void ShowDialog(String title, String Phone) {
        // Creates the dialog lazily if initView has not run yet.
        if (specialDialog == null) {
            specialDialog = new SpecialDialog(this);
        }
        specialDialog.injectData(title, Phone);
        specialDialog.show();
    }

    class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            toMain();
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 4987 ms left shows "4s"; the hand-set "5s" label is
            // replaced by the first tick.
            start_skip_count_down.setText(String.format("%ds 跳过", millisUntilFinished / 1000));
        }
    }
}
