/*
 * Mixes small helpers: resolving a message object to text, listing fields, turning an object's
 * non-null fields into a map of String values, and hex-encoding an MD5 digest. toFieldMap relies
 * on getAllFields, which relies on flattenArrays to join a class's own declared fields with those
 * of its direct superclass.
 */
package com.zalveno.frame.util;

import android.content.Context;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 描述: 反射工具
 */
public class ReflectUtil {

    public static String resolveText(Context ctx, Object msg) {
        String text = "";
        if (msg != null) {
            // Only an exact Integer is treated as a string resource id; any other object uses
            // toString, and null throws.
            if (msg.getClass() == Integer.class) {
                text = ctx.getString(Integer.parseInt(String.valueOf(msg)));
            } else {
                text = msg.toString();
            }
        } else {
            throw new RuntimeException("");
        }

        return text;
    }

    /**
     * 将数组转成列表
     *
     * @param input
     * @return
     */
    public static List<Object> flattenArrays(Object[]... input) {
        List<Object> mixed = new ArrayList<Object>();
        for (int i = 0; i < input.length; i++) {
            mixed.addAll(Arrays.asList(input[i]));
        }
        return mixed;
    }

    /**
     * 获取所有字段
     *
     * @param testClass
     * @return
     */
    public static List<Field> getAllFields(Class<?> testClass) {

        Field[] fields = testClass.getDeclaredFields();
        // Reads one level up only, so grandparent fields are left out; the class needs a
        // superclass, since getSuperclass is null for Object and interfaces.
        Field[] fieldSup = testClass.getSuperclass().getDeclaredFields();
        List<Object> mixed = flattenArrays(fields, fieldSup);
        List<Field> list = new ArrayList<Field>();
        for (int i = 0; i < mixed.size(); i++) {
            Field f = (Field) mixed.get(i);
            list.add(f);
        }

        return list;
    }

    /**
     * 将对象的字段封装为map
     *
     * @param object
     * @return
     */
    public static HashMap<String, Object> toFieldMap(Object object) {

        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        if (object == null)
            return paramsMap;

        // An exception on any field ends the loop, and the entries gathered so far are returned.
        try {

            List<Field> list = getAllFields(object.getClass());
            Object value = null;
            String key = null;
            for (int i = 0; i < list.size(); i++) {

                Field f = list.get(i);

                key = f.getName();
                // Allows private fields to be read; static fields are included too and read from
                // the class.
                f.setAccessible(true);
                value = f.get(object);
                if (value != null) {
                    // Parent fields come later in the list, so a parent field with the same name
                    // as a subclass field overwrites its entry.
                    paramsMap.put(key, value.toString());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return paramsMap;
    }

    /**
     * 描述: 计算字符串摘要的十六进制形式
     *
     * @param str
     * @return String
     */
    public static String digestHex(String str) {
        String result = new String();
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes());
            byte[] b = md.digest();
            int i;
            StringBuffer sb = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                // Java bytes are signed; adding 256 maps e.g. -1 to 255, printed as ff.
                if (i < 0) {
                    i += 256;
                }
                // Pads values below 16 to two digits, e.g. 10 becomes 0a, so a successful result
                // is 16 x 2 = 32 hex chars.
                if (i < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(i));
            }
            result = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return result;
    }
}
