/*
 * Copies one ad's title, two pictures and a target type/value pair from an org.json object into
 * Serializable string fields.
 */
package com.evvotra.mobile.seller.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Ad implements Serializable{
    public String title = "";
    public String pic = "";
    public String pic2 = "";
    public String target_type = "";
    public String target_value = "";

    public Ad(JSONObject json) throws JSONException {
        // A null object leaves every field empty, and optString also gives "" for any missing key.
        if (json == null) return;
        // JSON keys differ from field names: "name" fills title, and "targetType" and
        // "targetValue" fill the underscored fields.
        title = json.optString("name", "");
        pic = json.optString("picture", "");
        pic2 = json.optString("picture2", "");
        target_type = json.optString("targetType", "");
        target_value = json.optString("targetValue", "");
    }
}
