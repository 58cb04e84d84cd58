/*
 * Holds a logged-in user's id, names, token and avatar, built from a fastjson object plus a
 * separately passed token. The avatar comes from the "shop" list inside "pics", parsed with
 * org.json, while tipsUpdate is never set from JSON and starts true.
 */
package com.evvotra.mobile.seller.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;

/**
 *  Describe: 用户登录信息
 *  UserObject用户登录信息类
 *
 */
public class UserObject implements Serializable {
    public long id = 0;
    public String avatar = "";
    public String name = "";
    public String eName = "";
    public String token = "";
    public boolean tipsUpdate=true;

    public boolean isTipsUpdate() {
        return tipsUpdate;
    }

    public void setTipsUpdate(boolean tipsUpdate) {
        this.tipsUpdate = tipsUpdate;
    }

    public UserObject() {
    }

    public UserObject(JSONObject json, String token) {
        // A null object returns before the token is stored, so the token argument is dropped and
        // every field keeps its default.
        if(json == null){
            return;
        }
        // fastjson's getLong gives a Long that is null when the key is absent, so id then stays 0.
        if (json.getLong("id")!=null) {
            this.id = json.getLong("id");
        }
        this.token = token;
        // Unlike id, the names are assigned with no null check.
        this.name = json.getString("name");
        this.eName = json.getString("eName");
        JSONObject pics = json.getJSONObject("pics");
        String shopJsonStr = pics == null ? "[]" : pics.getString("shop");
        JSONArray shopArray=null;
        org.json.JSONObject jsonUrlObject=null;
        try {
            // The avatar is the "url" of the first shop picture. No pics entry, an empty or an
            // unparsable array leaves it "".
            shopArray= new JSONArray(shopJsonStr);
            if(shopArray.length()>0){
                jsonUrlObject= shopArray.optJSONObject(0);
                this.avatar=jsonUrlObject.optString("url","");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * tipsUpdate is left out of the text.
     */
    @Override
    public String toString() {
        return "UserObject{" +
                "id=" + id +
                ", avatar='" + avatar + '\'' +
                ", name='" + name + '\'' +
                ", eName='" + eName + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
