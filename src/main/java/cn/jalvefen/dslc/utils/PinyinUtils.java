/*
 * Converts Chinese text to lowercase ASCII pinyin with Android's ICU Transliterator, available
 * from API 24, then joins the syllables or keeps their first letters.
 */
package cn.jalvefen.dslc.utils;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音（系统ICU的Han-Latin转换）
 */
public class PinyinUtils {
    /**
     * Created on the first call to syllables and reused afterwards.
     */
    private static Transliterator transliterator;

    private static String[] syllables(String text) {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        // Null becomes empty; ICU puts spaces between Han syllables, so the split gives one entry
        // per character, e.g. 张三 -> zhang, san. Empty input splits to one empty string, so both
        // methods return "".
        return transliterator.transliterate(text == null ? "" : text.trim()).split("\\s+");
    }

    /** 全拼，如 张三 -> zhangsan */
    public static String getPingYin(String text) {
        StringBuilder sb = new StringBuilder();
        for (String s : syllables(text)) {
            sb.append(s);
        }
        return sb.toString();
    }

    /** 每个字的首字母，如 张三 -> zs */
    public static String getFirstSpell(String text) {
        StringBuilder sb = new StringBuilder();
        for (String s : syllables(text)) {
            if (!s.isEmpty()) {
                sb.append(s.charAt(0));
            }
        }
        return sb.toString();
    }
}
