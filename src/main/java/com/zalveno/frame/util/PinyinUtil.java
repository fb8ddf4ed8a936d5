/*
 * Converts text to pinyin through the Pinyin singleton's tokenizer: tokens marked PINYIN
 * contribute their target spelling and all others their source text unchanged. toPinyin joins
 * whole tokens, toPinyinInitials joins the first character of each, and both lowercase the result.
 * A null or empty token list gives an empty string.
 */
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
                if (Pinyin.PinyinToken.PINYIN == token.type) {
                    builder.append(token.target);
                } else {
                    builder.append(token.source);
                }
            }
        }
        // Lowercases with the default locale, which is why the lint warning is suppressed.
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
                if (Pinyin.PinyinToken.PINYIN == token.type) {
                    // Null or empty text is skipped so charAt(0) cannot throw.
                    if (token.target != null && !"".equals(token.target)) {
                        // If two tokens have targets ZHONG and GUO, this step appends Z and G,
                        // giving zg after lowercasing.
                        builder.append(token.target.charAt(0));
                    }
                } else {
                    if (token.source != null && !"".equals(token.source)) {
                        builder.append(token.source.charAt(0));
                    }
                }
            }
        }
        return builder.toString().toLowerCase();
    }
}
