/*
 * Holds the status code, message and extra values returned by server calls, filled by one of
 * several parse methods that each read a different set of JSON keys into the same public fields. A
 * caller picks the method that matches the response it got; each reads only its own keys, so
 * fields it does not touch keep whatever an earlier call or assignment left. Absent or JSON-null
 * keys become empty strings, except the login code, which falls back to "0".
 */
package com.alneto.aiqu.domain;

import android.content.Context;

import com.alneto.aiqu.myinterface.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 存储访问接口后返回数据码及附加信息
 */
public class ResultCode implements JsonParseInterface {

    /**
     * Nothing resets these between parse calls, so on a reused instance the fields a parse method
     * skips still hold values from the previous response.
     */
    public String code;
    public String msg;
    public String url;
    public String data;
    public String uid;
    public String username;
    public String password;
    public String nickname;
    public String orderid;


    @Override
    public String getShotName(){
        return null;
    }

    @Override
    public JSONObject buildJson(Context context) {
        return null;
    }

    @Override
    public void parseJson(JSONObject obj) {

    }

    public void regJson(JSONObject obj) {
        try {
            // regJson and parseAlipayJson both read "z" and "b", but regJson stores "b" as
            // username while parseAlipayJson stores it as msg.
            code = obj.isNull("z")  ? "" : obj.getString("z");

            username = obj.isNull("b")  ? "" : obj.getString("b");

            password = obj.isNull("c")  ? "" : obj.getString("c");

            msg = obj.isNull("d")  ? "" : obj.getString("d");


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void parseTTBJson(JSONObject obj) {
        try {
            code = obj.isNull("a") ? "" : obj.getString("a");
            msg = obj.isNull("b") ? "" : obj.getString("b");
            data = obj.isNull("c") ? "" : obj.getString("c");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void parseWXJson(JSONObject obj) {
        try {
            code = obj.isNull("code") ? "" : obj.getString("code");
            data = obj.isNull("data") ? "" : obj.getString("data");
            msg = obj.isNull("msg") ? "" : obj.getString("msg");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void parseAlipayJson(JSONObject obj) {
        try {
            code = obj.isNull("z") ? "" : obj.getString("z");
            msg = obj.isNull("b") ? "" : obj.getString("b");
            data = obj.isNull("c") ? "" : obj.getString("c");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void parseGetMallJson(JSONObject obj) {
        try {
            code = obj.isNull("a") ? "" : obj.getString("a");
            msg = obj.isNull("b") ? "" : obj.getString("b");
            data = obj.isNull("c") ? "" : obj.getString("c");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    public void parseOrderidJson(JSONObject obj) {
        try {
            msg = obj.isNull("b") ? "" : obj.getString("b");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void parseLoginJson(JSONObject obj) {
        try {
            // Example: {"z":"1","b":"ok"} gives code "1" and username "ok", while msg stays ""
            // because this method reads the message from "x", not "b"; with no "z" key, code
            // becomes "0".
            code = obj.isNull("z")  ? "0" : obj.getString("z");
            username = obj.isNull("b")  ? "" : obj.getString("b");
            password = obj.isNull("c")  ? "" : obj.getString("c");
            msg = obj.isNull("x") ? "" : obj.getString("x");
            uid = obj.isNull("uu") ? "" : obj.getString("uu");
            nickname = obj.isNull("r")  ? "" : obj.getString("r");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
