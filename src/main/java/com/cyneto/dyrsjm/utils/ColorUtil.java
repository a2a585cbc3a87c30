/*
 * Hands out background colors from a fixed cycle of nine, one per call, using a counter that every
 * caller shares.
 */
package com.cyneto.dyrsjm.utils;

import android.graphics.Color;

/**
 * 配色的工具类，循环返回一组背景色
 */
public class ColorUtil {
    /**
     * Static, so the position in the cycle carries over between all callers.
     */
    private static int index = 0;
    public static int getImgBgColor() {
        int color = Color.parseColor("#e3e3e3");
        // The counter runs 0 through 8. The tenth call sees 9 and wraps to 0, so the first and
        // tenth calls return the same color.
        if (index > 8) {
            index = 0;
        }
        switch (index) {
            case 0:
                color = Color.parseColor("#CFDBE5");
                break;
            case 1:
                color = Color.parseColor("#F0E4DF");
                break;
            case 2:
                color = Color.parseColor("#D2E2EA");
                break;

            case 3:
                color = Color.parseColor("#E5DDE5");
                break;
            case 4:
                color = Color.parseColor("#EAD2D6");
                break;
            case 5:
                color = Color.parseColor("#CDD1E5");
                break;
            case 6:
                color = Color.parseColor("#ECE8D3");
                break;
            case 7:
                color = Color.parseColor("#D0E2D5");
                break;
            case 8:
                color = Color.parseColor("#ECE3D7");
                break;
        }
        index += 1;
        return color;
    }
}
