/*
 * Runs one in-process BackendServer for the Robolectric tests and logs the app in against it.
 * start creates the server lazily but repoints NetworkImpl.sHostOverride on every call. server,
 * reset and login all pass through start, so each of them also redirects the app. waitFor is the
 * polling loop the other tests use to let main-looper callbacks and network replies land.
 */
package com.evvotra.mobile.seller;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.evvotra.mobile.seller.common.network.NetworkImpl;
import com.evvotra.mobile.seller.common.util.forcekill.AppStatusManager;
import com.evvotra.mobile.seller.model.AccountInfo;
import com.evvotra.mobile.seller.model.UserObject;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stub.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * 测试用：进程内启动后台替身 (stub.backend.BackendServer)，并把 NetworkImpl 的请求地址指向它。
 */
public class Backend {
    public static final String ACCOUNT = "13800000000", PASSWORD = "123456";

    /**
     * Static, so one server lives for the whole test JVM and is shared by every test; reset
     * restores its data between tests.
     */
    private static BackendServer server;

    /** Starts the stand-in once on a free loopback port, points NetworkImpl at it, returns its base url. */
    public static synchronized String start() {
        if (server == null) {
            // Port 0 lets the operating system pick a free port, which is read back through
            // baseUrl.
            server = BackendServer.start(0);
        }
        NetworkImpl.sHostOverride = server.baseUrl();
        return server.baseUrl();
    }

    /** The running stand-in (started if needed). */
    public static BackendServer server() {
        start();
        return server;
    }

    /** Restores the seed data; issued tokens stay valid. */
    public static void reset() {
        server().reset();
    }

    /** Logs in as the seed seller through the stand-in and stores the user as the app does. */
    public static void login() {
        login(ACCOUNT);
    }

    /** Logs in as the seed seller with this account (password PASSWORD). */
    public static void login(String account) {
        try {
            String body = post(start() + "/api/user/noa/auth/seller/login",
                    "{\"account\":\"" + account + "\",\"password\":\"" + PASSWORD + "\"}");
            // The reply's data object carries si, a JSON string that fastjson parses into the user
            // fields, and token; optString yields an empty string for a missing key.
            JSONObject data = new JSONObject(body).getJSONObject("data");
            MyApp.sUserObject = new UserObject(JSON.parseObject(data.optString("si")), data.optString("token"));
            AccountInfo.saveAccount(RuntimeEnvironment.getApplication(), MyApp.sUserObject);
            // Status 2 is the value reply401OpensLogin also sets before opening a screen directly.
            AppStatusManager.getInstance().setAppStatus(2);
        } catch (Exception e) {
            // Any failure, from an HTTP error to a missing data key, fails the calling test with
            // the cause attached.
            throw new AssertionError("login at the stand-in failed", e);
        }
    }

    /** Idles the main looper until cond holds; fails after ~10 s. */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling first runs every callback already posted, so a condition that becomes true
            // then is seen on the first pass without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static String post(String url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        try (OutputStream os = c.getOutputStream()) {
            os.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws for an HTTP error status, which login turns into an
        // AssertionError.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            in.transferTo(bo);
            return bo.toString("UTF-8");
        } finally {
            c.disconnect();
        }
    }
}
