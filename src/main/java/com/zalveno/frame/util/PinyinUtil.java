package com.zalveno.frame.util;

import android.annotation.SuppressLint;

import java.util.ArrayList;

/**
 * 描述: 汉字拼音转换工具
 */
public class PinyinUtil {

    /**
     * 描述: 将string转换为拼音
     *
     * @param chinese string
     * @return String
     */
    @SuppressLint("DefaultLocale")
    public static String toPinyin(String chinese) {
        Pinyin pinyin = Pinyin.getInstance();
        ArrayList<Pinyin.PinyinToken> tokens = pinyin.toTokens(chinese);
        StringBuilder builder = new StringBuilder();
        if (tokens != null && tokens.size() > 0) {
            for (Pinyin.PinyinToken token : tokens) {
                if (2 == token.type) {
                    builder.append(token.alt);
                } else {
                    builder.append(token.pinyin);
                }
            }
        }
        return builder.toString().toLowerCase();
    }

    /**
     * 描述: 将string转换为拼音首字母
     *
     * @param chinese string
     * @return String
     */
    @SuppressLint("DefaultLocale")
    public static String toPinyinInitials(String chinese) {
        Pinyin pinyin = Pinyin.getInstance();
        ArrayList<Pinyin.PinyinToken> tokens = pinyin.toTokens(chinese);
        StringBuilder builder = new StringBuilder();
        if (tokens != null && tokens.size() > 0) {
            for (Pinyin.PinyinToken token : tokens) {
                if (2 == token.type) {
                    if (token.alt != null && !"".equals(token.alt)) {
                        builder.append(token.alt.charAt(0));
                    }
                } else {
                    if (token.pinyin != null && !"".equals(token.pinyin)) {
                        builder.append(token.pinyin.charAt(0));
                    }
                }
            }
        }
        return builder.toString().toLowerCase();
    }
}
