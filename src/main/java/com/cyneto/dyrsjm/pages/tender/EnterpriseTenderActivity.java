/*
 * Shows the tender screen: a header with a back button over a pager of three TenderPageFragment
 * pages, one per tender type. onCreate sets the layout, then initHead and initView look up their
 * views in it. The radio group drives the pager through setCurrentItem. The pager adapter is also
 * given the radio group and listens for page changes, so swipes reach it.
 */
package com.cyneto.dyrsjm.pages.tender;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.raltetor.base.common.widget.HeadView;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.pages.AppBaseActivity;
import com.cyneto.dyrsjm.pages.adapter.RadioGroupsPagerAdapter;

/**
 * 招标: three tabbed tender lists (招标公告, 开标通知, 中标结果), switched by the radio group or by
 * swiping the pager.
 */
public class EnterpriseTenderActivity extends AppBaseActivity {

    private HeadView mHeadView;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initHead and initView, whose findViewById calls would otherwise return
        // null.
        setContentView(R.layout.activity_enterprise_tender);
        initHead();
        initView();
    }

    private void initHead() {
        mHeadView = (HeadView) findViewById(R.id.head_view);
        mHeadView.setBackgroundResource(R.color.color_white);
        mHeadView.setTitleColor(R.color.color_text_deep);
        mHeadView.setRightOneBtnGone();
        mHeadView.setRightTwoBtnGone();
        mHeadView.setLeftBtn(R.mipmap.arrow_left, new HeadView.OnButtonClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow just closes this activity and returns to whatever started it.
                finish();
            }
        });
        mHeadView.setTitle("招标");
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        final RadioGroup rgTabPanel = (RadioGroup) findViewById(R.id.rg_detail_tab_panel);

        // Maps each tab button to its pager position; ids other than the three are ignored.
        rgTabPanel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_tab_1:
                        mViewPager.setCurrentItem(0);
                        break;
                    case R.id.rb_tab_2:
                        mViewPager.setCurrentItem(1);
                        break;
                    case R.id.rb_tab_3:
                        mViewPager.setCurrentItem(2);
                        break;
                }
            }
        });
        // Selects the first tab at start; the listener is already set, so this check goes through
        // it too.
        rgTabPanel.check(R.id.rb_tab_1);

        // Array index is the pager position: 0 招标公告, 1 开标通知, 2 中标结果.
        Fragment[] fragments = new Fragment[]{
                newTenderPage(TenderPageFragment.TENDER_NOTICE),
                newTenderPage(TenderPageFragment.TENDER_OPEN),
                newTenderPage(TenderPageFragment.TENDER_HIT)
        };
        RadioGroupsPagerAdapter adapter = new RadioGroupsPagerAdapter(getSupportFragmentManager(), fragments, rgTabPanel);
        mViewPager.setAdapter(adapter);
        // The adapter holds the pages and the radio group; added here as a page-change listener,
        // it is told of every swipe.
        mViewPager.addOnPageChangeListener(adapter);
    }

    /**
     * Every page is the same fragment class, and only the TENDER_TYPE argument differs. Because
     * the type is passed in arguments, the system can rebuild the page with it after recreation.
     */
    private TenderPageFragment newTenderPage(int tenderType) {
        TenderPageFragment fragment = new TenderPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TenderPageFragment.TENDER_TYPE, tenderType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Plain launch with no extras, started from the caller's context.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, EnterpriseTenderActivity.class));
    }

    @Override
    public String getPageId() {
        return null;
    }
}
