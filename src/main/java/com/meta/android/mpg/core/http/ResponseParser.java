/*
 * Turns a response's JSON array, object or string data into a result; shouldParseDataString
 * selects how a wrapped data field is read.
 */
package com.meta.android.mpg.core.http;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ResponseParser {
    Object parse(JSONArray dataArray);
    Object parse(JSONObject dataObject);
    Object parse(String dataString);
    boolean shouldParseDataString();
}
