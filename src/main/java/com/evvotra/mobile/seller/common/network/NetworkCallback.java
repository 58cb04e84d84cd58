package com.evvotra.mobile.seller.common.network;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * tag identifies a request. parseJson later receives its outcome.
 */
public interface NetworkCallback {
    void getNetwork(String url, String tag);
    void parseJson(int status, JSONObject json, String tag, int id, Object depend)
            throws JSONException;
}
