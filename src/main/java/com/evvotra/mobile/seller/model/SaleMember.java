/*
 * Fills a sales member's name, avatar and id from JSON, keeping empty or zero defaults for missing
 * keys or null input.
 */
package com.evvotra.mobile.seller.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SaleMember implements Serializable {
    public String name = "";
    public String avatar = "";
    public long id = 0;

    public SaleMember(JSONObject json) throws JSONException {
        if (json == null) return;
        // The name field comes from the "nickName" key, not "name".
        name = json.optString("nickName", "");
        avatar = json.optString("avatar", "");
        // optLong returns 0 when "id" is absent or not numeric.
        id = json.optLong("id", 0);
    }
}
