/*
 * Backs a city picker list whose first row shows the current location and whose other rows are
 * cities, with index letters mapped to row positions. The constructor, addAllCityDatas and
 * addDatas fill mCities, and each then rebuilds letterIndexes through initLetters before the list
 * redraws. getView draws row 0 from locateState and locatedCity, which updateLocateState and the
 * saved location set. It draws every other row as a city and marks the one whose id matches
 * selectedId. Taps go to the OnCityClickListener from setOnCityClickListener and are dropped until
 * one is set.
 */
package com.cyneto.dyrsjm.widget.selectcity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.City;
import com.cyneto.dyrsjm.utils.sputil.LocationSPUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import static com.cyneto.dyrsjm.widget.selectcity.LocateState.FAILED;
import static com.cyneto.dyrsjm.widget.selectcity.LocateState.LOCATING;
import static com.cyneto.dyrsjm.widget.selectcity.LocateState.SUCCESS;

/**
 * 右侧带索引的城市列表适配器
 */

public class CityListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private static final int VIEW_TYPE_COUNT = 2;
    private List<City> mCities;
    private List<City> mHotCities;
    private OnCityClickListener onCityClickListener;
    /**
     * Maps an uppercase first letter, or the labels 定位 and 全部城市, to the first row position
     * carrying it; initLetters rebuilds it from scratch whenever mCities changes.
     */
    private HashMap<String, Integer> letterIndexes;
    /**
     * 当前定位状态
     */
    private int locateState = LOCATING;
    /**
     * 被选中的城市id
     */
    private String selectedId = "";
    private Context  mContext;
    /**
     * When false, city rows get no letter headers and only row 1 is headed 覆盖区域; only
     * addAllCityDatas sets it.
     */
    private boolean  isShowSection;
    /**
     * City named in row 0 when locateState is SUCCESS; it must then be non-null, since getView
     * reads its name.
     */
    private City locatedCity;

    public CityListAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        if (null == mCities) {
            mCities = new ArrayList<>();
        }
        if (null == mHotCities) {
            mHotCities = new ArrayList<>();
        }
        // Placeholder rows: pinyin 0 and 1 map through PinyinUtils to the keys 定位 and 全部城市, giving
        // them their own index entries.
        City city = new City();
        city.setCity_name("定位");
        city.setPinyin("0");
        mCities.add(0, city);

        City all = new City();
        all.setCity_name("全部城市");
        all.setPinyin("1");
        all.setCity_id("-1");
        mCities.add(1, all);


        initLetters();
    }

    /**
     * Records, for each row from 2 on, the row where its first letter begins, by comparing it with
     * the row above. When row 1 is the 全部城市 placeholder, row 2 always differs and is recorded.
     * Example: pinyins 0, 1, beijing, baoding, chengdu give B→2 and C→4. If a letter reappears
     * after another letter, put keeps the later start.
     */
    private void initLetters() {

        //建立首字母—位置的对应关系
        int cityCount = mCities.size();

        letterIndexes = new HashMap<>();
        letterIndexes.put("定位", 0);
        letterIndexes.put("全部城市", 1);

        for (int i = 2; i < cityCount; i++) {
            String first = PinyinUtils.getFirstLetter(mCities.get(i).getPinyin());
            String preFirst = (i >= 1 ? PinyinUtils.getFirstLetter(mCities.get(i - 1).getPinyin()) : "");

            if (!TextUtils.equals(first, preFirst)) {
                letterIndexes.put(first, i);
            }
        }
    }
    /**
     * 更新定位状态和地址
     *
     * @param state
     * @param city
     */
    public void updateLocateState(int state, City city) {
        this.locateState = state;
        this.locatedCity = city;
        notifyDataSetChanged();
    }

    /**
     * Returns the first row for an index key (uppercase letter, 定位 or 全部城市), or -1 when no row
     * starts with it.
     */
    public int getLetterPosition(String letter) {
        Integer integer = letterIndexes.get(letter);
        return integer == null ? -1 : integer;
    }

    @Override
    public int getCount() {
        return mCities == null ? 0 : mCities.size();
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
        // Row 0 is the location view (type 0) and every other row is a city row (type 1), matching
        // VIEW_TYPE_COUNT of 2.
        return position >= 1 ? 1 : position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 0:

                // The location row is inflated afresh on each call and ignores convertView, so its
                // text and click listener always reflect the current state.
                convertView = inflater.inflate(R.layout.view_locate_city, parent, false);

                ViewGroup layoutLocate = (ViewGroup) convertView.findViewById(R.id.layout_locate);
                TextView tvLocateState = (TextView) convertView.findViewById(R.id.tv_located_city);
                // A saved location with a non-empty city id overrides any state and city passed to
                // updateLocateState.
                City savedCity = LocationSPUtil.getLocation(mContext);
                if (savedCity != null && !TextUtils.isEmpty(savedCity.getCity_id())){
                    locatedCity = savedCity;
                    locateState = SUCCESS;
                }
                //根据不同定位状态切换界面
                switch (locateState) {
                    case SUCCESS:
                        tvLocateState.setText(locatedCity.getCity_name());


                        break;
                    case FAILED:
                        tvLocateState.setText(R.string.located_failed);

                        break;
                    case LOCATING:
                        tvLocateState.setText(mContext.getString( R.string.locating));
                        break;
                }
                layoutLocate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry path: asks the listener to locate again and shows the locating
                        // text at once; without a listener nothing happens. If a saved location
                        // exists, the next redraw sets the state back to SUCCESS.
                        if (locateState == FAILED || locateState == LOCATING) {//点击重新定位
                            if (null != onCityClickListener) {
                                onCityClickListener.onLocateClick();
                                updateLocateState(LOCATING, null);
                            }

                            return;
                        }
                        if (locateState == SUCCESS) {//点击已定位城市
                            if (null != onCityClickListener) {
                                onCityClickListener.onLocateCityClick(locatedCity);
                            }

                            return;
                        }

                    }
                });
                break;
            case 1:
                CityViewHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_city_listview, parent, false);
                    holder = new CityViewHolder();
                    holder.letter = (TextView) convertView.findViewById(R.id.tv_item_city_listview_letter);
                    holder.name = (TextView) convertView.findViewById(R.id.tv_item_city_listview_name);
                    holder.ivChecked = (ImageView) convertView.findViewById(R.id.iv_checked);
                    convertView.setTag(holder);
                } else {
                    holder = (CityViewHolder) convertView.getTag();
                }

                City city = mCities.get(position);
                String name = city.getCity_name();

                holder.name.setText(name);
                //判断城市名称是否选中
                if (selectedId == null || selectedId.equals(mCities.get(position).getCity_id())){
                    holder.name.setTextColor(mContext.getResources().getColor(R.color.color_theme));
                    holder.ivChecked.setVisibility(View.VISIBLE);
                }else {
                    holder.name.setTextColor(mContext.getResources().getColor(R.color.color_content));
                    holder.ivChecked.setVisibility(View.GONE);
                }

                // Headers follow the same rule as initLetters, so header rows and index positions
                // agree. Row 1 is compared with row 0, so the placeholder gets the header 全部城市.
                if (isShowSection) {
                    String first = PinyinUtils.getFirstLetter(mCities.get(position).getPinyin());
                    String pre = (position >= 1 ? PinyinUtils.getFirstLetter(mCities.get(position - 1).getPinyin()) : "");
                    if (!TextUtils.equals(first, pre)) {
                        holder.letter.setVisibility(View.VISIBLE);
                        holder.letter.setText(first);
                    } else {
                        holder.letter.setVisibility(View.GONE);
                    }
                } else {
                    if (position == 1) {
                        holder.letter.setVisibility(View.VISIBLE);
                        holder.letter.setText("覆盖区域");
                    } else {
                        holder.letter.setVisibility(View.GONE);
                    }
                }

                // A new listener is set on every bind, so a recycled view reports the city it
                // currently shows.
                holder.name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCityClickListener != null) {
                            onCityClickListener.onCityClick(mCities.get(position));
                        }
                    }
                });
                break;
        }
        return convertView;
    }

    public void setSelectionCityId(String id){
        this.selectedId = id;
        notifyDataSetChanged();
    }

    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }

    public interface OnCityClickListener {
        void onCityClick(City city);

        void onLocateClick();

        void onLocateCityClick(City city);
    }

    /**
     * Returns unchanged if either list is null. The caller's hotCities list itself gets the 全部城市
     * entry inserted at its front. Cities are sorted by pinyin ignoring case, so each needs a
     * non-null pinyin. No 定位 or 全部城市 rows are added to mCities here.
     */
    public void addDatas(List<City> cities, List<City> hotCities) {
        if (null == cities || null == hotCities) {
            return;
        }
        mCities.clear();
        mCities.addAll(cities);
        mHotCities.clear();
        City city = new City();//将“全部城市”放在热门列表
        city.setCity_id("0");
        city.setCity_name("全部城市");
        city.setPinyin("1");
        hotCities.add(0,city);
        mHotCities.addAll(hotCities);
        Collections.sort(mCities, new Comparator<City>() {
            @Override
            public int compare(City lhs, City rhs) {
                return lhs.getPinyin().compareToIgnoreCase(rhs.getPinyin());
            }
        });
        initLetters();
        notifyDataSetChanged();
    }
    /**
     * Keeps the given order, with no sort, then puts 定位 at row 0 and 全部城市 at row 1, which ends
     * with id -1. Headers and indexes group correctly only if the given cities are already in
     * pinyin order.
     */
    public void addAllCityDatas(List<City> cities, boolean isShow) {
        this.isShowSection = isShow;
        mCities.clear();
        mCities.addAll(cities);
        City city = new City();//在列表前插入“定位”和“全部城市”
        city.setCity_id("0");
        city.setPinyin("0");
        city.setCity_name("定位");
        mCities.add(0, city);
        City all = new City();
        all.setCity_id("0");
        all.setPinyin("1");
        all.setCity_name("全部城市");
        all.setCity_id("-1");
        mCities.add(1, all);



        initLetters();
        notifyDataSetChanged();
    }


    /**
     * Caches a city row's three child views so rebinding a recycled row skips findViewById.
     */
    public static class CityViewHolder {
        TextView letter;    //城市首字母
        TextView name;      //城市名字
        ImageView ivChecked;
    }


}
