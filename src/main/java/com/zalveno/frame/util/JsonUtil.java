/*
 * Wraps one shared Gson instance for JSON conversion; the parse methods print the exception and
 * return null on malformed input, so null means either bad JSON or a JSON null.
 */
package com.zalveno.frame.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 描述: JSon工具类
 */
@SuppressWarnings("unchecked")
public class JsonUtil {

    private static Gson gson = new Gson();

    /**
     * TypeToken keeps generic arguments, e.g. new TypeToken<List<String>>(){} makes the elements
     * parse as String.
     */
    public static <T> T fromJsonType(String json, TypeToken<T> type) {
        try {
            return gson.fromJson(json, type.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

}
