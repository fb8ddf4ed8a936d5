/*
 * Keeps three lookup tables from a text key to data: full pinyin, pinyin initials and the original
 * Chinese text, each filled by its own put method. search scans all three for keys containing the
 * query and merges the hits without duplicates.
 */
package com.zalveno.frame.model;

import com.zalveno.frame.util.PinyinUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Search<T> {

    /**
     * A repeated key replaces the earlier data, so two strings with the same pinyin keep only the
     * last one.
     */
    private Map<String, T> fullPy = new HashMap<String, T>();
    private Map<String, T> firstPy = new HashMap<String, T>();
    private Map<String, T> hanzi = new HashMap<String, T>();

    /**
     * 传入全拼和数据
     *
     * @param str   汉字
     * @param data1 数据
     */
    public void putFullPy(String str, T data1) {
        this.fullPy.put(PinyinUtil.toPinyin(str), data1);
    }

    /**
     * 传入首字母和数据
     *
     * @param str   汉字
     * @param data2 数据
     */
    public void putFirstPy(String str, T data2) {
        this.firstPy.put(PinyinUtil.toPinyinInitials(str), data2);
    }

    /**
     * 传入汉字和数据
     *
     * @param hz 汉字
     * @param d  数据
     */
    public void putHanzi(String hz, T d) {
        this.hanzi.put(hz, d);
    }

    /**
     * 返回全拼数据
     *
     * @return 全拼
     */
    public Map<String, T> getFullPy() {
        return fullPy;
    }

    /**
     * 返回简拼数据
     *
     * @return 简拼
     */
    public Map<String, T> getFirstPy() {
        return firstPy;
    }

    /**
     * 返回汉字数据
     *
     * @return 汉字
     */
    public Map<String, T> getHanzi() {
        return hanzi;
    }

    /**
     * Initials matches come first, then full pinyin, then text; order inside each map follows
     * HashMap iteration, not insertion. An empty query matches every key, and null throws.
     */
    public List<T> search(String str) {
        Set<Map.Entry<String, T>> entrieSet = firstPy.entrySet();
        List<T> result = new ArrayList<T>();
        for (Map.Entry<String, T> entry : entrieSet) {
            String key = entry.getKey();
            if (key.contains(str)) {
                // The duplicate check uses equals over the list, so each data object appears once
                // even when several keys match.
                if (!result.contains(entry.getValue()))
                    result.add(entry.getValue());
            }
        }

        for (Map.Entry<String, T> entry : fullPy.entrySet()) {
            if (entry.getKey().contains(str)) {
                if (!result.contains(entry.getValue()))
                    result.add(entry.getValue());
            }
        }
        for (Map.Entry<String, T> entry : hanzi.entrySet()) {
            if (entry.getKey().contains(str)) {
                if (!result.contains(entry.getValue()))
                    result.add(entry.getValue());
            }
        }
        return result;
    }
}
