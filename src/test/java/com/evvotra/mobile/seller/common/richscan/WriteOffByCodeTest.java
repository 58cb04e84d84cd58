/*
 * Checks write-off by consumer code. lookUp() types a code on ConsumerCodeActivity_, clicks the
 * charge button and polls for the activity that starts, and CouponRedemptionTest reuses it. A
 * goods-order code opens DetalisActivity, which writes the order off and moves to order
 * management; a second write-off with the same intent is refused. An empty code, an already used
 * code and a closer name containing & are also covered, the last read back from the
 * finished-orders list.
 */
package com.evvotra.mobile.seller.common.richscan;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evvotra.mobile.seller.Backend;
import com.evvotra.mobile.seller.MyApp;
import com.evvotra.mobile.seller.R;
import com.evvotra.mobile.seller.common.home.AdministrationOrderActivity_;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 消费码核销: 输入码 -> 订单详情 -> 核销 -> 订单管理; 再核销一次被拒.
 */
@RunWith(RobolectricTestRunner.class)
public class WriteOffByCodeTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
        Backend.login();
    }

    /** Types the code and returns the screen the lookup opened (null while none). */
    static Intent lookUp(String code) {
        Activity activity = Robolectric.buildActivity(ConsumerCodeActivity_.class).setup().get();
        ((EditText) activity.findViewById(R.id.ConsumerCodeEd)).setText(code);
        activity.findViewById(R.id.consumer_charge).performClick();
        // A one-slot array holds the intent because the lambda cannot assign a local;
        // getNextStartedActivity takes the intent off the queue, so it is kept on the first hit.
        Intent[] next = new Intent[1];
        Backend.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void goodsOrderCodeIsWrittenOffOnce() {
        // An empty code is refused at once with a toast, and no screen opens.
        Activity empty = Robolectric.buildActivity(ConsumerCodeActivity_.class).setup().get();
        empty.findViewById(R.id.consumer_charge).performClick();
        assertEquals("消费码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(empty).getNextStartedActivity());

        Intent detail = lookUp("800002");
        assertEquals(DetalisActivity.class.getName(), detail.getComponent().getClassName());
        DetalisActivity first = Robolectric.buildActivity(DetalisActivity.class, detail).setup().get();
        assertEquals("订单号 SO5002", ((TextView) first.findViewById(R.id.detalis_code1)).getText().toString());
        assertEquals("实付金额: 30.00", ((TextView) first.findViewById(R.id.finalMoney)).getText().toString());
        first.findViewById(R.id.detalis_button).performClick();
        Backend.waitFor(first::isFinishing);
        assertEquals(AdministrationOrderActivity_.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // The same detail intent is reused, so the second write-off targets the order that was
        // just closed.
        DetalisActivity again = Robolectric.buildActivity(DetalisActivity.class, detail).setup().get();
        again.findViewById(R.id.detalis_button).performClick();
        Backend.waitFor(() -> "核销码无效或者已经核销".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void usedCodeShowsTheRefusal() {
        Activity activity = Robolectric.buildActivity(ConsumerCodeActivity_.class).setup().get();
        ((EditText) activity.findViewById(R.id.ConsumerCodeEd)).setText("800001");
        activity.findViewById(R.id.consumer_charge).performClick();
        Backend.waitFor(() -> "该核销码已使用".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The charge button is enabled again after the refusal.
        assertEquals(true, activity.findViewById(R.id.consumer_charge).isEnabled());
    }

    @Test
    public void closerNameWithAmpersandIsRecordedWhole() throws Exception {
        // The name is set before the lookup, so the write-off records it as the closer.
        MyApp.sUserObject.name = "鲜果&小铺";
        DetalisActivity detail = Robolectric.buildActivity(DetalisActivity.class, lookUp("800002")).setup().get();
        detail.findViewById(R.id.detalis_button).performClick();
        Backend.waitFor(detail::isFinishing);

        JSONArray done = CouponRedemptionTest.get("/api/seller/na/app/seller/order/list?status=2&page=1&num=10")
                .getJSONObject("data").getJSONArray("list");
        // Stays null if SO5002 is missing from the finished list, which makes the assertion fail;
        // a name cut at the & would not match either.
        String closer = null;
        for (int i = 0; i < done.length(); i++) {
            if ("SO5002".equals(done.getJSONObject(i).getString("code"))) {
                closer = done.getJSONObject(i).getString("closer");
            }
        }
        assertEquals("鲜果&小铺", closer);
    }
}
