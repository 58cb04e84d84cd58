/*
 * Each test opens a coupon by its code through the same lookup as WriteOffByCodeTest, checks the
 * "code" extra ("1" single, "2" multiple), and then drives PhysicalTicketActivity. A successful
 * write-off finishes the screen and opens AdministrationCouponActivity_. The posted record is then
 * read back over plain HTTP with the logged-in token through get(). Local checks such as stock,
 * tier, amount limit and an empty network report show as toasts without finishing the screen.
 */
package com.evvotra.mobile.seller.common.richscan;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvotra.mobile.seller.Backend;
import com.evvotra.mobile.seller.MyApp;
import com.evvotra.mobile.seller.R;
import com.evvotra.mobile.seller.common.home.AdministrationCouponActivity_;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 优惠券核销: 单次券(code 1)按折扣算价并下单, 不满使用金额时后台拒绝; 多次券(code 2)超过剩余数量、低于阶梯金额都不下单.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponRedemptionTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
        Backend.login();
    }

    /**
     * Fails early if the lookup routed the code to the wrong coupon type, before any field is
     * typed.
     */
    private static PhysicalTicketActivity open(String code, String expectedType) {
        Intent intent = WriteOffByCodeTest.lookUp(code);
        assertEquals(expectedType, intent.getStringExtra("code"));
        return Robolectric.buildActivity(PhysicalTicketActivity.class, intent).setup().get();
    }

    /**
     * Sets the text directly, so whatever the screen derives from its fields is read after this
     * change.
     */
    private static void type(PhysicalTicketActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void singleCouponSendsDiscountedPrice() throws Exception {
        PhysicalTicketActivity a = open("900001", "1");
        // A 9.0折 label means a 0.9 multiplier, which is used in the price sums below.
        assertEquals("9.0折", text(a, R.id.physical_text_discount));
        // 满50元可用: 30 is refused by the backend, the coupon stays unused
        type(a, R.id.physical_edit_money, "30");
        type(a, R.id.physical_edit_NotDiscount, "0");
        a.findViewById(R.id.physical_verification).performClick();
        // The refusal comes back from the server, so the toast has to be polled for; the screen
        // staying open shows that nothing was written off.
        Backend.waitFor(() -> "未满足优惠券使用条件".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, a.isFinishing());

        type(a, R.id.physical_edit_money, "100");
        type(a, R.id.physical_edit_NotDiscount, "20");
        // (100 - 20) x 0.9 + 20
        assertEquals("92", text(a, R.id.physical_text_price));
        a.findViewById(R.id.physical_verification).performClick();
        Backend.waitFor(a::isFinishing);
        assertEquals(AdministrationCouponActivity_.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The first row of the coupon order list is the newest write-off, so it holds the order
        // just made.
        JSONObject row = get("/api/seller/na/app/seller/order/coupon?page=1&num=10")
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals(7001, row.getLong("couponOrderId"));
        assertEquals(100.0, row.getDouble("amount"), 0.001);
        assertEquals(20.0, row.getDouble("noDiscountMoney"), 0.001);
        assertEquals(92.0, row.getDouble("payMoney"), 0.001);

        AdministrationCouponActivity_ admin = Robolectric.buildActivity(AdministrationCouponActivity_.class).setup().get();
        RecyclerView list = admin.findViewById(R.id.recyclerview);
        // Waits for the adapter, all three rows and at least one laid-out child before row 0 is
        // read.
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0);
        View first = list.getChildAt(0);
        assertEquals("券名称：满50减5", ((TextView) first.findViewById(R.id.tv_couponname)).getText().toString());
    }

    @Test
    public void multipleCouponRefusesTooManyAndTooLittle() {
        PhysicalTicketActivity a = open("900002", "2");
        // With 5 uses left, asking for 6 is refused; the toast is read without waiting, so this
        // check happens before any request.
        assertEquals("剩余5次", text(a, R.id.physical_textTicket));
        type(a, R.id.physical_edit_money, "200");
        type(a, R.id.physical_text_validCount, "6");
        a.findViewById(R.id.physical_verification).performClick();
        assertEquals("数量必须小于库存", ShadowToast.getTextOfLatestToast());

        // the tier for 2 needs at least 100
        type(a, R.id.physical_edit_money, "50");
        type(a, R.id.physical_text_validCount, "2");
        a.findViewById(R.id.physical_verification).performClick();
        // No activity started and the screen still open show that the tier check stopped the
        // order.
        assertEquals("还需买单金额必须大于100", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(false, a.isFinishing());
    }

    @Test
    public void decimalAmountAtTheLimitIsRefused() {
        PhysicalTicketActivity single = open("900001", "1");
        // 99999.5 is refused for both coupon types, and the button stays enabled afterward.
        type(single, R.id.physical_edit_money, "99999.5");
        type(single, R.id.physical_edit_NotDiscount, "0");
        single.findViewById(R.id.physical_verification).performClick();
        assertEquals("金额过大", ShadowToast.getTextOfLatestToast());
        assertEquals(true, single.findViewById(R.id.physical_verification).isEnabled());

        // Clears the first toast, so the second check cannot pass on the earlier message.
        ShadowToast.reset();
        PhysicalTicketActivity multiple = open("900002", "2");
        type(multiple, R.id.physical_edit_money, "99999.5");
        type(multiple, R.id.physical_text_validCount, "1");
        multiple.findViewById(R.id.physical_verification).performClick();
        assertEquals("金额过大", ShadowToast.getTextOfLatestToast());
        assertEquals(true, multiple.findViewById(R.id.physical_verification).isEnabled());
    }

    @Test
    public void singleCouponPostsDecimalAmountsAsTyped() throws Exception {
        PhysicalTicketActivity a = open("900001", "1");
        // Decimal amounts must arrive as typed; the checks allow 0.001 for double rounding.
        type(a, R.id.physical_edit_money, "60.1");
        type(a, R.id.physical_edit_NotDiscount, "10.2");
        a.findViewById(R.id.physical_verification).performClick();
        Backend.waitFor(a::isFinishing);
        JSONObject row = lastWriteOff();
        assertEquals(60.1, row.getDouble("amount"), 0.001);
        assertEquals(10.2, row.getDouble("noDiscountMoney"), 0.001);
    }

    @Test
    public void retryAfterAFailedSendPostsTheTypedAmount() throws Exception {
        PhysicalTicketActivity a = open("900001", "1");
        type(a, R.id.physical_edit_money, "60");
        type(a, R.id.physical_edit_NotDiscount, "10");
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the first click only shows the network toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        a.findViewById(R.id.physical_verification).performClick();
        Backend.waitFor(() -> "网络不可用，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));

        shadowOf(cm).setActiveNetworkInfo(online);
        // The second click, made after going back online, must post the same typed 60 and 10.
        a.findViewById(R.id.physical_verification).performClick();
        Backend.waitFor(a::isFinishing);
        JSONObject row = lastWriteOff();
        assertEquals(7001, row.getLong("couponOrderId"));
        assertEquals(60.0, row.getDouble("amount"), 0.001);
        assertEquals(10.0, row.getDouble("noDiscountMoney"), 0.001);
        // (60 - 10) x 0.9 + 10
        assertEquals(55.0, row.getDouble("payMoney"), 0.001);
    }

    @Test
    public void multipleCouponPostsTypedAmountsAndDiscount() throws Exception {
        // A multiple coupon with a 7.0折 discount, which must be posted as 0.7.
        PhysicalTicketActivity a = open("900005", "2");
        assertEquals("7.0折", text(a, R.id.physical_text_discount));
        type(a, R.id.physical_edit_money, "60.1");
        type(a, R.id.physical_edit_NotDiscount, "10.2");
        type(a, R.id.physical_text_validCount, "1");
        a.findViewById(R.id.physical_verification).performClick();
        Backend.waitFor(a::isFinishing);
        JSONObject row = lastWriteOff();
        assertEquals(60.1, row.getDouble("amount"), 0.001);
        assertEquals(10.2, row.getDouble("noDiscountMoney"), 0.001);
        assertEquals(0.7, row.getDouble("discount"), 0.001);
    }

    /** The newest coupon write-off as the stand-in recorded it. */
    private static JSONObject lastWriteOff() throws Exception {
        return get("/api/seller/na/app/seller/order/coupon?page=1&num=10")
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
    }

    /**
     * Builds the URL from the base that Backend.start() returns plus the path, and sends the
     * current login's token. It reads the whole body as UTF-8 JSON and always disconnects in
     * finally; WriteOffByCodeTest uses it too.
     */
    static JSONObject get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.start() + path).openConnection();
        c.setRequestProperty("token", MyApp.sUserObject.token);
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } finally {
            c.disconnect();
        }
    }
}
