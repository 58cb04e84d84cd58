/*
 * Shows the seller's home dashboard: income totals and counts, the seller's name and avatar, an
 * unread-message badge, and a commission step bar. Data is loaded from one seller-home endpoint on
 * resume, whenever the fragment becomes visible to the user, and when a refresh broadcast targets
 * "home". parseJson turns the reply into the shared detail field and loadUI copies it into the
 * views. A scroll callback fades in a status-bar overlay. The receiver is registered in onResume
 * and unregistered in onPause, using the application context that initView stores.
 */
package com.evvotra.mobile.seller.common.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotra.mobile.seller.MainActivity;
import com.evvotra.mobile.seller.MyApp;
import com.evvotra.mobile.seller.R;
import com.evvotra.mobile.seller.common.Global;
import com.evvotra.mobile.seller.common.ui.BaseFragment;
import com.evvotra.mobile.seller.common.util.UtilsToolApproach;
import com.evvotra.mobile.seller.common.widget.DiscountProgressStepView;
import com.evvotra.mobile.seller.common.widget.RoundImageView;
import com.evvotra.mobile.seller.common.widget.observablescrollview.ObservableScrollViewCallbacks;
import com.evvotra.mobile.seller.common.widget.observablescrollview.ScrollState;
import com.evvotra.mobile.seller.model.AccountInfo;
import com.evvotra.mobile.seller.model.SellerHome;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

@EFragment(R.layout.fragment_home)
public class HomeFragment extends BaseFragment implements ObservableScrollViewCallbacks {

    /**
     * Application context set only in initView. It stays null when initView returns early for a
     * forced logout, and then onResume never registers the receiver and onPause never unregisters
     * it.
     */
    protected Context mContext;
    /**
     * Overlay sized to the status bar height. It starts fully transparent, and onScrollChanged
     * raises its alpha as the page scrolls.
     */
    @ViewById TextView my_status_bar_spin;
    @ViewById TextView my_status_bar;
    @ViewById TextView  tv_all_price;     //总金额
    @ViewById TextView  tv_orderprice;    //订单收入
    @ViewById TextView  tv_ordernumber;   //订单笔数
    @ViewById TextView  tv_coupondprice;  //优惠卷收入
    @ViewById TextView  tv_coupondnumber; //优惠卷笔数
    @ViewById TextView  tv_lianprice;     //联盟收入
    @ViewById TextView  tv_liannumber;    //联盟笔数
    @ViewById RoundImageView iv_head; //商家头像
    @ViewById TextView tv_sellername; //商家名称
    @ViewById TextView tv_number;     //拼版赚笔数
    @ViewById TextView tv_price;      //拼版赚金额
    @ViewById LinearLayout ll_tippin;
    @ViewById DiscountProgressStepView dpsv;
    @ViewById TextView tv_rule;
    @ViewById ImageButton tvSetting;

    @Click
    void tvSetting() {
        // Disabling the button after the launch stops a second tap from opening another Setting
        // screen. onResume and initView enable it again.
        Setting_.intent(this).start();
        tvSetting.setEnabled(false);
    }

    @Click
    void btn_allprice() {
        TransactionTotalPriceActivity_.intent(this).start();
    }

    @Click
    void tv_wait_price() {
        SettlementWaitPriceActivity_.intent(this).start();
    }

    @Click
    void tv_rule() {
        // detail becomes null after a reply whose "data" failed to parse, and the tap then does
        // nothing until a later load succeeds.
        if (detail != null) {
            RuleActivity_.intent(this).extra("detail",detail).start();
        }
    }

    @Click
    void ll_moneyg() {
        AdministrationMoneyActivity_.intent(this).start();
    }

    @Click
    void ll_orderg() {
        AdministrationOrderActivity_.intent(this).start();
    }

    @Click
    void ll_coupong() {
        AdministrationCouponActivity_.intent(this).start();
    }
    @Click
    void ll_vipg() {
        AdministrationVipActivity_.intent(this).start();
    }

    /**
     * Starts as an empty SellerHome so the rule screen has something to show before the first
     * load. A successful load replaces it, and a parse failure sets it to null.
     */
    private SellerHome detail = new SellerHome();

