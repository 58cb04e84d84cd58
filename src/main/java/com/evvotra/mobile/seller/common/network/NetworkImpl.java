/*
 * Sends a page's requests through the shared MyAsyncHttpClient and turns every result (success,
 * HTTP failure or no network) into one call of NetworkCallback.parseJson with a status, a JSON
 * body, the tag, an id and a caller object. loadData rewrites the url with hostOf and picks the
 * HTTP verb. On success it runs countPage before the callback, so the paging record is already
 * current when the page reads it. Paging is kept per tag in mPages: setPageData or
 * getNextPageNetwork create a record, each code-0 reply that has items moves its page on, and
 * initSetting drops all records.
 */
package com.evvotra.mobile.seller.common.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evvotra.mobile.seller.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the requests of a page and hands each reply to its NetworkCallback.parseJson on the main
 * thread: status is the envelope's "code" (0 success), 401 when the login is not valid, 666 when
 * there is no network, and for a failed connection the HTTP status (503 when none) with a
 * "message".
 */
public class NetworkImpl {

    /**
     * 后台地址替换（默认关闭）: e.g. "http://127.0.0.1:8088" sends every request's scheme and host
     * there, the path and query stay. Default from the system property "seller.backend".
     */
    public static String sHostOverride = System.getProperty("seller.backend");

    /**
     * 666 lies outside the HTTP status range, so parseJson can tell an offline call apart from any
     * server reply.
     */
    public static final int NO_NETWORK = 666;
    /**
     * Used whenever there is no usable status: a body that is not JSON, an envelope without code,
     * or a failure with statusCode 0.
     */
    public static final int CONNECT_FAIL = 503;

    public enum Request {
        Get, Post, Put, Delete
    }

    private static final String CONTENT_TYPE = "application/json;charset=UTF-8";

    private final Context mContext;
    private final NetworkCallback mCallback;
    /**
     * Bound to the main looper, so noNetWorkCallBack reaches parseJson on the same thread as the
     * network replies.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    // 每个 tag 的分页记录
    private final HashMap<String, PageInfo> mPages = new HashMap<>();

    public NetworkImpl(Context context, NetworkCallback callback) {
        this.mContext = context;
        this.mCallback = callback;
    }

    /**
     * Forgets every page record, so the next paged request starts at page 1.
     */
    public void initSetting() {
        mPages.clear();
    }

    public boolean isLoadingFirstPage(String tag) {
        PageInfo pageInfo = mPages.get(tag);
        // A tag with no record counts as a first page, so requests that are not paged report true.
        return pageInfo == null || pageInfo.isNewRequest;
    }

    public boolean isLoadingLastPage(String tag) {
        PageInfo pageInfo = mPages.get(tag);
        return pageInfo != null && pageInfo.isLoadingLastPage();
    }

    /**
     * isFirstPage true starts the tag over from page 1; false marks the coming request as a next page.
     */
    public void setPageData(String tag, boolean isFirstPage) {
        PageInfo pageInfo = mPages.get(tag);
        // false keeps an existing record and its page count; a missing record is created in either
        // case, so the flag always has a place to be stored.
        if (pageInfo == null || isFirstPage) {
            pageInfo = new PageInfo();
            mPages.put(tag, pageInfo);
        }
        pageInfo.isNewRequest = isFirstPage;
    }

