/*
 * Turns a pinyin string into the key used for list headers and letter indexes.
 */
package com.cyneto.dyrsjm.widget.selectcity;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 获取拼音首字母
 */

public class PinyinUtils {
    /**
     * Returns the first letter uppercased, e.g. beijing gives B. Null, empty or 0-led input gives
     * 定位, 1-led gives 全部城市, and any other non-letter start, such as 5, gives an empty string.
     */
    public static String getFirstLetter(String pinyin) {

        if (TextUtils.isEmpty(pinyin))
            return "定位";

        //指定的开头字母
        String first = pinyin.substring(0, 1);
        String regex = "^[A-Za-z]+$";
        Pattern pattern = Pattern.compile(regex);
        boolean isLetter = pattern.matcher(first).matches();
        if (isLetter) {
            return first.toUpperCase();
        } else if ("0".equals(first)) {
            return "定位";
        } else if ("1".equals(first)) {
            return "全部城市";
        } else {
            return "";
        }
    }
}
