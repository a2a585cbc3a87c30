/*
 * Stores one City list as JSON under "city_list" in the "location_sp" preferences file.
 * LocationSPUtil uses that same file, so calling deleteAll here also wipes LocationSPUtil's stored
 * location and province data.
 */
package com.cyneto.dyrsjm.utils.sputil;

import android.content.Context;
import android.content.SharedPreferences;

import com.raltetor.base.common.utils.JsonConverter;
import com.cyneto.dyrsjm.bean.City;

import java.util.ArrayList;
import java.util.List;

public class CitySPUtil {
    private static String LOCATION_SP = "location_sp";
    private static String CITY_LIST = "city_list";

    public static void deleteAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(LOCATION_SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();

    }

    /**
     * 保存一级页面城市 list
     *
     * @param context
     */
    public static void saveCityList(Context context, List<City> city_list) {

        // A null list is ignored and the stored list is kept.
        if (city_list == null) return;
        SharedPreferences sp = context.getSharedPreferences(LOCATION_SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString(CITY_LIST, JsonConverter.toJsonString(city_list));

        editor.commit();
    }

    /***
     * 获取一级页面城市 list
     *
     * @param context
     * @return
     */
    public static List<City> getAllCity(Context context) {
        List<City> cityList = null;
        try {
            SharedPreferences sp = context.getSharedPreferences(LOCATION_SP, Context.MODE_PRIVATE);
            // An absent key gives "" to the parser. Any parse exception is swallowed.
            String json = sp.getString(CITY_LIST, "");
            cityList = JsonConverter.parseListFromJsonString(json, City.class);
        } catch (Exception e) {
        }
        // Guarantees a non-null result; callers get an empty list when nothing is stored or
        // parsing fails.
        if (cityList == null) cityList = new ArrayList<>();

        return cityList;
    }
}
