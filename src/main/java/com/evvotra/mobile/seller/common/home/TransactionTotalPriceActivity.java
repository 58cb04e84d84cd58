/*
 * Shows today's transaction total with its breakdown and links to the detail screens. initView
 * sends one request, and parseJson matches it by tag, builds a SellerHomeTodayAllMoney from the
 * data object and fills every label through loadUI. The @Click methods are the tap targets, and
 * the subclass wires them to their views.
 */
package com.evvotra.mobile.seller.common.home;

import android.graphics.Typeface;
import android.widget.TextView;

import com.evvotra.mobile.seller.R;
import com.evvotra.mobile.seller.common.WebActivity2_;
import com.evvotra.mobile.seller.common.ui.BaseActivity;
import com.evvotra.mobile.seller.common.util.UtilsToolApproach;
import com.evvotra.mobile.seller.model.SellerHomeTodayAllMoney;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/*
交易总额
 */

@EActivity(R.layout.activity_transactiontotalprice)
public class TransactionTotalPriceActivity extends BaseActivity {
    @ViewById
    TextView tv_all_price;
    @ViewById
    TextView tv_time;
    @ViewById
    TextView order_user_paymoney;
    @ViewById
    TextView order_service_charge;
    @ViewById
    TextView order_income;
    @ViewById
    TextView coupond_hexiao_money;
    @ViewById
    TextView coupond_subsidy;
    @ViewById
    TextView lianm_yj_income;
    @ViewById
    TextView lianm_tg_income;
    @ViewById
    TextView lianm_fx_income;
    @ViewById
    TextView lianm_gl_income;
    @ViewById
    TextView price_all;

    /**
     * Starts as an empty model, so it is not null before the first answer; it becomes null only
     * when parsing fails.
     */
    private SellerHomeTodayAllMoney detail = new SellerHomeTodayAllMoney();

    //返回
    @Click
    void ll_back() {
        finish();
    }

    /**
     * 跳转至网页
     */
    @Click
    void ll_shouyi() {
        WebActivity2_.intent(this).start();
    }

    /**
     * 跳转至订单收益明细
     */
    @Click
    void rl_order_next() {
        OrderAmountActivity_.intent(this).start();
    }

    /**
     * 跳转至联盟收益明细
     */
    @Click
    void rl_lianm_next() {
        OtherAmountActivity_.intent(this).start();
    }

    /**
     * 优惠券核销
     */
    @Click
    void coupond_hexiao_money() {
        // Both coupon labels open the same screen, and only the type extra differs: 0 here and 1
        // below.
        WriteOffSubsidyActivity_.intent(this).extra("type", 0).start();
    }

    /**
     * 优惠券补贴
     */
    @Click
    void coupond_subsidy() {
        WriteOffSubsidyActivity_.intent(this).extra("type", 1).start();
    }

    @AfterViews
    void initView() {
        // The URL doubles as the tag that parseJson compares against.
        getNetwork("https://api.seller.example/api/seller/na/app/seller/today/amount/info", "https://api.seller.example/api/seller/na/app/seller/today/amount/info");
    }

    @Override
    public void parseJson(int status, JSONObject json, String tag, int id, Object depend) throws JSONException {
        super.parseJson(status, json, tag, id, depend);
        if (tag.equals("https://api.seller.example/api/seller/na/app/seller/today/amount/info")) {
            // Status 0 is success. Any other status shows the server's message, and an answer
            // without a message key throws JSONException out of this method.
            if (status == 0) {
                try {
                    // A missing or non-object data field throws here and is caught below.
                    detail = new SellerHomeTodayAllMoney(json.getJSONObject("data"));
                } catch (JSONException e) {
                    detail = null;
                }
                // After a failed parse every label keeps its previous text.
                if (detail == null) {
                    return;
                }
                loadUI();
            } else {
                showButtomToast(json.getString("message"));

            }
        }
    }


    private void loadUI() {
        // The font is loaded on every call, before the total is set.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/dinabold.ttf");
        tv_all_price.setTypeface(typeface);
        tv_all_price.setText(UtilsToolApproach.getEffectivePrice(String.valueOf(detail.todayAmount)));

        try {
            // If stampToDate throws on an odd timestamp, the time line is cleared rather than left
            // stale.
            tv_time.setText(UtilsToolApproach.stampToDate(String.valueOf(detail.todayTime)));
        } catch (Exception e) {
            tv_time.setText("");
        }

        // The heading total and this footer sum both come from todayAmount.
        price_all.setText("合计：" + UtilsToolApproach.getEffectivePrice(String.valueOf(detail.todayAmount)));
        order_user_paymoney.setText(UtilsToolApproach.getEffectivePrice(String.valueOf(detail.userPayMoney)));
        // The fee is shown as a deduction and order income as an addition; the signs are only text
        // prefixes.
        order_service_charge.setText("-" + UtilsToolApproach.getEffectivePrice(String.valueOf(detail.payFee)));
        order_income.setText("+" + UtilsToolApproach.getEffectivePrice(String.valueOf(detail.orderAmount)));

        coupond_hexiao_money.setText(UtilsToolApproach.getEffectivePrice(String.valueOf(detail.closerAmount)));
        coupond_subsidy.setText(UtilsToolApproach.getEffectivePrice(String.valueOf(detail.getFee)));

        lianm_yj_income.setText(UtilsToolApproach.getEffectivePrice(String.valueOf(detail.feeAmount)));
        lianm_tg_income.setText(UtilsToolApproach.getEffectivePrice(String.valueOf(detail.recommedAmount)));/*推广收益*/
        lianm_fx_income.setText(UtilsToolApproach.getEffectivePrice(String.valueOf(detail.couponRecommedAmount)));/*分享券收益*/
        lianm_gl_income.setText(UtilsToolApproach.getEffectivePrice(String.valueOf(detail.couponFeeAmount)));/*管理分享券收益*/
    }

}
