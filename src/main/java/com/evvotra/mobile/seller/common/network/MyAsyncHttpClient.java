/*
 * Builds one loopj AsyncHttpClient for the whole app, with a 15 second timeout and no retries, and
 * adds an interceptor that writes getMapHeaders onto every outgoing request. Each request gets a
 * child HttpContext, so requests running at the same time do not share connection state. The
 * headers are rebuilt for every request, so a login or logout takes effect on the next call.
 */
package com.evvotra.mobile.seller.common.network;

import android.content.Context;

import com.evvotra.mobile.seller.BuildConfig;
import com.evvotra.mobile.seller.MyApp;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.ResponseHandlerInterface;

import java.util.HashMap;
import java.util.Map;

import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpRequestInterceptor;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * App-wide http client. Every request carries getMapHeaders(): the User-Agent and the login token
 * (header "token", read when the request goes out).
 */
public class MyAsyncHttpClient extends AsyncHttpClient {

    public static final String TOKEN_HEADER = "token";

    private static MyAsyncHttpClient sClient;

    private MyAsyncHttpClient() {
        super();
        setTimeout(15 * 1000);
        // 不自动重试，避免核销等请求重复提交
        setMaxRetriesAndTimeout(0, 1000);
        ((DefaultHttpClient) getHttpClient()).addRequestInterceptor(new HttpRequestInterceptor() {
            @Override
            public void process(HttpRequest request, HttpContext context) {
                for (Map.Entry<String, String> header : getMapHeaders().entrySet()) {
                    request.setHeader(header.getKey(), header.getValue());
                }
            }
        });
    }

    /**
     * Each request gets its own context over the shared one: the library hands every request the
     * same HttpContext, and requests running at once then fail now and then with "Connection has
     * been shut down".
     */
    @Override
    protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
                                                   HttpUriRequest uriRequest, String contentType,
                                                   ResponseHandlerInterface responseHandler, Context context) {
        // A BasicHttpContext with a parent reads through to the shared context but keeps its own
        // writes, so attributes set by one request stay out of the others.
        return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType,
                responseHandler, context);
    }

    /**
     * One shared client, so cancelRequestsByTAG reaches every request.
     */
    public static synchronized MyAsyncHttpClient createClient(Context context) {
        // synchronized stops two threads that arrive first at the same time from building two
        // clients.
        if (sClient == null) {
            sClient = new MyAsyncHttpClient();
        }
        return sClient;
    }

    public static Map<String, String> getMapHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "EvvotraSeller/" + BuildConfig.VERSION_NAME + " (Android " + android.os.Build.VERSION.RELEASE + ")");
        // The token is read at call time; with no logged-in user or a null token, the header is
        // still sent with an empty value.
        String token = MyApp.sUserObject == null ? "" : MyApp.sUserObject.token;
        headers.put(TOKEN_HEADER, token == null ? "" : token);
        return headers;
    }
}
