package com.soltebex.sdfey_hospital.chat.util;

import android.annotation.SuppressLint;

import java.util.ArrayList;

public class PinyinInitials {
    @SuppressLint("DefaultLocale")
    public static String toInitials(String source) {
        ArrayList<PinyinConverter.PinyinToken> tokens = PinyinConverter.getInstance().tokenize(source);
        StringBuilder sb = new StringBuilder();

        if (tokens != null && tokens.size() > 0) {
            for (PinyinConverter.PinyinToken token : tokens) {
                if (2 == token.type) {
                    if (token.altPinyin != null && !"".equals(token.altPinyin)) {
                        sb.append(token.altPinyin.charAt(0));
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
