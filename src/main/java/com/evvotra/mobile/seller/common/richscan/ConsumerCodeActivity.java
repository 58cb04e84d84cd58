/*
 * Lets a seller type a consumption code, looks it up on the server and routes to a screen by the
 * kind of record returned. consumer_charge trims the input, disables the button, sends a GET
 * through getNetwork with the request prefix as tag, and shows a loader. parseJson is called back
 * with the reply: it hides the loader, re-enables the button and, for that tag with status 0, maps
 * the body with Gson onto both VerificationBean and CloseOrderBean. Data type 1 opens
 * DetalisActivity with the order bean; type 0 opens PhysicalTicketActivity with code "1" or "2"
 * from the coupon order type. The scan button swaps this screen for CommonScanActivity.
 */
package com.evvotra.mobile.seller.common.richscan;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.FendeTor.CommonScanActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evvotra.mobile.seller.MyApp;
import com.evvotra.mobile.seller.R;
import com.evvotra.mobile.seller.common.richscan.Bean.CloseOrderBean;
import com.evvotra.mobile.seller.common.richscan.Bean.VerificationBean;
import com.evvotra.mobile.seller.common.ui.BaseActivity;
import com.evvotra.mobile.seller.common.util.UtilsToolApproach;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe: 消费码消费
 */
@EActivity(R.layout.activity_consumer_code)
public class ConsumerCodeActivity extends BaseActivity {

    /**
     * The three view fields are filled by id in the subclass's onViewChanged before initView runs,
     * so they are null until the layout is set.
     */
    @ViewById
    EditText ConsumerCodeEd;
    @ViewById
    Button consumer_charge;
    @ViewById
    ImageView consumer_scan;
    /**
     * Trimmed code from the last charge tap, kept so parseJson can pass it on to DetalisActivity,
     * which reads it back with Long.valueOf.
     */
    private String closerNumber;
    /**
     * Copied from MyApp.sUserObject.id once views are bound and sent on as a string extra;
     * String.valueOf turns a null id into the text "null".
     */
    private Long sellerId;

    /**
     * Called at the end of each binding pass, after the views and click listeners are in place.
     */
    @AfterViews
    void initView() {
       initSellerId();
    }

    private void initSellerId() {
        sellerId = MyApp.sUserObject.id;
    }

    /**
     * 消费码消费
     */
    @Click()
    void consumer_charge() {

        // Whitespace is stripped before the emptiness check and before the code is appended to the
        // lookup URL.
        closerNumber = ConsumerCodeEd.getText().toString().trim();

        if (!UtilsToolApproach.isEmpty(closerNumber)) {

            try {
                // Stays disabled until parseJson runs, so further taps do not send a second lookup
                // while one is pending.
                consumer_charge.setEnabled(false);
                String url = "https://api.merchant.example/api/seller/na/app/seller/closer?closerNumber=" + closerNumber;
                // The second argument is the tag that parseJson compares with equals, so it
                // must stay identical to the string checked there.
                getNetwork(url, "https://api.merchant.example/api/seller/na/app/seller/closer?");
                showLoading(ConsumerCodeActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Empty input shows a toast and sends no request.
            showButtomToast("消费码不能为空");
        }
    }

    /***
     * 扫描跳转
     */
    @Click()
    void consumer_scan() {
        // Finishing here removes this screen from the back stack, so leaving the scanner does not
        // return to it.
        startActivity(new Intent(ConsumerCodeActivity.this, CommonScanActivity.class));
        finish();
    }

    @Override
    public void parseJson(int status, JSONObject json, String tag, int id, Object depend) throws JSONException {
        super.parseJson(status, json, tag, id, depend);
        hideLoading();
        // Re-enabled for every response, whatever its tag or result.
        consumer_charge.setEnabled(true);

        // For this tag a non-zero status shows the server's message through showErrorMsg; for
        // other tags showErrorMsg runs whatever the status.
        if (tag.equals("https://api.merchant.example/api/seller/na/app/seller/closer?")) {
            if (status == 0) {
                // Both beans start null, so a JsonSyntaxException from either parse leaves one of
                // them null and falls through to the branch that just closes the screen.
                VerificationBean verificationBean = null;
                CloseOrderBean closeOrderBean = null;
                try {
                    //核销类型
                    Gson gson = new Gson();
                    // The same body is mapped onto two shapes: VerificationBean supplies the type
                    // values that choose the route, and CloseOrderBean carries the goods order
                    // handed to DetalisActivity.
                    verificationBean = gson.fromJson(json.toString(), VerificationBean.class);

                    //商品类型
                    closeOrderBean = new Gson().fromJson(json.toString(), CloseOrderBean.class);

                } catch (JsonSyntaxException ex) {
                }
                if (verificationBean != null && closeOrderBean != null) {

                    //核销类型
                    int type = verificationBean.getData().getType();

                    // DetalisActivity gets the seller id and the code as strings plus the whole
                    // CloseOrderBean as a Serializable extra.
                    if (type == 1) {
                        //跳转商品
                        Intent intent = new Intent(ConsumerCodeActivity.this, DetalisActivity.class);
                        intent.putExtra("sellerId", String.valueOf(sellerId));
                        intent.putExtra("closerNumber", String.valueOf(closerNumber));
                        Bundle bundles = new Bundle();
                        bundles.putSerializable("closeOrderBean", closeOrderBean);
                        intent.putExtras(bundles);
                        startActivity(intent);
                        finish();
                    } else if (type == 0) {
                        // Only coupon order types 1 and 2 navigate; any other value, like a data
                        // type other than 0 or 1, leaves this screen open with nothing more shown.
                        int couponOrderType = verificationBean.getData().getCouponOrder().getType();
                        if (couponOrderType == 1) {
                            //实体卷码
                            Intent intent = new Intent(ConsumerCodeActivity.this, PhysicalTicketActivity.class);
                            // Both coupon branches send the same VerificationBean; only the code
                            // extra, "1" or "2", tells the target screen which case it is.
                            intent.putExtra("code", "1");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("verificationBean", verificationBean);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        } else if (couponOrderType == 2) {
                            //预约卷码
                            Intent intent = new Intent(ConsumerCodeActivity.this, PhysicalTicketActivity.class);
                            intent.putExtra("code", "2");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("verificationBean", verificationBean);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        }
                    }
                } else {
                    // Reached when either parse failed; the screen closes without a message.
                    finish();
                }
            } else {
                showErrorMsg(status, json);
            }
        } else {
            this.showErrorMsg(status, json);
        }
    }
}