    public static HomeFragment_ newInstance() {
        // The arguments Bundle is empty. It is set only so that getArguments() is not null.
        Bundle args = new Bundle();
        HomeFragment_ fragment = new HomeFragment_();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Runs once the views are bound. Both status-bar views take the height that MainActivity
     * stores.
     */
    @AfterViews
    void initView() {
        if (isForceOut()) {
            return;
        }
        mContext = getActivity().getApplicationContext();

        my_status_bar_spin.setHeight(MainActivity.statusBarHeight);
        my_status_bar_spin.setAlpha(0);

        my_status_bar.setHeight(MainActivity.statusBarHeight);

        //恢复设置键可用
        tvSetting.setEnabled(true);

    }

    @Override
    public void onResume() {
        super.onResume();
        //恢复设置键可用
        tvSetting.setEnabled(true);

        try {
            // The profile is filled only for a logged-in user with a positive id. Any exception,
            // such as a missing user object, is swallowed so the rest of onResume still runs.
            if (MyApp.sUserObject.id>0){
                if (!TextUtils.isEmpty(MyApp.sUserObject.avatar))
                    iconfromNetwork(iv_head, MyApp.sUserObject.avatar);
                tv_sellername.setText( MyApp.sUserObject.name);
            }

        }catch (Exception e){

        }

        // The filter matches every broadcast with this action, and the receiver below then picks
        // out the ones meant for this screen.
        final IntentFilter mIntentFilter = new IntentFilter(
                "android.intent.action.refresh");
        if (mContext!=null) {
            if(broadcastReceiver!=null)
                mContext.registerReceiver(broadcastReceiver, mIntentFilter);
        }
        loadHttpData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume registers the receiver again, so it listens only while the home screen is shown.
        if (mContext != null && broadcastReceiver != null)
            mContext.unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exceptions are swallowed, including the one unregisterReceiver throws when the receiver
        // is not registered (onPause has already unregistered it).
        try{
            if(broadcastReceiver!=null){
                if(mContext==null)
                    mContext = getActivity().getApplicationContext();
                if(mContext!=null){
                    mContext.unregisterReceiver(broadcastReceiver);
                }
            }
        }catch (Exception e){
        }
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts whose "refresh" extra equals "home" trigger a reload. Any other
            // value, or a missing extra, is ignored.
            String message = intent.getStringExtra("refresh");
            if("home".equals(message)){
                loadHttpData();
            }
        }
    };

    private void loadHttpData() {
        // If reading the stored time throws, time stays empty and the request is sent with an
        // empty "time=" parameter.
        String time = "";
        try{
            time = AccountInfo.getSerrlerMessageTime(getActivity());
        } catch (Exception e){
        }
        // parseJson handles only a tag equal to the second string, so change both strings
        // together.
        getNetwork("https://api.shop.example/api/seller/na/app/seller/home?time=" + time,
                "https://api.shop.example/api/seller/na/app/seller/home?");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A fragment becoming visible, for example on switching tabs, also reloads, so data can be
        // requested more than once when onResume also runs.
        if (isVisibleToUser){
            loadHttpData();
        }
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

        // Alpha grows linearly over the first 200 pixels of scroll and is capped at 1. For
        // example, scrollY 100 gives 0.5, and scrollY 300 gives 1.
        float alpha = Math.min(1, (float) scrollY/ 200);
        my_status_bar_spin.setAlpha(alpha);
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }





    @Override
    public void parseJson(int status, JSONObject json, String tag,
                          int id, Object depend) throws JSONException {
        super.parseJson(status, json, tag, id, depend);
        if (tag.equals("https://api.shop.example/api/seller/na/app/seller/home?")) {
            // status 0 means success. Any other value shows the server message, and getString
            // throws if "message" is absent.
            if (status == 0) {
                try {

                    // A missing or malformed "data" object is caught here, so loadUI never runs
                    // with a half-built detail.
                    detail = new SellerHome(json.getJSONObject("data"));
                } catch (JSONException e) {
                    detail = null;
                }
                if (detail == null)
                    return;

                loadUI();
            } else {
                showButtomToast(json.getString("message"));
                return;
            }

        }
    }

