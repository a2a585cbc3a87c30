/*
 * Decides whether a dotted version string is strictly newer than RunTimeConstant.APP_VERSION. Both
 * strings are split on dots and compared part by part as integers. Trailing zero parts do not make
 * a version newer.
 */
package com.cyneto.dyrsjm.utils;

import android.content.Context;

public class VersionUtil {
    /**
     * Returns true only when app_version is higher than RunTimeConstant.APP_VERSION. If
     * app_version is null, or any part is not an integer, an exception is thrown and caught, so
     * the result is false.
     */
    public static boolean isLatestVersion(Context context, String app_version) {
        try {
            return ComparisonV(app_version.split("\\."), RunTimeConstant.APP_VERSION.split("\\."));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns true only when s1 > s2. Equal versions and lower versions both give false. The three
     * branches cover s1 having the same number of parts as s2, more parts, or fewer parts.
     */
    private static boolean ComparisonV(String[] s1, String[] s2) {
        //先比较版本长度是否一样，一样的话按照版本对应位数的大小判断
        if (s1.length == s2.length) {
            // Same length: the first differing part decides. For example, "2.1" vs "2.0" gives
            // true at the second part. If every part matches, control reaches the final return
            // false.
            for (int j = 0; j < s1.length; j++) {
                if (Integer.parseInt(s1[j]) > Integer.parseInt(s2[j])) {
                    return true;
                } else if (Integer.parseInt(s1[j]) < Integer.parseInt(s2[j])) {
                    return false;
                } else if (Integer.parseInt(s1[j]) == Integer.parseInt(s2[j])) {
                    continue;
                }
            }
        } else if (s1.length > s2.length) {
            //当s1版本长度大于s2，需要把短的一一对比，尤其是要把所有的0相加，这样就排除掉版本1(1.0,0.0)和版本2(1.0)的问题
            for (int j = 0; j < s2.length; j++) {
                if (Integer.parseInt(s1[j]) > Integer.parseInt(s2[j])) {
                    return true;
                } else if (Integer.parseInt(s1[j]) < Integer.parseInt(s2[j])) {
                    return false;
                } else if (Integer.parseInt(s1[j]) == Integer.parseInt(s2[j])) {
                    //当加到最后一位要与s1还有多少位，一一对比，有值就直接返回true,否则就返回fasle
                    if (j == s2.length - 1) {
                        // The common prefix is equal, so any non-zero extra part in s1 makes it
                        // newer. "1.0.1" vs "1.0" gives true, while "1.0.0" vs "1.0" gives false.
                        for (int x = j + 1; x < s1.length; x++) {
                            if (Integer.parseInt(s1[x]) != 0) {
                                return true;
                            } else if (x == s1.length - 1) {
                                return false;
                            }
                        }
                    }
                }
            }
        } else {
            for (int j = 0; j < s1.length; j++) {
                if (Integer.parseInt(s1[j]) > Integer.parseInt(s2[j])) {
                    return true;
                } else if (Integer.parseInt(s1[j]) < Integer.parseInt(s2[j])) {
                    return false;
                } else if (Integer.parseInt(s1[j]) == Integer.parseInt(s2[j])) {
                    // s1 is shorter and equal through its last part, so it cannot be newer. A
                    // one-part s1 such as "1" vs "1.5" skips this and ends the loop instead.
                    if (s1.length != 1) {
                        if (j == s1.length - 1) {
                            return false;
                        }
                    }
                }
            }
        }
        // Reached when all compared parts are equal.
        return false;
    }
}
