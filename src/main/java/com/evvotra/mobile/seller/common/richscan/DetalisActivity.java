/*
 * Shows the goods order passed in as a CloseOrderBean and sends the write-off request for it.
 * onCreate copies the user's name and id from MyApp.sUserObject, finds the views, then initdata
 * reads the bean and the closerNumber extra, fills the order number, avatar, time, coupon and
 * totals, and wires the button to a PUT request. onResume rebuilds the goods list with
 * DetalisAdapter. parseJson handles the reply: status 0 opens AdministrationOrderActivity_ and
 * closes this screen, and any other status re-enables the button and shows a toast.
 */
package com.evvotra.mobile.seller.common.richscan;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvotra.mobile.seller.MyApp;
import com.evvotra.mobile.seller.R;
import com.evvotra.mobile.seller.common.home.AdministrationOrderActivity_;
import com.evvotra.mobile.seller.common.richscan.Bean.CloseOrderBean;
import com.evvotra.mobile.seller.common.ui.BaseActivity;
import com.evvotra.mobile.seller.common.util.UtilsToolApproach;
import com.evvotra.mobile.seller.common.widget.Toolbar1;
import com.evvotra.mobile.seller.common.widget.observablescrollview.ObservableRecyclerView;
import com.evvotra.mobile.seller.model.UserObject;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe: 商品详情
 */
public class DetalisActivity extends BaseActivity {
    private Toolbar1 toolbarLayout;
    private TextView detalisCode1;
    private TextView createdAt;
    private ObservableRecyclerView messageRV;
    private TextView couponName;
    private TextView discountMoney;
    private TextView finalMoney;
    private TextView detalisButton;
    /**
     * Filled in initdata from the order's goods detail list and handed as is to the adapter; the
     * cast needs that list to be an ArrayList at runtime.
     */
    private ArrayList<CloseOrderBean.DataBean.OrderBean.GoodsDetailListBean> goodsList;
    private UserObject userObject;
    private CircleImageView detalisAvatar;
    /**
     * Operator name, sent URL-encoded as the closer parameter of the write-off request.
     */
    private String cloeser;
    private Long sellerId;

    private CloseOrderBean closeOrderBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalis);

        // Read once per creation; a later change to the shared user object is not picked up by
        // this screen.
        cloeser = MyApp.sUserObject.name;
        sellerId = MyApp.sUserObject.id;

        // initView must run first, because initdata writes straight into the views it finds.
        initView();
        initdata();
    }

    private void initdata() {

        // Requires the closeOrderBean extra set by ConsumerCodeActivity; the chained getters below
        // assume the bean, its data and its order are all present.
        closeOrderBean = (CloseOrderBean) getIntent().getSerializableExtra("closeOrderBean");

        //主订单号
        closeOrderBean.getData().getOrder().getMainId();
        //商户流水号
        String code = closeOrderBean.getData().getOrder().getCode();
        //用户头像
        String avatar = closeOrderBean.getData().getOrder().getAvatar();
        //订单状态
        closeOrderBean.getData().getOrder().getStatus();
        //下单时间
        Long createdAt = closeOrderBean.getData().getOrder().getCreatedAt();
        //优惠券面值
        Double faceValue = closeOrderBean.getData().getOrder().getFaceValue();
        //优惠券名称
        String couponName = closeOrderBean.getData().getOrder().getCouponName();
        //优惠额
        Double discountMoney = closeOrderBean.getData().getOrder().getDiscountMoney();
        //最终价格
        double finalMoney = closeOrderBean.getData().getOrder().getPayMoney();
        //商品数量
        goodsList = (ArrayList<CloseOrderBean.DataBean.OrderBean.GoodsDetailListBean>) closeOrderBean.getData().getOrder().getGoodsDetailList();

        //消费码
        String closerNumber = getIntent().getStringExtra("closerNumber");

        //订单号
        detalisCode1.setText("订单号 " + code);
        //用户头像
        Glide.with(this).load(avatar).into(detalisAvatar);
        //下单时间
        this.createdAt.setText("下单时间: " + UtilsToolApproach.stampToDate6(String.valueOf(createdAt)));
        //优惠券名称
        if (!UtilsToolApproach.isEmpty(couponName)){
            // The coupon line appears only when a name exists, with the face value after a minus
            // sign; name X with face value 5.0 shows "X优惠券: - 5.0".
            this.couponName.setVisibility(View.VISIBLE);
            this.couponName.setText(couponName + "优惠券: " + "- " + faceValue);
        }else {
            this.couponName.setVisibility(View.GONE);
        }
        //优惠
        this.discountMoney.setText("折扣金额: " + "- " + discountMoney);
        //合计
        this.finalMoney.setText("实付金额: " + UtilsToolApproach.getPriceTwoPoo(finalMoney + ""));
        //核销
        detalisButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Disabled until parseJson runs or URL building fails, so one tap sends at
                    // most one request.
                    detalisButton.setEnabled(false);
                    // closerNumber must parse as a long, so "123" becomes closerNumber=123 and a
                    // missing or non-numeric code throws NumberFormatException; the seller id
                    // fills both sellerId and closerId, and the name and merchant serial code are
                    // encoded as UTF-8.
                    String url = "https://api.merchant.example/api/seller/na/platform/order/writeoff/order?sellerId=" + String.valueOf(sellerId) + "&closerNumber=" + Long.valueOf(closerNumber) + "&closerId=" + sellerId + "&closer=" + URLEncoder.encode(cloeser, "UTF-8") + "&code=" + URLEncoder.encode(code, "UTF-8");
                    // The body is null; every parameter travels in the query string.
                    putNetwork(url, null, "https://api.merchant.example/api/seller/na/platform/order/writeoff/order?");
                    showLoading(DetalisActivity.this);
                } catch (NumberFormatException | UnsupportedEncodingException e) {
                    // No request was sent and no loader shown, so only the button needs restoring.
                    detalisButton.setEnabled(true);
                }

            }
        });
    }

    private void initView() {
        toolbarLayout = findViewById(R.id.toolbar_layout);
        detalisAvatar = findViewById(R.id.detalis_avatar);
        detalisCode1 = findViewById(R.id.detalis_code1);
        createdAt = findViewById(R.id.createdAt);
        messageRV = findViewById(R.id.messageRV);
        couponName = findViewById(R.id.couponName);
        discountMoney = findViewById(R.id.discountMoney);
        finalMoney = findViewById(R.id.finalMoney);
        detalisButton = findViewById(R.id.detalis_button);
    }

    @Override
    public void parseJson(int status, JSONObject json, String tag, int id, Object depend) throws JSONException {
        super.parseJson(status, json, tag, id, depend);
        Log.i("Taga", "respanse" + json);
        hideLoading();
        // The tag is not checked here, so any response is treated as the write-off result. status
        // 0 opens the order list and closes this screen.
        if (status == 0) {
            detalisButton.setEnabled(true);
            AdministrationOrderActivity_.intent(DetalisActivity.this).start();
            finish();
        } else {
            detalisButton.setEnabled(true);
            // Every non-zero status shows this same text, whatever the server reported.
            showButtomToast("核销码无效或者已经核销");
        }
    }


    /**
     * The adapter is rebuilt on every resume from the list filled in initdata, so goodsList must be
     * non-null by then.
     */
    private void initUI() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        messageRV.setLayoutManager(manager);
        DetalisAdapter adapter = new DetalisAdapter(goodsList, this);
        messageRV.setAdapter(adapter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate, so goodsList is already filled on the first call.
        initUI();
    }
}
