/*
 * Builds a lowercase initials string for a text from the tokens that the Pinyin library splits it
 * into.
 */
package com.soltebex.sdfey_hospital.chat.util;

import android.annotation.SuppressLint;

import com.zalveno.frame.util.Pinyin;

import java.util.ArrayList;

public class PinyinInitials {
    @SuppressLint("DefaultLocale")
    public static String toInitials(String source) {
        ArrayList<Pinyin.PinyinToken> tokens = Pinyin.getInstance().toTokens(source);
        StringBuilder sb = new StringBuilder();

        if (tokens != null && tokens.size() > 0) {
            for (Pinyin.PinyinToken token : tokens) {
                // PINYIN tokens add the first letter of their converted form, and other tokens add
                // the first character of their source text; null or empty parts add nothing, and a
                // null or empty token list yields an empty string.
                if (Pinyin.PinyinToken.PINYIN == token.type) {
                    if (token.target != null && !"".equals(token.target)) {
                        sb.append(token.target.charAt(0));
                    }
                } else {
                    if (token.source != null && !"".equals(token.source)) {
                        sb.append(token.source.charAt(0));
                    }
                }
            }
        }
        return sb.toString().toLowerCase();
    }
}
