/*
 * Stores and reads single values in the private SharedPreferences file share_data, choosing the
 * typed setter or getter from the runtime class of the value passed. putPref and removePref both
 * finish through EditorCompat, which calls apply by reflection when the Editor has it and
 * otherwise commits synchronously. getPref uses its value argument both as the type selector and
 * as the default returned for a missing key.
 */
package com.zalveno.frame.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 描述: 存储工具,可以存储string,int,boolean,float,long
 */
public class PrefsUtil {

    /**
     * 描述: 按照类型存进对应的类型
     *
     * @param context Context
     * @param key     String(key键)
     * @param value   Object(值)
     */
    public static void putPref(Context context, String key, Object value) {

        SharedPreferences settings = context.getSharedPreferences(
                "share_data", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();

        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {

            editor.putFloat(key, (Float) value);

        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Null is saved as a single space and any other unsupported type as its toString text,
            // so reading these back needs a String default.
            if (value == null) {
                editor.putString(key, " ");
            } else {
                editor.putString(key, value.toString());
            }

        }

        // Nothing put into the editor is saved until this call.
        EditorCompat.applyEditor(editor);

    }

    /**
     * 描述: 获取存入的值
     *
     * @param context Context
     * @param key     String(key键)
     * @param value   Object(值)
     * @return Object
     */
    public static Object getPref(Context context, String key, Object value) {
        SharedPreferences settings = context.getSharedPreferences(
                "share_data", Context.MODE_PRIVATE);

        // Stays null when the default is null or of an unsupported type, even if the key exists.
        Object result = null;
        if (value instanceof String) {
            result = settings.getString(key, (String) value);
        } else if (value instanceof Integer) {
            // The default's type must match the stored type; getInt on a key saved as a String
            // throws ClassCastException.
            result = settings.getInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            result = settings.getBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            result = settings.getFloat(key, (Float) value);
        } else if (value instanceof Long) {
            result = settings.getLong(key, (Long) value);
        }
        return result;
    }

    /**
     * 描述: 清理指定key
     *
     * @param context Context
     * @param key     String
     */
    public static void removePref(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(
                "share_data", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();

        editor.remove(key);

        EditorCompat.applyEditor(editor);
    }

    private static class EditorCompat {
        /**
         * Looked up once when the nested class first loads; null means the Editor has no apply
         * method.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // fall through
            }
            return null;
        }

        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    // apply updates the in-memory values at once and writes to disk in the
                    // background.
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException unused) {
                // fall through
            } catch (IllegalAccessException unused) {
                // fall through
            } catch (InvocationTargetException unused) {
                // fall through
            }
            // Reached when apply is missing or its reflective call fails; commit writes
            // synchronously on the calling thread.
            editor.commit();
        }

    }
}
