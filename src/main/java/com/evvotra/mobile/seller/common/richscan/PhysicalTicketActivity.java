/*
 * Records a payment against a scanned coupon order: it shows the coupon carried in the intent's
 * VerificationBean, takes the bill amount, the part of it that is not discounted and, for counted
 * coupons, a quantity, and posts the order to the coupon order endpoint. The intent's "code" extra
 * picks the mode: "1" for a coupon with a spending threshold and an expiry, "2" for a counted
 * coupon with a remaining stock and optional tiered minimums. Text watchers write each raw input
 * to SPUtils under num1, num2 and num3 and refresh the shown price. The button handler reads those
 * stored values back, validates them, builds the JSON body and calls postNetwork. parseJson gets
 * the reply under the endpoint tag; on success it clears the stored values and opens the coupon
 * management screen, otherwise it shows the server message.
 */
package com.evvotra.mobile.seller.common.richscan;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.evvotra.mobile.seller.MyApp;
import com.evvotra.mobile.seller.R;
import com.evvotra.mobile.seller.common.home.AdministrationCouponActivity_;
import com.evvotra.mobile.seller.common.richscan.Bean.Threshold;
import com.evvotra.mobile.seller.common.richscan.Bean.VerificationBean;
import com.evvotra.mobile.seller.common.ui.BaseActivity;
import com.evvotra.mobile.seller.common.util.UtilsToolApproach;
import com.evvotra.mobile.seller.common.widget.Toolbar1;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.nio.charset.UnsupportedCharsetException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PhysicalTicketActivity extends BaseActivity {

    /**
     * Serves as both the request address and the request tag; parseJson recognises the order reply
     * by comparing its tag with this same string, so the two must stay identical.
     */
    private static final String COUPON_ORDER_ADD = "https://seller.example/api/seller/na/coupon/order/add";

    /**
     * 标题栏
     */
    private Toolbar1 toolbarLayout;

    private TextView physicalCouponName;


    private TextView physicalTextTicket;

    private EditText physicalEditMoney;


    private EditText physicalEditNotDiscount;

    /**
     * Quantity input, used only in mode "2"; its watcher stores the text under num3.
     */
    private EditText physicalTextValidCount;

    private TextView physicalTextDiscount;

    private TextView physicalTextPrice;

    private TextView physical_sellerName;

    private TextView physical_expiredTime;

    /**
     * Row holding the quantity input, shown only in mode "2" and hidden in mode "1".
     */
    private RelativeLayout Count;

    private Button physical_verification;

    /**
     * This row and physical_zhekou are hidden when Discount is exactly 1, so an undiscounted
     * coupon shows no discount or not-discounted amount rows.
     */
    private RelativeLayout physical_money;

    private RelativeLayout physical_zhekou;


    /**
     * Tiers parsed from the coupon's threshold JSON in mode "2"; the button handler scans them in
     * order and applies the first one whose count equals the entered quantity.
     */
    public List<ThresholdTier> threshold = new ArrayList<>();
    public List<Threshold> thresholds = new ArrayList<>();

    /**
     * Fraction of the price charged, read from the coupon order; 1 means no discount. Besides the
     * display, it sets the starting stored value of num2 and the not-discounted check in the
     * button handlers.
     */
    private double Discount;
    /**
     * Name of the signed-in user, sent as "closer" in every order body.
     */
    private String cloeser;
    /**
     * Signed-in user's id, sent as "sellerId" in every order body.
     */
    private Long sellerId;
    /**
     * This id, memberId and couponId are copied from the coupon order in initData and sent
     * unchanged in each request body.
     */
    private Long couponOrderId;
    private Long memberId;
    private Long couponId;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Values written to SPUtils are cleared first so that none left from an earlier use of
        // this screen reach validation. num3 is then set to "0", which the mode "2" handler
        // rejects until a quantity is typed.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_physical_ticket);
        cloeser = MyApp.sUserObject.name;
        sellerId = MyApp.sUserObject.id;

        SPUtils.clear(this);
        SPUtils.put(this, "num3", "0");
        // initView has to run before initData, because initData sets text on the bound views and
        // attaches listeners to them.
        initView();
        initData();


    }

    /**
     * Last raw text of each input as the watchers saw it; the button handlers and InitPutData
     * methods read the SPUtils copies, not these fields.
     */
    private String num1;
    private String num2;
    private String num3;

    /**
     * Loads the coupon from the intent, seeds the stored inputs, fills the views and attaches the
     * mode-specific watchers and button handler. A code other than "1" or "2" attaches no
     * listeners, so the button does nothing.
     */
    private void initData() {
        String code = getIntent().getStringExtra("code");
        verificationBean = (VerificationBean) getIntent().getSerializableExtra("verificationBean");

        // Goes through String.valueOf so the parse works whatever numeric type getDiscount
        // returns.
        Discount = Double.parseDouble(String.valueOf(verificationBean.getData().getCouponOrder().getDiscount()));
        // "dudu" / "kong" mark amounts that have not been entered yet
        SPUtils.put(this, "num1", "dudu");
        // With no discount the not-discounted amount is not asked for, so num2 starts at "0",
        // which sends the button handler straight down the simple amount × Discount branch.
        if (Discount == 1) {
            SPUtils.put(this, "num2", "0");
        } else {
            SPUtils.put(this, "num2", "kong");
        }

        // Mode "1": single coupon with a spending threshold and an expiry date, no quantity.
        if (code.equals("1")) {
            Count.setVisibility(View.GONE);
            String couponName = verificationBean.getData().getCouponOrder().getCouponName();    //名字
            String sellerName = verificationBean.getData().getCouponOrder().getSellerName();    //店铺名字
            Integer limitAmount = verificationBean.getData().getCouponOrder().getLimitAmount(); //消费金额
            Long expiredTime = verificationBean.getData().getCouponOrder().getExpiredTime();//到期时间
            couponOrderId = verificationBean.getData().getCouponOrder().getCouponOrderId();
            memberId = verificationBean.getData().getCouponOrder().getMemberId();
            couponId = verificationBean.getData().getCouponOrder().getCouponId();


            physicalCouponName.setText(couponName);

            // Discount is shown as tenths with one decimal, e.g. 0.85 × 10 → "8.5" and then "折",
            // or 0.8 → "8.0折".
            DecimalFormat df = new DecimalFormat("####0.0");
            if (Discount == 1) {
                physical_money.setVisibility(View.GONE);
                physical_zhekou.setVisibility(View.GONE);
            } else {
                physicalTextDiscount.setText(df.format(Discount * 10) + "折");
            }

            physical_sellerName.setText(sellerName);

            // Shows the coupon's minimum spend, e.g. a limit of 100 gives "满100元可用 ," (usable from
            // 100 yuan).
            physicalTextTicket.setText("满" + limitAmount + "元可用" + " ,");

            // The expiry timestamp is passed to stampToDate4 as a string and "到期" (expires) is
            // appended.
            physical_expiredTime.setText(UtilsToolApproach.stampToDate4(String.valueOf(expiredTime)) + "到期");


            physicalEditMoney.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // The raw text is stored before it is parsed, so an entry such as "." is stored
                // even though BigDecimal rejects it. The catch then only leaves the shown price
                // unchanged. An empty field puts back the "dudu" mark, which makes the button
                // refuse the submission.
                @Override
                public void afterTextChanged(Editable s) {
                    num1 = s.toString();
                    try {
                        if ("".equals(num1)) {
                            physicalTextPrice.setText("0");
                            SPUtils.put(PhysicalTicketActivity.this, "num1", "dudu");
                        } else {
                            SPUtils.put(PhysicalTicketActivity.this, "num1", num1);
                            BigDecimal num1Index = new BigDecimal(num1);
                            BigDecimal disCountIndex = BigDecimal.valueOf(Discount);
                            // Price shown while typing is amount × Discount, e.g. 100 × 0.8 =
                            // 80.0, formatted by getPriceTwoPoo. This preview ignores the
                            // not-discounted amount until that field changes and InitPutData
                            // recomputes.
                            double multiply = num1Index.multiply(disCountIndex).doubleValue();
                            physicalTextPrice.setText(UtilsToolApproach.getPriceTwoPoo("" + multiply));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            physicalEditNotDiscount.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    num2 = s.toString();
                    try {
                        // Clearing the field writes "0" back into it, which fires afterTextChanged
                        // again with "0". That second pass takes the else branch, so InitPutData
                        // runs twice and num2 ends as "0", not the "kong" mark.
                        if (num2.isEmpty()) {
                            physicalEditNotDiscount.setText("0");
                            SPUtils.put(PhysicalTicketActivity.this, "num2", "0");
                            InitPutData();
                        } else {
                            SPUtils.put(PhysicalTicketActivity.this, "num2", num2);
                            InitPutData();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            physical_verification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both default to 0; an amount that fails Double.parseDouble below keeps this
                    // value, not an error.
                    double number1PrePoo = 0.00;
                    double number2PrePoo = 0.00;
                    try {
                        // Concatenating with "" turns a null result into the text "null", so these
                        // locals are never null. The fields num1 and num2 are shadowed here.
                        String num1 = "" + SPUtils.getString(PhysicalTicketActivity.this, "num1");
                        String num2 = "" + SPUtils.getString(PhysicalTicketActivity.this, "num2");
                        //获取的值是dudu的时候
                        if ("dudu".equals(num1)) {
                            showButtomToast("还需买单金额不能为空");
                        } else if (Discount != 1 && "kong".equals(num2)) {
                            showButtomToast("不打折金额不能为空");
                        } else {
                            try {
                                // Amounts of 99999 or more are refused before any request is
                                // built. A non-numeric amount skips this check and is dealt with
                                // when BigDecimal parses it further down.
                                if (Double.parseDouble(num1) >= 99999) {
                                    Toast.makeText(PhysicalTicketActivity.this, "金额过大",
                                            Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            try {
                                number1PrePoo = Double.parseDouble(num1);
                            } catch (NumberFormatException e) {
                            }
                            try {
                                number2PrePoo = Double.parseDouble(num2);
                            } catch (NumberFormatException e) {
                            }
                            // Only the exact text "0" takes the simple branch; "0.0" or "00" go to
                            // the general formula below, which gives the same price.
                            if ("0".equals(num2)) {
                                try {
                                    BigDecimal bigN1 = new BigDecimal(num1);
                                    // A negative amount fails this guard and the tap ends
                                    // silently, with no toast and no request.
                                    if (Double.parseDouble(num1) >= 0 && bigN1.doubleValue() >= 0) {
                                        BigDecimal BigDiscount = BigDecimal.valueOf(Discount);
                                        double payMoneyPrePoo = bigN1.multiply(BigDiscount).doubleValue();
                                        DecimalFormat dec = new DecimalFormat("####0.00");
                                        physicalTextPrice.setText(UtilsToolApproach.getPriceTwoPoo("" + payMoneyPrePoo));
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("couponOrderId", couponOrderId);
                                        jsonObject.put("memberId", memberId);
                                        jsonObject.put("sellerId", sellerId);
                                        jsonObject.put("couponId", couponId);
                                        // amount goes out as the BigDecimal of the typed text and
                                        // payMoney as the formatted price string. noDiscountMoney
                                        // is fixed at 0 because this branch has no not-discounted
                                        // part.
                                        jsonObject.put("amount", bigN1);
                                        jsonObject.put("payMoney"
                                                , UtilsToolApproach.getPriceTwoPoo("" + payMoneyPrePoo));
                                        jsonObject.put("noDiscountMoney", 0);
                                        jsonObject.put("discount"
                                                , UtilsToolApproach.getPriceTwoPoo("" + BigDiscount));
                                        jsonObject.put("closer", cloeser);
                                        // The payload key "String" carries "product" in mode "1"
                                        // and "multiple" in mode "2".
                                        jsonObject.put("String", "product");
                                        StringEntity entity = new StringEntity(jsonObject.toString(), "UTF-8");
                                        // The button stays disabled until parseJson re-enables it
                                        // on either reply, so a second tap cannot post the same
                                        // order while the first is pending.
                                        physical_verification.setEnabled(false);
                                        postNetwork(COUPON_ORDER_ADD, entity, COUPON_ORDER_ADD);
                                        showLoading(PhysicalTicketActivity.this);
                                    }
                                } catch (NumberFormatException e) {
                                    // Reached when num1 is not a number for BigDecimal; the button
                                    // is made usable again and no request is sent.
                                    physical_verification.setEnabled(true);
                                }
                            } else {
                                try {
                                    // Here the amount comes from the double parsed above, so
                                    // unparseable text counts as 0 rather than failing.
                                    BigDecimal bigN1 = BigDecimal.valueOf(number1PrePoo);
                                    // The not-discounted part may not exceed the bill; e.g. amount
                                    // 50 with 60 not discounted shows the toast and sends nothing.
                                    if (number1PrePoo >= number2PrePoo
                                            && Double.parseDouble(num1) >= 0 && bigN1.doubleValue() >= 0) {
                                        BigDecimal bigN2 = BigDecimal.valueOf(number2PrePoo);
                                        BigDecimal BigDiscount = BigDecimal.valueOf(Discount);
                                        // Only the discountable part is discounted: (amount −
                                        // notDiscounted) × Discount + notDiscounted, e.g. (100 −
                                        // 20) × 0.8 + 20 = 84.
                                        double payMoneyPrePoo = bigN1.subtract(bigN2)
                                                .multiply(BigDiscount).add(bigN2).doubleValue();
                                        DecimalFormat dec = new DecimalFormat("##0.00");
                                        physicalTextPrice.setText(UtilsToolApproach.getPriceTwoPoo("" + payMoneyPrePoo));
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("couponOrderId", couponOrderId);
                                        jsonObject.put("memberId", memberId);
                                        jsonObject.put("sellerId", sellerId);
                                        jsonObject.put("couponId", couponId);
                                        jsonObject.put("amount", bigN1);
                                        jsonObject.put("payMoney", "" + UtilsToolApproach.getPriceTwoPo("" + payMoneyPrePoo));
                                        jsonObject.put("noDiscountMoney", bigN2);
                                        jsonObject.put("discount", UtilsToolApproach.getPriceTwoPoo("" + BigDiscount));
                                        jsonObject.put("closer", cloeser);
                                        jsonObject.put("String", "product");
                                        StringEntity entity = new StringEntity(jsonObject.toString(), "UTF-8");
                                        showLoading(PhysicalTicketActivity.this);
                                        physical_verification.setEnabled(false);
                                        postNetwork(COUPON_ORDER_ADD, entity, COUPON_ORDER_ADD);
                                    } else {
                                        showButtomToast("不打折金额必须小于或者等于还需购买金额");
                                    }
                                } catch (NumberFormatException e) {
                                    physical_verification.setEnabled(true);
                                }
                            }
                        }
                    } catch (NumberFormatException e) {
                        // Both outer catches re-enable the button. UnsupportedCharsetException can
                        // come from the StringEntity constructor, which takes the charset by name.
                        Toast.makeText(context, "请输入金额", Toast.LENGTH_SHORT).show();
                        physical_verification.setEnabled(true);
                    } catch (UnsupportedCharsetException e) {
                        e.printStackTrace();
                        physical_verification.setEnabled(true);
                    }

                }
            });

        } else if (code.equals("2")) {
            // Mode "2": counted coupon with a remaining stock, a quantity input and optional
            // tiered minimum spends.
            Count.setVisibility(View.VISIBLE);
            String couponName = verificationBean.getData().getCouponOrder().getCouponName();//名字
            String sellerName = verificationBean.getData().getCouponOrder().getSellerName();//店铺名字
            Integer validCount = verificationBean.getData().getCouponOrder().getValidCount();
            String mutiUnit = verificationBean.getData().getCouponOrder().getMutiUnit(); //单位
            couponOrderId = verificationBean.getData().getCouponOrder().getCouponOrderId();
            memberId = verificationBean.getData().getCouponOrder().getMemberId();
            couponId = verificationBean.getData().getCouponOrder().getCouponId();


            physicalCouponName.setText(couponName);
            // isThreshold switches the tier check on in the button handler only when its text is
            // "1".
            Integer isThreshold = verificationBean.getData().getCouponOrder().getIsThreshold();//阶梯
            String thresholds = verificationBean.getData().getCouponOrder().getThreshold();//阶梯
            // The tier text is parsed only when it is not empty. A JSONException from the
            // JSONArray constructor is logged and leaves the tier list empty, so no minimum spend
            // is enforced.
            if (!UtilsToolApproach.isEmpty(thresholds)) {
                try {
                    JSONArray objects = new JSONArray(thresholds);
                    if (objects.length() > 0) {
                        for (int i = 0; i < objects.length(); i++) {
                            // optJSONObject gives null for an entry that is not an object;
                            // ThresholdTier then keeps null fields, and such a tier never matches
                            // a quantity.
                            org.json.JSONObject jsonObject = objects.optJSONObject(i);
                            threshold.add(new ThresholdTier(jsonObject));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            DecimalFormat df = new DecimalFormat("####0.0");
            if (Discount == 1) {
                physical_money.setVisibility(View.GONE);
                physical_zhekou.setVisibility(View.GONE);
            } else {
                physicalTextDiscount.setText(df.format(Discount * 10) + "折");
            }
            physical_sellerName.setText(sellerName);
            // Shows the remaining stock with its unit, e.g. a count of 5 and unit "次" gives
            // "剩余5次".
            physicalTextTicket.setText("剩余" + validCount + mutiUnit);

            physicalEditMoney.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    num1 = s.toString();
                    try {
                        if ("".equals(num1)) {
                            physicalTextPrice.setText("0");
                            SPUtils.put(PhysicalTicketActivity.this, "num1", "dudu");
                        } else {
                            SPUtils.put(PhysicalTicketActivity.this, "num1", num1);
                            BigDecimal bigDecimal = new BigDecimal(num1);
                            BigDecimal disCountInDex = BigDecimal.valueOf(Discount);
                            // Live preview is amount × Discount formatted to two decimals, e.g.
                            // 99.9 × 0.8 = 79.92 → "79.92", then passed through getEffectivePrice.
                            double multiply = bigDecimal.multiply(disCountInDex).doubleValue();
                            DecimalFormat df = new DecimalFormat("####0.00");
                            physicalTextPrice.setText(UtilsToolApproach.getEffectivePrice(df.format(multiply)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            physicalEditNotDiscount.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    num2 = s.toString();
                    // As in mode "1", writing "0" into the cleared field fires this watcher again
                    // with "0", so num2 is stored as "0" and InitPutData1 runs twice.
                    if (num2.isEmpty()) {
                        physicalEditNotDiscount.setText("0");
                        SPUtils.put(PhysicalTicketActivity.this, "num2", "0");
                        InitPutData1();
                    } else {
                        SPUtils.put(PhysicalTicketActivity.this, "num2", num2);
                        InitPutData1();
                    }
                }
            });

            physicalTextValidCount.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An empty quantity is stored as "0" and the price recomputed. A typed "0" is
                    // stored the same way but the price is set straight to "0" without calling
                    // InitPutData1.
                    num3 = s.toString();
                    try {
                        if (num3.isEmpty()) {
                            SPUtils.put(PhysicalTicketActivity.this, "num3", "0");
                            InitPutData1();
                        } else {
                            if ("0".equals(num3)) {
                                SPUtils.put(PhysicalTicketActivity.this, "num3", "0");
                                physicalTextPrice.setText("0");
                            } else {
                                SPUtils.put(PhysicalTicketActivity.this, "num3", num3);
                                InitPutData1();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            physical_verification.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onClick(View v) {
                    double number1PrePoo = 0.00;
                    double number2PrePoo = 0.00;
                    int number3PrePoo = 0;
                    // Each stored value is read in its own try, so a failing read falls back to
                    // "0" for that input alone.
                    String num1 = "0";
                    String num2 = "0";
                    String num3 = "0";

                    try {
                        num1 = "" + SPUtils.getString(PhysicalTicketActivity.this, "num1");
                    } catch (Exception e) {
                        num1 = "0";
                    }
                    try {
                        num2 = "" + SPUtils.getString(PhysicalTicketActivity.this, "num2");
                    } catch (Exception e) {
                        num2 = "0";
                    }
                    try {
                        num3 = "" + SPUtils.getString(PhysicalTicketActivity.this, "num3");
                    } catch (Exception e) {
                        num3 = "0";
                    }

                    try {
                        //获取的值是dudu的时候
                        if ("dudu".equals(num1)) {
                            showButtomToast("还需买单金额不能为空");
                        } else if (Discount != 1 && "kong".equals(num2)) {
                            showButtomToast("不打折金额不能为空");
                        } else if ("0".equals(num3)) {
                            Toast.makeText(PhysicalTicketActivity.this, "数量不能为空或0", Toast.LENGTH_SHORT).show();
                        } else if ("".equals(num3)) {
                            showButtomToast("数量不能为空");
                        } else {
                            try {
                                // As in mode "1", amounts of 99999 or more are refused; the
                                // quantity is not limited here.
                                if (Double.parseDouble(num1) >= 99999) {
                                    Toast.makeText(PhysicalTicketActivity.this, "金额过大",
                                            Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } catch (NumberFormatException e) {
                            }
                            try {
                                number1PrePoo = Double.parseDouble(num1);
                            } catch (NumberFormatException e) {
                            }
                            try {
                                number2PrePoo = Double.parseDouble(num2);
                            } catch (NumberFormatException e) {
                            }
                            try {
                                // A quantity that is not an integer leaves this at 0; the
                                // Integer.parseInt on num3 further down then throws
                                // NumberFormatException, which re-enables the button without
                                // sending.
                                number3PrePoo = Integer.parseInt(num3);
                            } catch (NumberFormatException e) {
                            }

                            if ("0".equals(num2)) {
                                try {
                                    BigDecimal bigN1 = new BigDecimal(num1);
                                    BigDecimal BigDiscount = BigDecimal.valueOf(Discount);
                                    // The price ignores the quantity: a quantity of 3 on a bill of
                                    // 100 at 0.8 still pays 80.
                                    double payMoney = bigN1.multiply(BigDiscount).doubleValue();
                                    DecimalFormat dec = new DecimalFormat("####0.00");
                                    physicalTextPrice.setText(UtilsToolApproach.getPriceTwoPoo("" + payMoney));
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("couponOrderId", couponOrderId);
                                    jsonObject.put("memberId", memberId);
                                    jsonObject.put("sellerId", sellerId);
                                    jsonObject.put("couponId", couponId);
                                    jsonObject.put("amount", bigN1);
                                    jsonObject.put("payMoney"
                                            , UtilsToolApproach.getPriceTwoPoo("" + payMoney));
                                    jsonObject.put("noDiscountMoney", 0);
                                    jsonObject.put("discount"
                                            , UtilsToolApproach.getPriceTwoPoo("" + BigDiscount));
                                    jsonObject.put("closer", cloeser);
                                    // In this branch the quantity is sent as the stored string;
                                    // the other branch sends it as a BigDecimal.
                                    jsonObject.put("couponMutiCount", num3);
                                    jsonObject.put("String", "multiple");
                                    StringEntity entity = new StringEntity(jsonObject.toString(), "UTF-8");

                                    // A quantity equal to the stock passes; only a larger one is
                                    // refused, e.g. stock 5 refuses 6 and accepts 5.
                                    if (Integer.parseInt(num3) > validCount) {
                                        showButtomToast("数量必须小于库存");
                                    } else {

                                        // Without the tier flag, or with a flag other than "1",
                                        // the order is posted with no minimum spend.
                                        if (isThreshold != null) {
                                            if ("1".equals(isThreshold.toString().trim())) {

                                                for (int j = 0; j < threshold.size(); j++) {
                                                    Log.i("Taga", threshold.get(j).closerCount + "数量");
                                                    String closerCount = threshold.get(j).closerCount; //最低消费数量
                                                    String closerLowMoney = threshold.get(j).closerLowMoney;//最低消费金额
                                                    // Quantity and tier count are compared as strings,
                                                    // so "03" does not match a tier count of "3". With a
                                                    // tier of count "3" and minimum "50", amount 40
                                                    // shows the toast and amount 60 posts. Either way
                                                    // the handler returns after the first matching tier.
                                                    if (num3.equals(closerCount)) {
                                                        // An empty closerLowMoney makes Double.valueOf throw
                                                        // NumberFormatException, which the enclosing catch
                                                        // handles by re-enabling the button without sending.
                                                        if (Double.valueOf(num1) >= Double.valueOf(closerLowMoney)) {
                                                            showLoading(PhysicalTicketActivity.this);
                                                            physical_verification.setEnabled(false);
                                                            postNetwork(COUPON_ORDER_ADD, entity, COUPON_ORDER_ADD);
                                                        } else {
                                                            Toast.makeText(PhysicalTicketActivity.this, "还需买单金额必须大于" + threshold.get(j).closerLowMoney, Toast.LENGTH_SHORT).show();
                                                        }
                                                        return;
                                                    }
                                                }
                                                // No tier matches the entered quantity, so the order
                                                // is posted without a minimum spend.
                                                showLoading(PhysicalTicketActivity.this);
                                                physical_verification.setEnabled(false);
                                                postNetwork(COUPON_ORDER_ADD, entity, COUPON_ORDER_ADD);
                                            } else {
                                                showLoading(PhysicalTicketActivity.this);
                                                physical_verification.setEnabled(false);
                                                postNetwork(COUPON_ORDER_ADD, entity, COUPON_ORDER_ADD);
                                            }
                                        } else {
                                            showLoading(PhysicalTicketActivity.this);
                                            physical_verification.setEnabled(false);
                                            postNetwork(COUPON_ORDER_ADD, entity, COUPON_ORDER_ADD);
                                        }
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    physical_verification.setEnabled(true);
                                }
                            } else {
                                try {
                                    // Same bill check as mode "1": the not-discounted amount may
                                    // not exceed the amount; otherwise the toast below is shown
                                    // and nothing is sent.
                                    if (number1PrePoo >= number2PrePoo) {
                                        BigDecimal bigN1 = BigDecimal.valueOf(number1PrePoo);
                                        BigDecimal bigN2 = BigDecimal.valueOf(number2PrePoo);
                                        BigDecimal bigCount = new BigDecimal(number3PrePoo);
                                        BigDecimal BigDiscount = BigDecimal.valueOf(Discount);
                                        // Same split formula as mode "1", e.g. (200 − 50) × 0.9 +
                                        // 50 = 185; the quantity is not part of the price.
                                        double payMoney = bigN1.subtract(bigN2).multiply(BigDiscount).add(bigN2).doubleValue();
                                        physicalTextPrice.setText(UtilsToolApproach.getPriceTwoPoo("" + payMoney));
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("couponOrderId", couponOrderId);
                                        jsonObject.put("memberId", memberId);
                                        jsonObject.put("sellerId", sellerId);
                                        jsonObject.put("couponId", couponId);
                                        jsonObject.put("amount", bigN1);
                                        jsonObject.put("payMoney", UtilsToolApproach.getPriceTwoPoo("" + payMoney));
                                        jsonObject.put("noDiscountMoney", bigN2);
                                        jsonObject.put("discount", UtilsToolApproach.getPriceTwoPoo("" + BigDiscount));
                                        jsonObject.put("closer", cloeser);
                                        jsonObject.put("couponMutiCount", bigCount);
                                        jsonObject.put("String", "multiple");
                                        StringEntity entity = new StringEntity(jsonObject.toString(), "UTF-8");

                                        if (Integer.parseInt(num3) > validCount) {
                                            showButtomToast("数量必须小于库存");
                                        } else {
                                            if (isThreshold != null) {
                                                if ("1".equals(isThreshold.toString().trim())) {
                                                    // Same tier rule as the simple branch: the first
                                                    // tier whose count equals the quantity text decides
                                                    // whether the order is sent.
                                                    for (int j = 0; j < threshold.size(); j++) {
                                                        Log.i("Taga", threshold.get(j).closerCount + "数量");
                                                        String closerCount = threshold.get(j).closerCount; //最低消费数量
                                                        String closerLowMoney = threshold.get(j).closerLowMoney;//最低消费金额
                                                        if (num3.equals(closerCount)) {
                                                            if (Double.valueOf(num1) >= Double.valueOf(closerLowMoney)) {
                                                                showLoading(PhysicalTicketActivity.this);
                                                                physical_verification.setEnabled(false);
                                                                postNetwork(COUPON_ORDER_ADD, entity, COUPON_ORDER_ADD);
                                                            } else {
                                                                Toast.makeText(PhysicalTicketActivity.this, "还需买单金额必须大于" + threshold.get(j).closerLowMoney, Toast.LENGTH_SHORT).show();
                                                            }
                                                            return;
                                                        }
                                                    }
                                                    showLoading(PhysicalTicketActivity.this);
                                                    physical_verification.setEnabled(false);
                                                    postNetwork(COUPON_ORDER_ADD, entity, COUPON_ORDER_ADD);
                                                } else {
                                                    showLoading(PhysicalTicketActivity.this);
                                                    physical_verification.setEnabled(false);
                                                    postNetwork(COUPON_ORDER_ADD, entity, COUPON_ORDER_ADD);
                                                }
                                            } else {
                                                showLoading(PhysicalTicketActivity.this);
                                                physical_verification.setEnabled(false);
                                                postNetwork(COUPON_ORDER_ADD, entity, COUPON_ORDER_ADD);
                                            }
                                        }
                                    } else {
                                        showButtomToast("不打折金额必须小于或者等于还需购买金额");
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    physical_verification.setEnabled(true);

                                }
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "请输入金额", Toast.LENGTH_SHORT).show();
                        physical_verification.setEnabled(true);
                    } catch (UnsupportedCharsetException e) {
                        e.printStackTrace();
                        physical_verification.setEnabled(true);
                    }
                }


            });
        }
    }


    //打折和不打折
    private void InitPutData1() {
        // Recomputes the mode "2" preview from the stored values. A "0" not-discounted amount
        // gives amount × Discount. Otherwise it needs amount > 0, not-discounted ≥ 0, quantity > 0
        // and amount ≥ not-discounted, or the price is left as it was.
        String num1 = SPUtils.getString(this, "num1");
        String num2 = SPUtils.getString(this, "num2");
        String num3 = SPUtils.getString(this, "num3");
        Integer numberCount = 0;

        double number1PrePoo = 0.00;
        double number2PrePoo = 0.00;
        int number3PrePoo = 0;
        try {
            // Unparseable stored text such as the "dudu" mark leaves the parsed value at 0, so the
            // guard below skips the update.
            number1PrePoo = Double.parseDouble(num1);
        } catch (NumberFormatException e) {
        }
        try {
            number2PrePoo = Double.parseDouble(num2);
        } catch (NumberFormatException e) {
        }
        try {
            number3PrePoo = Integer.parseInt(num3);
        } catch (NumberFormatException e) {
        }


        try {
            if ("0".equals(num2)) {
                // With num1 still "dudu" this BigDecimal throws and the catch below leaves the
                // price untouched.
                BigDecimal bigN1 = new BigDecimal(num1);
                BigDecimal BigDiscount = BigDecimal.valueOf(Discount);
                BigDecimal bigCount = new BigDecimal(num3);
                double money = bigN1.multiply(BigDiscount).doubleValue();
                physicalTextPrice.setText(UtilsToolApproach.getPriceTwoPoo("" + money));
            } else if (number1PrePoo > 0.00 && number2PrePoo >= 0.00 && number3PrePoo > 0) {
                if (number1PrePoo >= number2PrePoo) {
                    BigDecimal bigN1 = new BigDecimal(num1);
                    BigDecimal bigN2 = new BigDecimal(num2);
                    BigDecimal BigDiscount = BigDecimal.valueOf(Discount);
                    BigDecimal bigCount = new BigDecimal(num3);
                    // Example: 100 with 30 not discounted at 0.7 gives 70 × 0.7 + 30 = 79.
                    double money = bigN1.subtract(bigN2).multiply(BigDiscount).add(bigN2).doubleValue();
                    physicalTextPrice.setText(UtilsToolApproach.getEffectivePrice("" + money));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //打折
    private void InitPutData() {
        // Recomputes the mode "1" price from the stored amount and not-discounted amount with the
        // split formula. It updates only when the amount is at least the not-discounted part, e.g.
        // 100 and 20 at 0.8 gives 84, while 10 and 20 leaves the old price.
        String num1 = SPUtils.getString(this, "num1");
        String num2 = SPUtils.getString(this, "num2");
        double number1PrePoo = 0.00;
        double number2PrePoo = 0.00;
        try {
            number1PrePoo = Double.parseDouble(num1);
        } catch (NumberFormatException e) {
        }
        try {
            number2PrePoo = Double.parseDouble(num2);
        } catch (NumberFormatException e) {
        }

        // An unparseable amount counts as 0 here; if num2 is "0" the guard passes, and new
        // BigDecimal("dudu") then throws, which the catch absorbs.
        if (number1PrePoo >= number2PrePoo) {
            try {
                BigDecimal bigN1 = new BigDecimal(num1);
                BigDecimal bigN2 = new BigDecimal(num2);
                BigDecimal BigDiscount = BigDecimal.valueOf(Discount);
                double money = bigN1.subtract(bigN2).multiply(BigDiscount).add(bigN2).doubleValue();
                physicalTextPrice.setText(UtilsToolApproach.getEffectivePrice(money));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void parseJson(int status, org.json.JSONObject json, String tag, int id, Object depend) throws JSONException {
        super.parseJson(status, json, tag, id, depend);
        // The loading indicator is hidden for every reply, whatever its status or tag.
        hideLoading();
        // Only a zero status counts as success. On success for the order call, stored values
        // are cleared, the coupon management screen opens and this screen closes. Any other result
        // shows the server's message and leaves the screen open for another try.
        if (status == 0) {
            if (tag.equals(COUPON_ORDER_ADD)) {
                SPUtils.clear(this);
                AdministrationCouponActivity_.intent(this).start();
                physical_verification.setEnabled(true);
                finish();
            }
        } else {
            physical_verification.setEnabled(true);
            // getString throws JSONException if the reply has no "message", and that exception
            // leaves this method through its throws clause.
            showButtomToast(json.getString("message"));
        }
    }

    /**
     * Binds every view field from the layout; each id must exist in activity_physical_ticket or
     * the field stays null.
     */
    private void initView() {
        toolbarLayout = findViewById(R.id.toolbar_layout);
        physicalCouponName = findViewById(R.id.physical_couponName);
        physicalTextTicket = findViewById(R.id.physical_textTicket);
        physicalEditMoney = findViewById(R.id.physical_edit_money);
        physicalEditNotDiscount = findViewById(R.id.physical_edit_NotDiscount);
        physicalTextValidCount = findViewById(R.id.physical_text_validCount);
        physicalTextDiscount = findViewById(R.id.physical_text_discount);
        physicalTextPrice = findViewById(R.id.physical_text_price);
        physical_sellerName = findViewById(R.id.physical_sellerName);
        physical_expiredTime = findViewById(R.id.physical_expiredTime);
        Count = findViewById(R.id.Count);
        physical_verification = findViewById(R.id.physical_verification);
        physical_money = findViewById(R.id.physical_money);
        physical_zhekou = findViewById(R.id.physical_zhekou);
    }

    /**
     * 阶梯门槛：核销数量与对应的最低消费金额.
     */
    public static class ThresholdTier implements Serializable {
        /**
         * 最低消费数量
         */
        public String closerCount;
        public String closerLowMoney;


        /**
         * A null object leaves both fields null. A missing key gives an empty string, which never
         * equals a typed quantity but would fail Double.valueOf if the minimum were compared.
         */
        public ThresholdTier(org.json.JSONObject obj) throws JSONException {
            if (obj == null) {
                return;
            }
            closerCount = obj.optString("closerCount", "");
            closerLowMoney = obj.optString("closerLowMoney", "");
        }
    }


    /**
     * Filled in initData from the intent's "verificationBean" serializable extra; both modes read
     * the coupon order from it.
     */
    private VerificationBean verificationBean = null;


}
