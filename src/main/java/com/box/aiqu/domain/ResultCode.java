/*
 * Holds the fields of one server reply as public strings, filled by one of several parse methods,
 * each tied to its own key layout. Each parse method assigns only the fields it names; the others
 * keep whatever they held, so reusing one instance across methods mixes values from different
 * replies. A null or missing key becomes an empty string, except code in parseLoginJson, which
 * falls back to "0".
 */
package com.box.aiqu.domain;

import android.content.Context;

import com.box.aiqu.myinterface.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据协议
 */
public class ResultCode implements JsonParseInterface {

    public String code;
    public String url;
    public String data;
    public String msg;
    public String username;
    public String password;
    public String uid;
    public String nickname;
    public String orderid;

    @Override
    public void parseJson(JSONObject json) {

    }

    public void regJson(JSONObject json) {

        try {
            // Keys read here are z, b, c and d; parseLoginJson shares z, b and c but takes msg
            // from x instead.
            code = json.isNull("z") ? "" : json.getString("z");
            username = json.isNull("b") ? "" : json.getString("b");
            password = json.isNull("c") ? "" : json.getString("c");
            msg = json.isNull("d") ? "" : json.getString("d");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void parseTTBJson(JSONObject json) {
        try {
            code = json.isNull("a") ? "" : json.getString("a");
            msg = json.isNull("b") ? "" : json.getString("b");
            data = json.isNull("c") ? "" : json.getString("c");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void parseWXJson(JSONObject json) {
        try {
            code = json.isNull("code") ? "" : json.getString("code");
            data = json.isNull("data") ? "" : json.getString("data");
            msg = json.isNull("msg") ? "" : json.getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Same layout as parseTTBJson except that code comes from z instead of a.
     */
    public void parseAlipayJson(JSONObject json) {
        try {
            code = json.isNull("z") ? "" : json.getString("z");
            msg = json.isNull("b") ? "" : json.getString("b");
            data = json.isNull("c") ? "" : json.getString("c");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads exactly the same keys into the same fields as parseTTBJson.
     */
    public void parseGetMallJson(JSONObject json) {
        try {
            code = json.isNull("a") ? "" : json.getString("a");
            msg = json.isNull("b") ? "" : json.getString("b");
            data = json.isNull("c") ? "" : json.getString("c");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only msg is written, from key b; code and data are left unchanged.
     */
    public void parseOrderidJson(JSONObject json) {
        try {
            msg = json.isNull("b") ? "" : json.getString("b");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void parseLoginJson(JSONObject json) {
        try {
            // Defaulting to "0" rather than "" means a reply without z still leaves code holding a
            // digit string.
            code = json.isNull("z") ? "0" : json.getString("z");
            username = json.isNull("b") ? "" : json.getString("b");
            password = json.isNull("c") ? "" : json.getString("c");
            msg = json.isNull("x") ? "" : json.getString("x");
            uid = json.isNull("uu") ? "" : json.getString("uu");
            nickname = json.isNull("r") ? "" : json.getString("r");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getShotName() {
        return null;
    }

    @Override
    public JSONObject buildJson(Context context) {
        return null;
    }

}