    /**
     * Copies the current detail into the badge and every dashboard view. It is called only from
     * parseJson after a successful parse, so detail is not null here.
     */
    private void loadUI() {
        try{
            // The message marker from the reply is stored first, so the point read back below
            // reflects this reply.
            AccountInfo.setSerrlerMessageTimePoint(getActivity(),detail.messageSgin);
        }catch(Exception e){
            e.printStackTrace();
        }

        try{
            // The badge is created once and reused. Later calls only change its number, shown as 1
            // when the stored point equals 1 and 0 otherwise.
            if(bd==null)
                bd = addBadgeAt(0);
            if(AccountInfo.getSerrlerMessageTimePoint(getActivity())==1){
                bd.setBadgeNumber(1);
            }else{
                bd.setBadgeNumber(0);
            }

        }catch(Exception e){
            // If any badge step fails, an existing badge is cleared rather than left showing a
            // stale count.
            if(bd!=null)
                bd.setBadgeNumber(0);
        }
        try{
            // The badge is also published through MyApp, where code outside this fragment can
            // reach it.
            MyApp.setmBadgeview(bd);
        }catch(Exception e){
            e.printStackTrace();
        }

        // The bold digit font is loaded from assets on every call and applied to each amount view.
        Typeface mtype = Typeface.createFromAsset(getActivity().getAssets(),"fonts/dinabold.ttf");
        tv_all_price.setTypeface(mtype);
        // Each amount goes through String.valueOf before getEffectivePrice, so a null boxed value
        // would become the text "null".
        tv_all_price.setText(UtilsToolApproach.getEffectivePrice(String.valueOf(detail.amount)));
        tv_orderprice.setText(UtilsToolApproach.getEffectivePrice(String.valueOf(detail.orderAmount)));
        tv_ordernumber.setText("订单收入  |  "+detail.orderCount+"笔");
        tv_orderprice.setTypeface(mtype);
        tv_coupondprice.setText(UtilsToolApproach.getEffectivePrice(String.valueOf(detail.couponAmount)));
        tv_coupondnumber.setText("券收入  |  "+detail.couponCount+"笔");
        tv_coupondprice.setTypeface(mtype);

        tv_lianprice.setText(UtilsToolApproach.getEffectivePrice( String.valueOf(detail.otherAmount)));
        tv_liannumber.setText(" 联盟收入  |  "+detail.otherCount+"笔");
        tv_lianprice.setTypeface(mtype);

        tv_price.setTypeface(mtype);
        tv_price.setText(UtilsToolApproach.getEffectivePrice(String.valueOf(detail.spellAmount)) );
        tv_number.setTypeface(mtype);
        tv_number.setText(String.valueOf( detail.spellCount));

        // Checks run in order. Shop type 0 hides the commission area, then commission disabled (0)
        // hides it, then a non-empty tier list shows it. Anything else, including a null or empty
        // list, hides it. A null shopType or enableCommission skips its own check.
        if (detail.shopType!=null&&detail.shopType==0){
            ll_tippin.setVisibility(View.GONE);
            tv_rule.setVisibility(View.GONE);
        }else if (detail.enableCommission!=null&&detail.enableCommission==0){
            ll_tippin.setVisibility(View.GONE);
            tv_rule.setVisibility(View.GONE);
        }else if (detail.commission!=null&&detail.commission.size()>0){
            ll_tippin.setVisibility(View.VISIBLE);
            tv_rule.setVisibility(View.VISIBLE);
            List<String> labels = new ArrayList<>();
            List maxMoneyList = new ArrayList();
            List minMoneyList = new ArrayList();
            List pRateList = new ArrayList();
            List sRateList = new ArrayList();
            // Every tier string is parsed with Double.parseDouble, so a non-numeric value throws
            // NumberFormatException out of loadUI and parseJson.
            for (int i=0;i<detail.commission.size();i++){
                pRateList.add(Double.parseDouble( detail.commission.get(i).pRate));
                sRateList.add(Double.parseDouble( detail.commission.get(i).sRate));
                minMoneyList.add(Double.parseDouble( detail.commission.get(i).minMoney));
                maxMoneyList.add(Double.parseDouble( detail.commission.get(i).maxMoney));
                // Each label is sRate scaled by 100 and then formatted. For example, sRate "0.05"
                // is passed as 5.0.
                labels.add(Global.priceFormat (new BigDecimal( detail.commission.get(i).sRate).multiply(new BigDecimal("100")).doubleValue(), false, false) );
            }
            // The step view is reset, given labels and tier minimums, given the current amount and
            // then redrawn, in that order.
            dpsv.resetState();
            dpsv.injectSellerStepConfig(labels,minMoneyList);
            dpsv.setMoneyCountNow(detail.spellAmount);
            dpsv.validateNow();
        }else{
            ll_tippin.setVisibility(View.GONE);
            tv_rule.setVisibility(View.GONE);
        }

    }

    private Badge bd;
    /**
     * Builds a badge with the given number and binds it to the message view that MyApp provides.
     */
    public Badge addBadgeAt(int number) {
        // add badge
        return new QBadgeView(getActivity())
                .setBadgeNumber(number)
                .setBadgePadding(6,true)
                .setBadgeTextSize(0,true)
                .setGravityOffset(45,-1,true)
                .bindTarget(MyApp.getMseeageView() );
    }

}
