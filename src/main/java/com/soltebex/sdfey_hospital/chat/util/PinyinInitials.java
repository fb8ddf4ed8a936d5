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
                if (Pinyin.PinyinToken.PINYIN == token.type) {
                    if (token.alt != null && !"".equals(token.alt)) {
                        sb.append(token.alt.charAt(0));
                    }
                } else {
                    if (token.pinyin != null && !"".equals(token.pinyin)) {
                        sb.append(token.pinyin.charAt(0));
                    }
                }
            }
        }
        return sb.toString().toLowerCase();
    }
}
