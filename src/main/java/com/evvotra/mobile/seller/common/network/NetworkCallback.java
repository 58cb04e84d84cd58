package com.evvotra.mobile.seller.common.network;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * flag identifies a request. parseJson later receives its outcome.
 */
public interface NetworkCallback {
    void getNetwork(String url, String flag);
    void parseJson(int status,JSONObject msg, String url, int location, Object obj)
            throws JSONException;
}
