/*
 * Lets the user pick cities from a list fetched from the server, in the single- or multiple-choice
 * mode given by the caller's "type" extra. onCreate reads the mode, sets up the header and the
 * list adapter, seeds the adapter's checked names from the "current" extra, and then requests the
 * city list. When the response arrives, the cities are sorted by pinyin and handed to the adapter.
 * The adapter's click callbacks come back here: single mode finishes with the tapped city, while
 * multiple mode toggles names in the adapter's selected list, which the header's 确定 button sends
 * back.
 */
package com.cyneto.dyrsjm.widget.selectcity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.raltetor.base.common.utils.JsonConverter;
import com.raltetor.base.common.widget.HeadView;
import com.raltetor.base.common.widget.ToastView;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.bean.City;
import com.cyneto.dyrsjm.net.GeneralServiceBiz;
import com.cyneto.dyrsjm.net.RequestParams;
import com.cyneto.dyrsjm.pages.AppBaseActivity;
import com.cyneto.dyrsjm.utils.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observer;

/**
 * 选择城市. "single_selection" returns the tapped city as JSON under "city"; "multiple_selection"
 * returns the checked names as a JSON list under "city_list" when 确定 is tapped. Back returns no
 * data.
 */
public class SelectLocationActivity extends AppBaseActivity {

    /**
     * Intent extra keys written by startActivityForResult and read back in onCreate and initView.
     */
    private static final String TYPE = "type";
    private static final String CURRENT = "current";

    private String type;
    private SelectCityAdapter adapter;
    /**
     * Empty until the request succeeds, so "check all" before then finds no names.
     */
    private List<City> cities = new ArrayList<>();

    /**
     * current is the caller's present value: one name, or names joined by ",".
     */
    public static void startActivityForResult(Activity activity, String type, String current) {
        Intent intent = new Intent(activity, SelectLocationActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(CURRENT, current);
        activity.startActivityForResult(intent, Constants.SELECT_CITY_REQUEST);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location);
        // The mode decides both the header buttons and what a tap does; a value that is neither
        // mode hides the right button and toggles names as in multiple selection.
        type = getIntent().getStringExtra(TYPE);
        initHead();
        initView();
        getCityList();
    }

    private void initHead() {
        HeadView headView = (HeadView) findViewById(R.id.head_view);
        headView.setBackgroundResource(R.color.color_white);
        headView.setTitleColor(R.color.color_text_deep);
        headView.setRightTwoBtnGone();
        headView.setTitle("选择城市");
        headView.setLeftBtn(R.mipmap.arrow_left, new HeadView.OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if ("multiple_selection".equals(type)) {
            headView.setRightText("确定", new HeadView.OnButtonClickListener() {
                @Override
                public void onClick(View v) {
                    Intent data = new Intent();
                    // Serialises whatever list the adapter holds now: the names seeded from the
                    // caller plus those toggled since.
                    data.putExtra(Constants.CITY_LIST, JsonConverter.toJsonString(adapter.getSelectCityList()));
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
        } else {
            // Single mode returns on the tap itself, so the header needs no confirm button.
            headView.setRightOneBtnGone();
        }
    }

    private void initView() {
        ListView listView = (ListView) findViewById(R.id.list_view_city);
        adapter = new SelectCityAdapter(this, type);
        listView.setAdapter(adapter);

        // Example: current "北京,上海" seeds two checked names, and null or "" seeds none. split does
        // not trim, so each part must match getCity_name exactly.
        List<String> selected = new ArrayList<>();
        String current = getIntent().getStringExtra(CURRENT);
        if (!TextUtils.isEmpty(current)) {
            selected.addAll(Arrays.asList(current.split(",")));
        }
        // Given before any cities arrive, so the checks show as soon as the list loads.
        adapter.setSelectCityList(selected);

        adapter.setOnCityClickListener(new SelectCityAdapter.OnCityClickListener() {
            @Override
            public void onSelectSingleCity(City city) {
                Intent data = new Intent();
                data.putExtra(Constants.CITY, JsonConverter.toJsonString(city));
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onAllCheckedClick() {
                List<String> all = new ArrayList<>();
                for (City city : cities) {
                    all.add(city.getCity_name());
                }
                adapter.setSelectCityList(all);
            }

            @Override
            public void onCityClick(City city) {
                if ("single_selection".equals(type)) {
                    onSelectSingleCity(city);
                    return;
                }
                // remove returns true only when the name was already present, so a second tap on a
                // city takes out what the first tap added.
                List<String> selected = adapter.getSelectCityList();
                if (!selected.remove(city.getCity_name())) {
                    selected.add(city.getCity_name());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void showCities(List<City> list) {
        // The response list itself is kept and sorted in place, and that same list goes to the
        // adapter.
        cities = list;
        // The adapter's letter index expects the cities in pinyin order.
        Collections.sort(cities, new Comparator<City>() {
            @Override
            public int compare(City lhs, City rhs) {
                return lhs.getPinyin().compareToIgnoreCase(rhs.getPinyin());
            }
        });
        adapter.addDatas(cities);
    }

    /**
     * 获取城市列表 (api/app/city/list)
     */
    private void getCityList() {
        // Sent as soon as the page is created; the result comes back later through the observer.
        GeneralServiceBiz.getInstance(this).getCityList(new RequestParams(), new Observer<BaseResponse<List<City>>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failed request only shows a toast, and the list stays as it was.
                ToastView.showNetWorkExceptionAutoDissmiss(getApplicationContext(), e);
            }

            @Override
            public void onNext(BaseResponse<List<City>> response) {
                // Any code other than RESPONSE_OK shows the server's description and leaves the
                // list unchanged.
                if (Constants.RESPONSE_OK.equals(response.getCode())) {
                    showCities(response.getData());
                } else {
                    ToastView.showAutoDismiss(getApplicationContext(), response.getDescription());
                }
            }
        });
    }

    @Override
    public String getPageId() {
        return null;
    }
}
