/*
 * Keeps the list of hot cities it is given and returns the city at a position; the context
 * argument is not stored.
 */
package com.cyneto.dyrsjm.widget.selectcity;

import android.content.Context;

import com.cyneto.dyrsjm.bean.City;

import java.util.List;

/**
 * 热门城市网格：每格一个城市名
 */
public class HotCityGridAdapter {
    private List<City> mCities;

    public HotCityGridAdapter(Context context, List<City> cities) {
        this.mCities = cities;
    }

    public City getItem(int position) {
        return mCities.get(position);
    }
}