    /**
     * Requests the tag's next page (url plus page=N) through the callback's getNetwork; nothing
     * once the last page has come.
     */
    public void getNextPageNetwork(String url, String tag) {
        PageInfo pageInfo = mPages.get(tag);
        if (pageInfo == null) {
            pageInfo = new PageInfo();
            mPages.put(tag, pageInfo);
        }
        if (pageInfo.isLoadingLastPage()) {
            return;
        }
        // isNewRequest stays true only while page is still 1, that is, until a reply with items
        // has moved the counter on.
        pageInfo.isNewRequest = pageInfo.page == 1;
        // Joins page=N with the right separator: "list" becomes "list?page=2", "list?a=1" becomes
        // "list?a=1&page=2", and "list?" or "list?a=1&" get no extra separator.
        String pageUrl = url + (url.contains("?") ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?")
                + "page=" + pageInfo.page;
        // The built url goes back to the callback's getNetwork; this method does not send it
        // itself.
        mCallback.getNetwork(pageUrl, tag);
    }

    public void loadData(String url, HttpEntity entity, final String tag, final int id,
                         final Object depend, Request type) {
        final String target = hostOf(url);
        MyAsyncHttpClient client = MyAsyncHttpClient.createClient(mContext);
        // Passing the main looper makes the library post onSuccess and onFailure to the main
        // thread, and callBack relies on that.
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler(Looper.getMainLooper()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                JSONObject json = parse(responseBody);
                if (json == null) {
                    // An empty or non-JSON 2xx body is reported as 503 with the standard failure
                    // message.
                    callBack(CONNECT_FAIL, failMessage(CONNECT_FAIL), tag, id, depend);
                } else {
                    countPage(tag, json);
                    // An envelope without code is treated as 503; for example, {"code":0,...}
                    // gives status 0.
                    callBack(json.optInt("code", CONNECT_FAIL), json, tag, id, depend);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("NetClient:", "fail <" + target + "> " + statusCode + " " + error);
                JSONObject json = parse(responseBody);
                int status;
                // 401 takes priority over any code in the body, so an invalid login is always
                // reported the same way.
                if (statusCode == 401) {
                    status = 401;
                } else if (json != null && json.has("code")) {
                    status = json.optInt("code", statusCode);
                } else {
                    // statusCode is 0 when no response arrived, for example on a timeout, and that
                    // becomes 503.
                    status = statusCode > 0 ? statusCode : CONNECT_FAIL;
                }
                // A failure body without message is replaced completely, so its other fields are
                // lost; for example, {"code":10} from a 500 ends up as code 10 with the
                // connect-failure text.
                if (json == null || !json.has("message")) {
                    json = failMessage(status);
                }
                callBack(status, json, tag, id, depend);
            }
        };
        // The tag on both the handler and the handle lets the shared client cancel these requests
        // by tag.
        handler.setTag(tag);
        RequestHandle handle;
        switch (type) {
            case Post:
                handle = client.post(mContext, target, entity, CONTENT_TYPE, handler);
                break;
            case Put:
                handle = client.put(mContext, target, entity, CONTENT_TYPE, handler);
                break;
            case Delete:
                handle = client.delete(mContext, target, entity, CONTENT_TYPE, handler);
                break;
            // Get and any other value take this branch, and the entity is not sent.
            default:
                handle = client.get(mContext, target, handler);
                break;
        }
        handle.setTag(tag);
    }

    /**
     * Offline: parseJson gets 666 and a "message", and nothing is sent.
     */
    public void noNetWorkCallBack(final String tag) {
        final JSONObject json = new JSONObject();
        try {
            json.put("code", NO_NETWORK);
            json.put("message", "网络不可用，请检查网络设置");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 与网络回复一样，稍后在主线程回调
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // id -1 and a null depend show that this reply belongs to no sent request.
                callBack(NO_NETWORK, json, tag, -1, null);
            }
        });
    }

    // 回复已在主线程
    private void callBack(int status, JSONObject json, String tag, int id, Object depend) {
        try {
            // A JSONException thrown while the page reads the reply is logged here and not
            // rethrown.
            mCallback.parseJson(status, json, tag, id, depend);
        } catch (JSONException e) {
            Log.e("NetClient:", "parseJson <" + tag + ">", e);
        }
    }

    // 分页请求的回复：有数据时页数加一，空列表表示已到最后一页
    private void countPage(String tag, JSONObject json) {
        PageInfo pageInfo = mPages.get(tag);
        // Only tags that have a record are paged, and only code 0 moves the counter; an error
        // reply leaves page and hasData unchanged.
        if (pageInfo == null || json.optInt("code", -1) != 0) {
            return;
        }
        JSONObject data = json.optJSONObject("data");
        // Items are read from data.list; a missing data, a missing list or an empty list all count
        // as no data.
        boolean hasData = data != null && data.optJSONArray("list") != null && data.optJSONArray("list").length() > 0;
        pageInfo.hasData = hasData;
        if (hasData) {
            // Example: page 1 returns 10 items, so page becomes 2 and the next getNextPageNetwork
            // asks for page=2; an empty reply then leaves page at 2.
            pageInfo.page++;
        }
    }

    private JSONObject failMessage(int status) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", status);
            // Without a context, the fixed Chinese text is used instead of the string resource.
            json.put("message", mContext == null ? "连接服务器失败" : mContext.getString(R.string.connect_service_fail));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private static JSONObject parse(byte[] body) {
        if (body == null || body.length == 0) {
            return null;
        }
        try {
            // The body is decoded as UTF-8 whatever charset the response declares; a JSON array or
            // malformed text gives null.
            return new JSONObject(new String(body, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The url with its scheme and host replaced by sHostOverride when that is set.
     */
    static String hostOf(String url) {
        // Spaces are escaped even when no override is set.
        String target = url.replace(" ", "%20");
        if (sHostOverride == null || sHostOverride.trim().isEmpty()) {
            return target;
        }
        int start = target.indexOf("://");
        if (start < 0) {
            return target;
        }
        int end = target.indexOf('/', start + 3);
        // With no path, only the trimmed override base is returned.
        String rest = end < 0 ? "" : target.substring(end);
        String base = sHostOverride.trim();
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + rest;
    }
}
