/*
 * Splits text into units for pinyin-based handling. A lazily created singleton holds one output
 * format (lowercase, without tone marks, with v for ü), and toTokens walks the input once,
 * emitting one unit per Chinese character and grouping all other characters into runs.
 */
package com.zalveno.frame.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

/**
 * 描述: 把字符串切分为拼音单元(基于pinyin4j)
 */
public class Pinyin {
    private static Pinyin instance;
    private final HanyuPinyinOutputFormat format;

    private Pinyin() {
        format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static synchronized Pinyin getInstance() {
        if (instance == null)
            instance = new Pinyin();
        return instance;
    }

    /**
     * 汉字每字一个PINYIN单元(target为读音), 其余连续字符合为一个单元(source为原文)
     */
    public ArrayList<PinyinToken> toTokens(String input) {
        ArrayList<PinyinToken> tokens = new ArrayList<PinyinToken>();
        // Null input gives an empty list rather than an exception.
        if (input == null)
            return tokens;
        StringBuilder other = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            String[] readings = null;
            try {
                // A character with no reading returns null here and joins the current run of other
                // characters, as does one whose lookup throws.
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (readings != null && readings.length > 0) {
                addOther(tokens, other);
                // Only the first reading is kept, so a character with several readings always gets
                // its first one; the pending run is flushed first so the output keeps the input
                // order.
                tokens.add(new PinyinToken(PinyinToken.PINYIN, readings[0], String.valueOf(c)));
            } else {
                other.append(c);
            }
        }
        // Flushes a trailing run: for ab张c the result is LATIN ab, then PINYIN zhang from 张, then
        // LATIN c.
        addOther(tokens, other);
        return tokens;
    }

    private void addOther(ArrayList<PinyinToken> tokens, StringBuilder other) {
        if (other.length() > 0) {
            tokens.add(new PinyinToken(PinyinToken.LATIN, null, other.toString()));
            // Resets the shared builder so that the next run starts empty.
            other.setLength(0);
        }
    }

    public static class PinyinToken {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;

        public int type;
        /** PINYIN单元的读音 */
        public String target;
        /** 单元的原文 */
        public String source;

        public PinyinToken(int type, String target, String source) {
            this.type = type;
            this.target = target;
            this.source = source;
        }
    }
}
