/*
 * Serves a fixed array of fragments to a ViewPager and keeps a RadioGroup in step with it. When
 * registered as the pager's page change listener, selecting a page checks the matching tab button
 * and then notifies an optional PageChangeCallBack.
 */
package com.cyneto.dyrsjm.pages.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.cyneto.dyrsjm.R;

public class RadioGroupsPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

    private RadioGroup radioGroups;

    private Fragment mFragments[];

    private String mTitles[];

    public RadioGroupsPagerAdapter(FragmentManager fm, Fragment[] fragments, RadioGroup radioGroup) {
        super(fm);
        this.mTitles = mTitles;
        this.mFragments = fragments;
        radioGroups = radioGroup;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // No titles are passed in, so the pager's default (none) is given.
        return mTitles != null ? mTitles[position] : super.getPageTitle(position);
    }

    @Override
    public Fragment getItem(int position) {
        // The same fragment instance from the array is returned for a position each time the pager
        // asks.
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Pages 0 to 3 check rb_tab_1 to rb_tab_4. Any later page leaves the radio group unchanged
        // but still reaches the callback.
        switch (position) {
            case 0:
                radioGroups.check(R.id.rb_tab_1);
                break;
            case 1:
                radioGroups.check(R.id.rb_tab_2);
                break;
            case 2:
                radioGroups.check(R.id.rb_tab_3);
                break;
            case 3:
                radioGroups.check(R.id.rb_tab_4);
                break;
            default:
                break;
        }
        if (null != pageChangeCallBack) pageChangeCallBack.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Null until setPageChangeCallBack is called; while null, only the radio group is updated on
     * page selection.
     */
    private PageChangeCallBack pageChangeCallBack;

    public interface PageChangeCallBack {
        void onPageSelected(int position);
    }

    public void setPageChangeCallBack(PageChangeCallBack pageChangeCallBack) {
        this.pageChangeCallBack = pageChangeCallBack;
    }
}
