package com.raltetor.base.common.baiduMap;

import android.content.Context;

/**
 * Location service wrapper. The Baidu location SDK is not part of this build, so this holds only
 * the context; nothing in the app asks it for a location.
 */
public class LocationService {
    private Context context;

    public LocationService(Context context) {
        this.context = context;
    }
}
