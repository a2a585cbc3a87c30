/*
 * Backs a city picker list with two header rows, an all-cities button and a hot-city grid,
 * followed by one row per city, so row p shows the city at mCities index p minus 2. The string
 * single_selection in type hides the all-cities row and reports each tapped city through
 * onSelectSingleCity. Any other type toggles tapped names in selectedCitiesName, which the caller
 * reads back with getSelectCityList. initLetters rebuilds letterIndexes whenever addDatas replaces
 * the cities.
 */
package com.cyneto.dyrsjm.widget.selectcity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.City;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 右侧带索引的城市列表适配器
 */

public class SelectCityAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private static final int VIEW_TYPE_COUNT = 3;
    private List<City> mCities;
    private List<City> mHotCities;
    private OnCityClickListener onCityClickListener;
    private HashMap<String, Integer> letterIndexes;

    private Context mContext;
    /**
     * Selection mode; getView and tap handlers call equals on it, so it must not be null.
     */
    private String type;
    /**
     * Names, not ids, of checked cities, so two cities sharing a name are checked together. The
     * list object is shared with callers through the getter and setter.
     */
    private List<String> selectedCitiesName;

    public SelectCityAdapter(Context mContext, String type) {
        this.mContext = mContext;
        this.type = type;
        inflater = LayoutInflater.from(mContext);
        if (null == mCities) {
            mCities = new ArrayList<>();
        }
        if (null == mHotCities) {
            mHotCities = new ArrayList<>();
        }
        selectedCitiesName = new ArrayList<>();
        Collections.sort(mCities, new Comparator<City>() {
            @Override
            public int compare(City lhs, City rhs) {
                return lhs.getPinyin().compareToIgnoreCase(rhs.getPinyin());
            }
        });
        // Placeholder with pinyin 0, indexed under 定位; addDatas clears it.
        City city = new City();
        city.setCity_name("定位");
        city.setPinyin("0");
        mCities.add(0, city);
        initLetters();
    }
    /**
     * Maps each first letter to the mCities index where its run begins, starting at index 0, which
     * is compared with an empty string and so is always recorded. Indexes are into mCities, not
     * row positions: index i is drawn at row i + 2. Example: beijing, baoding, chengdu give B→0
     * and C→2, drawn at rows 2 and 4.
     */
    private void initLetters() {

        //建立首字母—位置的对应关系
        int cityCount = mCities.size();

        letterIndexes = new HashMap<>();
        letterIndexes.put("定位", 0);

        for (int i = 0; i < cityCount; i++) {
            String first = PinyinUtils.getFirstLetter(mCities.get(i).getPinyin());
            String preFirst = (i >= 1 ? PinyinUtils.getFirstLetter(mCities.get(i - 1).getPinyin()) : "");

            if (!TextUtils.equals(first, preFirst)) {
                letterIndexes.put(first, i);
            }
        }
    }


    /**
     * Returns an mCities index, or -1 if no city starts with the letter; add 2 to get the list
     * row.
     */
    public int getLetterPosition(String letter) {
        Integer integer = letterIndexes.get(letter);
        return integer == null ? -1 : integer;
    }

    /**
     * Returns the live list, so later taps keep changing what the caller holds.
     */
    public List<String> getSelectCityList() {
        return selectedCitiesName;
    }
    /**
     * Keeps the given list object itself and redraws so checkmarks follow it; later toggles modify
     * that same list.
     */
    public void setSelectCityList(List<String> selectedCitiesName) {
        this.selectedCitiesName = selectedCitiesName;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Two header rows plus one row per city.
        return mCities == null ? 0 : mCities.size() + 2;
    }

    @Override
    public City getItem(int position) {
        return mCities == null ? null : mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is type 0, row 1 type 1, and every later row type 2, matching VIEW_TYPE_COUNT of
        // 3.
        return position >= 2 ? 2 : position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 0:

                // In single-selection mode the all-cities row becomes a zero-height TextView, so
                // it takes no space.
                if (type.equals("single_selection")){
                    convertView = new TextView(mContext);
                    ((TextView) convertView).setHeight(0);
                    break;
                }else {
                    convertView = inflater.inflate(R.layout.view_locate_select_city, parent, false);
                    TextView tv_all_city = (TextView)convertView.findViewById(R.id.tv_all_city);
                    tv_all_city.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.e("onLetterChanged","onClick- "+  position);
                            if (null != onCityClickListener) {
                                onCityClickListener.onAllCheckedClick();
                            }
                        }
                    });
                    break;
                }
            case 1:
                // The hot-city row is inflated afresh on each bind with a new grid adapter over
                // mHotCities, and the grid is set visible only when hot cities exist.
                convertView = inflater.inflate(R.layout.view_hot_city, parent, false);
                GridView gridView = (GridView) convertView.findViewById(R.id.gridview_hot_city);
                if (mHotCities.size()>0){
                    gridView.setVisibility(View.VISIBLE);
                }
                final HotCityGridAdapter hotCityGridAdapter = new HotCityGridAdapter(mContext, mHotCities);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        if (null != onCityClickListener) {
                            onCityClickListener.onCityClick(hotCityGridAdapter.getItem(position));
                        }
                    }
                });
                break;
            case 2:
                final CityViewHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_select_city_listview, parent, false);
                    holder = new CityViewHolder();
                    holder.letter = (TextView) convertView.findViewById(R.id.tv_item_city_listview_letter);
                    holder.name = (TextView) convertView.findViewById(R.id.tv_item_city_listview_name);
                    holder.state = (ImageView) convertView.findViewById(R.id.iv_checked);
                    convertView.setTag(holder);
                } else {
                    holder = (CityViewHolder) convertView.getTag();
                }
                if  (position>=1) {
                    // Converts the row to an mCities index, e.g. row 5 shows the city at index 3.
                    final int pos = position-2;
                    final City mCity = mCities.get(pos);
                    String name = mCity.getCity_name();

                    holder.name.setText(name);

                    String first = PinyinUtils.getFirstLetter(mCity.getPinyin());
                    // The city at index 0 is compared with an empty string, so it always gets a
                    // header; later cities get one when their letter changes, as in initLetters.
                    String pre = (pos >= 1 ? PinyinUtils.getFirstLetter(mCities.get(pos - 1).getPinyin()) : "");
                    if (!TextUtils.equals(first, pre)) {
                        holder.letter.setVisibility(View.VISIBLE);
                        holder.letter.setText(first);
                    } else {
                        holder.letter.setVisibility(View.GONE);
                    }

                    if (selectedCitiesName.contains(mCity.getCity_name())){
                        holder.state.setVisibility(View.VISIBLE);
                    }else {
                        holder.state.setVisibility(View.GONE);
                    }

                    holder.name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Single-selection taps go straight to the listener and change no
                            // checkmark; with no listener set they fall through to the toggle
                            // below.
                            if (type.equals("single_selection") && onCityClickListener != null) {
                                onCityClickListener.onSelectSingleCity(mCity);
                                return;
                            }
                            Log.e("onLetterChanged","onClick- "+ pos+"- "+ position);
                            // Toggles the name in the shared list and updates only this row's
                            // checkmark, without redrawing the list.
                            if (selectedCitiesName.contains(mCity.getCity_name())){
                                selectedCitiesName.remove(mCity.getCity_name());
                                holder.state.setVisibility(View.GONE);
                            }else {
                                selectedCitiesName.add(mCity.getCity_name());
                                holder.state.setVisibility(View.VISIBLE);
                            }

                        }
                    });
                }
                break;
        }
        return convertView;
    }

    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }

    public interface OnCityClickListener {
        void onSelectSingleCity(City city);

        void onAllCheckedClick();

        void onCityClick(City city);

    }

    /**
     * Replaces the cities as given, with no sort and no 定位 placeholder, so headers and indexes
     * group correctly only when callers pass them in pinyin order; cities must not be null.
     */
    public void addDatas(List<City> cities) {
        mCities.clear();
        mCities.addAll(cities);
        initLetters();
        notifyDataSetChanged();
    }

    /**
     * Caches a city row's child views so rebinding a recycled row skips findViewById.
     */
    public static class CityViewHolder {
        TextView letter;    //城市首字母
        TextView name;      //城市名字
        ImageView state;
    }
}
