/*
 * Wraps a JSON response string, using errcode as the status code and errmsg as the message.
 * Parsing happens once, in the constructor. If it fails, jsonObject stays null, and each accessor
 * that reads it catches the exception and returns its default: null, 0 or -999.
 */
package com.zalveno.frame.base;

import com.zalveno.frame.util.JsonUtil;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiResult {
    private String codeKey = "errcode";
    private String msgKey = "errmsg";
    private String json;//原始json数据
    private JSONObject jsonObject;//jsonObject实例


    public ApiResult(String json) {
        this.json = json;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getJson() {
        return json;
    }

    public int getCode() {
        // -999 marks a missing, non-numeric or unparsed code, and isSuccess checks for exactly
        // this value.
        int result = -999;
        try {
            result = jsonObject.getInt(codeKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getValue(String key) {
        String val = null;
        try {
            val = jsonObject.get(key).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getMessage() {
        String message = null;
        try {
            message = jsonObject.getString(msgKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    public <T> T getList(String key, TypeToken<T> typeToken) {
        try {
            JSONArray array = jsonObject.getJSONArray(key);

            // The array is serialized back to text and passed to JsonUtil with the TypeToken, so
            // generic element types are kept.
            return array == null ? null : JsonUtil.fromJsonType(array.toString(), typeToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public <T> T getObject(String key, Class<T> clazz) {
        try {
            JSONObject obj = jsonObject.getJSONObject(key);
            return obj == null ? null : JsonUtil.fromJson(obj.toString(), clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getInt(String key) {
        int val = 0;
        try {
            // This is a direct cast rather than getInt, so only values parsed as Integer pass. A
            // Long, Double or numeric string falls back to 0.
            val = ((Integer) jsonObject.get(key)).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public boolean isSuccess() {
        // Success needs a readable code equal to 0. For example, errcode 0 gives true, while
        // errcode 1 or a missing errcode gives false.
        if (getCode() != -999) {
            return (getCode() == 0);
        }
        return false;
    }
}
