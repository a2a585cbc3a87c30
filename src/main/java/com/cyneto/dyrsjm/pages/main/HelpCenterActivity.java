/*
 * Builds the help-center screen: a header, a leave-message button and a four-page ViewPager of
 * HelpCenterListFragment instances, each given a different column type through its arguments. The
 * tab panel's radio buttons and the pager are kept in step from both sides. The group's change
 * listener and each button's click listener move the pager. The pager adapter is handed the tab
 * panel and is also registered as the pager's page-change listener. This screen's own fetchData is
 * empty, so each list fragment loads its own data.
 */
package com.cyneto.dyrsjm.pages.main;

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
import com.cyneto.dyrsjm.views.JMBottomButtonView;

public class HelpCenterActivity extends AppBaseActivity {

    private HeadView mHeadView;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_help_center);
        initHead();
        initView();
        fetchData();
    }

    private void initHead() {
        mHeadView = (HeadView) findViewById(R.id.head_view);
        mHeadView.setBackgroundResource(R.color.color_white);
        mHeadView.setTitleColor(R.color.color_text_deep);
        mHeadView.setRightOneBtnGone();
        mHeadView.setRightTwoBtnGone();
        mHeadView.setTitle(getString(R.string.text_user_info));
        mHeadView.setLeftBtn(R.mipmap.arrow_left,new HeadView.OnButtonClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // This later call replaces the title set from the string resource above, so the header
        // shows this literal text.
        mHeadView.setTitle("帮助中心");
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        JMBottomButtonView view =(JMBottomButtonView)findViewById(R.id.jm_leave_msg);
        RadioGroup rgTabPanel = (RadioGroup)findViewById(R.id.rg_detail_tab_panel);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeaveMessageActivity.startActivity(HelpCenterActivity.this);
            }
        });

        rgTabPanel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the first three buttons are mapped here; rb_tab_4 reaches page 3 only
                // through its own click listener below.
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
        // Starts on the first tab, matching page 0, which is the pager's first page.
        rgTabPanel.check(R.id.rb_tab_1);

        // Clicking an already checked radio button fires no change event, so each button also sets
        // the check and the page directly.
        findViewById(R.id.rb_tab_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rgTabPanel.check(R.id.rb_tab_1);
                mViewPager.setCurrentItem(0);
            }
        });

        findViewById(R.id.rb_tab_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rgTabPanel.check(R.id.rb_tab_2);
                mViewPager .setCurrentItem(1);
            }
        });

        findViewById(R.id.rb_tab_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rgTabPanel.check(R.id.rb_tab_3);
                mViewPager.setCurrentItem(2);
            }
        });

        findViewById(R.id.rb_tab_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rgTabPanel.check(R.id.rb_tab_4);
                mViewPager.setCurrentItem(3);
            }
        });

        // Each fragment reads its column type from TENDER_TYPE and sends it as column_id; for
        // example, STATUS_NEW_GUIDE (7) makes that page request column "7".
        HelpCenterListFragment mfragmentAll=new HelpCenterListFragment();
        Bundle mBundleAll=new Bundle();
        mBundleAll.putInt(HelpCenterListFragment.TENDER_TYPE,
                HelpCenterListFragment.STATUS_ALL);
        mfragmentAll.setArguments(mBundleAll);

        HelpCenterListFragment mfragmentNewGuide=new HelpCenterListFragment();
        Bundle mBundleNewGuide=new Bundle();
        mBundleNewGuide.putInt(HelpCenterListFragment.TENDER_TYPE,
                HelpCenterListFragment.STATUS_NEW_GUIDE);
        mfragmentNewGuide.setArguments(mBundleNewGuide);

        HelpCenterListFragment mfragmentCooperation=new HelpCenterListFragment();
        Bundle mBundleCooperation=new Bundle();
        mBundleCooperation.putInt(HelpCenterListFragment.TENDER_TYPE,
                HelpCenterListFragment.STATUS_COOPERATION);
        mfragmentCooperation.setArguments(mBundleCooperation);

        HelpCenterListFragment mfragmentUnion=new HelpCenterListFragment();
        Bundle mBundleUnion=new Bundle();
        mBundleUnion.putInt(HelpCenterListFragment.TENDER_TYPE,
                HelpCenterListFragment.STATUS_UNION);
        mfragmentUnion.setArguments(mBundleUnion);

        // Array order is the page index: 0 all, 1 new guide, 2 cooperation, 3 union, matching
        // rb_tab_1 to rb_tab_4.
        Fragment[] fragments = new Fragment[] {
                mfragmentAll,
                mfragmentNewGuide,
                mfragmentCooperation,
                mfragmentUnion
        };
        RadioGroupsPagerAdapter adapter = new RadioGroupsPagerAdapter(getSupportFragmentManager(), fragments, rgTabPanel);
        mViewPager.setAdapter(adapter);
        // The same adapter object serves both as the pager's content source and as its page-change
        // listener.
        mViewPager.addOnPageChangeListener(adapter);
    }

    /**
     * Left empty; the list fragments make their own requests.
     */
    private void fetchData() {
    }

    /**
     * Launches the screen with no extras.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, HelpCenterActivity.class));
    }

    @Override
    public String getPageId() {
        return null;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
