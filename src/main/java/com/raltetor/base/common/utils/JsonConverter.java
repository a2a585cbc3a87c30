/*
 * Thin static wrappers over fastjson's JSON class: one writes any object, and two read back a
 * single object or a list of a given class.
 */
package com.raltetor.base.common.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON through fastjson. Parsing null or "" gives null.
 */
public class JsonConverter {

    public static String toJsonString(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T parseObjectFromJsonString(String json, Class<T> clazz) {
        // Empty input returns here, before fastjson sees it; malformed non-empty text is passed on
        // to fastjson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JSON.parseObject(json, clazz);
    }

    public static <T> List<T> parseListFromJsonString(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Expects a JSON array whose elements are read as clazz.
        return JSON.parseArray(json, clazz);
    }
}
