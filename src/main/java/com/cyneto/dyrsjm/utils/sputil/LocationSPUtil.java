/*
 * Keeps the current City and a grouped list of Province objects, each carrying its cities, as JSON
 * in the "location_sp" preferences file, which CitySPUtil also uses. getCityById parses the
 * grouped list and searches it for a city id. The readers never return null collections or a null
 * current city. deleteAll clears the whole shared file, including CitySPUtil's list.
 */
package com.cyneto.dyrsjm.utils.sputil;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.raltetor.base.common.utils.JsonConverter;
import com.cyneto.dyrsjm.bean.City;
import com.cyneto.dyrsjm.bean.Province;

import java.util.ArrayList;
import java.util.List;

public class LocationSPUtil {

    private static String LOCATION_SP = "location_sp";
    private static String LOCATION_KEY = "location_key";
    private static String SUPPORT_CITY_LIST = "support_city_list";
    private static String GROUP_PROVINCE_CITY_LIST = "group_province_city_list";

    public static void deleteAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(LOCATION_SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();

    }

    /**
     * 保存当前城市
     *
     * @param context
     * @param city
     */
    public static void saveLocation(Context context, City city) {

        // A null city is ignored and the stored location is kept.
        if (city == null) return;
        SharedPreferences sp = context.getSharedPreferences(LOCATION_SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString(LOCATION_KEY, JsonConverter.toJsonString(city));

        editor.commit();
    }

    /**
     * 保存分组省市 list
     *
     * @param context
     * @param province_list
     */
    public static void saveAllCity(Context context, List<Province> province_list) {

        // A null list is ignored and the stored grouping is kept.
        if (province_list == null) return;
        SharedPreferences sp = context.getSharedPreferences(LOCATION_SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString(GROUP_PROVINCE_CITY_LIST, JsonConverter.toJsonString(province_list));

        editor.commit();
    }

    /***
     * 获取当前城市
     *
     * @param context
     * @return
     */
    public static City getLocation(Context context) {
        City city = null;
        try {
            SharedPreferences sp = context.getSharedPreferences(LOCATION_SP, Context.MODE_PRIVATE);
            String json = sp.getString(LOCATION_KEY, "");
            city = JsonConverter.parseObjectFromJsonString(json, City.class);
        } catch (Exception e) {
        }
        // Falls back to an empty City, so callers always get an object even when no location was
        // saved.
        if (city == null) {
            city = new City();
        }

        return city;
    }

    /**
     * 获取分组省市 list
     *
     * @param context
     * @return
     */
    public static List<Province> getAllCity(Context context) {
        List<Province> provinceList = null;
        try {
            SharedPreferences sp = context.getSharedPreferences(LOCATION_SP, Context.MODE_PRIVATE);
            String json = sp.getString(GROUP_PROVINCE_CITY_LIST, "");
            provinceList = JsonConverter.parseListFromJsonString(json, Province.class);
        } catch (Exception e) {
        }
        // Guarantees a non-null list when the key is missing or parsing fails.
        if (provinceList == null) provinceList = new ArrayList<>();

        return provinceList;
    }

    /**
     * 根据城市id 获取城市
     *
     * @param context
     * @param cityId
     * @return
     */
    public static City getCityById(Context context, String cityId) {
        // A null or empty id returns null before any preferences are read.
        if (TextUtils.isEmpty(cityId)) return null;
        // Reparses the full stored JSON on every call, then scans provinces in stored order. The
        // first matching city is returned, so a duplicated id resolves to its earliest province.
        List<Province> provinces = getAllCity(context);
        for (Province province : provinces) {
            for (City city : province.getCity_list()) {
                if (cityId.equals(city.getCity_id())) return city;
            }
        }
        // Reached when no stored city has this id, including when the grouped list is empty.
        return null;
    }
}
