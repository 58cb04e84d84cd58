/*
 * The test class is itself the NetworkCallback. parseJson stores the status, reply and tag, and
 * get() waits until status is set. get() mirrors the caller's choice: load through NetworkImpl
 * when CheckNetInfo reports a connection, otherwise call noNetWorkCallBack. The cases are success
 * (0 with the caller's tag), a missing token (401), offline (666, with the request count
 * unchanged) and a refused connection (a positive status with a message).
 */
package com.evvotra.mobile.seller.common.network;

import android.content.Context;
import android.net.ConnectivityManager;

import com.evvotra.mobile.seller.Backend;
import com.evvotra.mobile.seller.MyApp;
import com.evvotra.mobile.seller.model.UserObject;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkImplTest implements NetworkCallback {
    /**
     * Used both as the URL prefix and as the tag that must come back unchanged.
     */
    private static final String HOME = "https://api.shop.example/api/seller/na/app/seller/home?";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Boxed so that null means no callback has arrived yet; get() polls on this.
     */
    private Integer status;
    private JSONObject reply;
    private String tag;

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
    }

    /**
     * Left empty; these tests only watch parseJson.
     */
    @Override
    public void getNetwork(String url, String tag) {
    }

    @Override
    public void parseJson(int status, JSONObject json, String tag, int id, Object depend) {
        this.status = status;
        this.reply = json;
        this.tag = tag;
    }

    private void get(String url, String tag) {
        NetworkImpl network = new NetworkImpl(context, this);
        if (CheckNetInfo.isNetConnect(context)) {
            network.loadData(url, null, tag, -1, null, NetworkImpl.Request.Get);
        } else {
            network.noNetWorkCallBack(tag);
        }
        Backend.waitFor(() -> status != null);
    }

    @Test
    public void successReachesParseJsonWithCodeZeroAndTag() throws Exception {
        Backend.login();
        get(HOME + "time=", HOME);
        assertEquals(0, (int) status);
        assertEquals(HOME, tag);
        assertEquals("鲜果小铺", reply.getJSONObject("data").getString("sellerName"));
    }

    @Test
    public void missingTokenGives401() {
        // A fresh UserObject carries no token, and the server answers such a request with 401.
        MyApp.sUserObject = new UserObject();
        get(HOME + "time=", HOME);
        assertEquals(401, (int) status);
        assertTrue(reply.has("message"));
    }

    @Test
    public void offlineGives666AndSendsNothing() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // The request count before and after the call proves that the offline path sent nothing.
        int before = Backend.server().requestCount();
        get(HOME + "time=", HOME);
        assertEquals(666, (int) status);
        assertTrue(reply.has("message"));
        assertEquals(before, Backend.server().requestCount());
    }

    @Test
    public void failedConnectionGivesStatusAndMessage() throws Exception {
        String saved = NetworkImpl.sHostOverride;
        // Binds a free port and then closes it, so connecting to it fails; the override is
        // restored in finally so the other tests are not redirected.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        NetworkImpl.sHostOverride = "http://127.0.0.1:" + closed.getLocalPort();
        closed.close();
        try {
            get(HOME + "time=", HOME);
        } finally {
            NetworkImpl.sHostOverride = saved;
        }
        // Any positive status is accepted here, because only a failure with a message is required.
        assertTrue(status > 0);
        assertTrue(reply.getString("message").length() > 0);
    }
}
