package com.raltetor.base.common.utils;

import android.content.Context;

import com.cyneto.dyrsjm.BuildConfig;

public class ChannelUtil {

    /**
     * The distribution channel, which is the build flavour.
     */
    public static String getChannel(Context context) {
        return BuildConfig.FLAVOR;
    }
}
