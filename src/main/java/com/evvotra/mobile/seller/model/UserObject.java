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

    /**
     * Reads fastjson input but parses pics.shop with org.json. tipsUpdate is not read and stays
     * true.
     */
    public UserObject(JSONObject str, String token) {
        if(str == null){
            return;
        }
        // getLong gives null for a missing id, so the check keeps id at 0 instead of unboxing
        // null.
        if (str.getLong("id")!=null) {
            this.id = str.getLong("id");
        }
        this.token = token;
        this.name = str.getString("name");
        this.eName = str.getString("eName");
        JSONObject obj = str.getJSONObject("pics");
        String shopJsonStr = obj == null ? "[]" : obj.getString("shop");
        JSONArray jsonArrayNew=null;
        org.json.JSONObject jsonUrlObject=null;
        try {
            // The avatar is the "url" of the first shop picture. No pics entry, an empty or an
            // unparsable array leaves it "".
            jsonArrayNew= new JSONArray(shopJsonStr);
            if(jsonArrayNew.length()>0){
                jsonUrlObject= jsonArrayNew.optJSONObject(0);
                this.avatar=jsonUrlObject.optString("url","");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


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
