/*
 * parseJson reads an object's fields from a JSONObject, and buildJson writes them back out using a
 * Context.
 */
package com.alneto.aiqu.myinterface;

import android.content.Context;

import org.json.JSONObject;

public interface JsonParseInterface {


    String getShotName();

    void parseJson(JSONObject jsonObject);

    JSONObject buildJson(Context context);

}
