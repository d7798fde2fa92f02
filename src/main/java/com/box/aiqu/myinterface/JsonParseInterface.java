/*
 * Contract for objects that build a JSONObject from a Context, give a short name, and read a
 * JSONObject back into themselves.
 */
package com.box.aiqu.myinterface;

import android.content.Context;

import org.json.JSONObject;

public interface JsonParseInterface {

    JSONObject buildJson(Context context);

    //get the name
    String getShotName();

    void parseJson(JSONObject jsonObject);
}
