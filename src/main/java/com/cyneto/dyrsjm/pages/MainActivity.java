/*
 * Hosts the app's four main pages in a view pager tied to a bottom radio-button tab bar, plus a
 * floating phone menu, an update check and a double-back exit. Tapping a tab calls setCurrentItem,
 * and each page change checks the matching tab and sets the status bar color, so the two widgets
 * stay in step through their listeners. Company phone numbers come from the AppInfoSPUtil cache,
 * or are fetched and cached first, and each one becomes a button in the floating menu. The version
 * request may open a dialog that sends the user to a browser download and closes this screen. The
 * static startActivity packs a target page into extras that onNewIntent reads.
 */
package com.cyneto.dyrsjm.pages;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.raltetor.base.common.utils.AppUtils;
import com.raltetor.base.common.utils.DensityUtil;
import com.raltetor.base.common.widget.ToastView;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.AppVersionBean;
import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.bean.CommonTelBean;
import com.cyneto.dyrsjm.net.GeneralServiceBiz;
import com.cyneto.dyrsjm.net.RequestParams;
import com.cyneto.dyrsjm.pages.demand.JmDemandFragment;
import com.cyneto.dyrsjm.pages.investment.JmInvestmentFragment;
import com.cyneto.dyrsjm.pages.main.JmHomePageFragment;
import com.cyneto.dyrsjm.pages.mine.JmMineFragment;
import com.cyneto.dyrsjm.utils.Constants;
import com.cyneto.dyrsjm.utils.VersionUtil;
import com.cyneto.dyrsjm.utils.sputil.AppInfoSPUtil;
import com.cyneto.dyrsjm.views.CustomViewPager;
import com.cyneto.dyrsjm.views.JMDialogView;
import com.cyneto.dyrsjm.widget.floatingmenu.FloatingActionButton;
import com.cyneto.dyrsjm.widget.floatingmenu.FloatingActionMenu;

import rx.Observer;

public class MainActivity extends AppBaseActivity {
    private CustomViewPager vpContainer;
    private RadioGroup rgTab;

    private RadioButton rb_1;
    private RadioButton rb_2;
    private RadioButton rb_3;
    private RadioButton rb_4;


    public final static String PAGE_POS = "page_pos";
    public final static String PAGE_SUB_POS = "page_sub_pos";

    /**
     * Packs the target page index and sub-index as int extras under PAGE_POS and PAGE_SUB_POS, the
     * keys onNewIntent reads back when this activity receives the intent.
     */
    public static void startActivity(Context context, int pagePos, int pageSubPos) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(PAGE_POS, pagePos);
        intent.putExtra(PAGE_SUB_POS, pageSubPos);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        // A null bundle leaves the current page as it is. If the bundle lacks a key, that value
        // falls back to 0, which is the home page.
        if (bundle != null) {
            jumpPage(bundle.getInt(PAGE_POS, 0), bundle.getInt(PAGE_SUB_POS, 0));
        }
    }

    /**
     * Selecting the pager page fires onPageSelected, which checks the matching tab and recolors
     * the status bar. pagePos must be 0 to 3 to match the four fragments.
     */
    public void jumpPage(int pagePos, int pageSubPos) {
        vpContainer.setCurrentItem(pagePos);
    }

    private FloatingActionMenu menu_fam;

    /**
     * Fixed order: home, investment, demand, mine. An index here equals both the pager position
     * and the tab group's child index.
     */
    private Fragment[] fragments;
    private FragmentPagerAdapter pagerAdapter;

    private void initView() {
        menu_fam = (FloatingActionMenu) findViewById(R.id.menu_fam);
        vpContainer = (CustomViewPager) findViewById(R.id.vp_container);
        // With four pages, an offscreen limit of 3 keeps every other page within reach of the
        // current one, so all four fragments stay attached while tabs are switched.
        vpContainer.setOffscreenPageLimit(3);

        rb_1 = (RadioButton) findViewById(R.id.rb_1);
        rb_2 = (RadioButton) findViewById(R.id.rb_2);
        rb_3 = (RadioButton) findViewById(R.id.rb_3);
        rb_4 = (RadioButton) findViewById(R.id.rb_4);
        // Each tab icon is sized to a 25dp square. setCompoundDrawables draws a drawable at the
        // bounds it already has, so setBounds must come first or the icon would have empty bounds.
        int iconSize = DensityUtil.dp2px(this,25);
        Drawable tab_1_drawable = getResources().getDrawable(R.drawable.selector_home_tab1);
        tab_1_drawable.setBounds(0,0,iconSize,iconSize);
        rb_1.setCompoundDrawables(null, tab_1_drawable, null, null);

        Drawable tab_2_drawable = getResources().getDrawable(R.drawable.selector_home_tab2);
        tab_2_drawable.setBounds(0,0,iconSize,iconSize);
        rb_2.setCompoundDrawables(null,tab_2_drawable,null,null);

        Drawable tab_3_drawable = getResources().getDrawable(R.drawable.selector_home_tab3);
        tab_3_drawable.setBounds(0,0,iconSize,iconSize);
        rb_3.setCompoundDrawables(null, tab_3_drawable, null, null);

        Drawable tab_4_drawable = getResources().getDrawable(R.drawable.selector_home_tab4);
        tab_4_drawable.setBounds(0,0,iconSize,iconSize);
        rb_4.setCompoundDrawables(null,tab_4_drawable,null,null);


        fragments = new Fragment[]{new JmHomePageFragment(), new JmInvestmentFragment(), new JmDemandFragment(), new JmMineFragment()};

        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            // POSITION_NONE makes the pager treat every item as changed on notifyDataSetChanged,
            // so pages are fetched again through getItem. getItem returns the same array entries,
            // so the same fragment instances come back.
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        };

        vpContainer.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        // This listener is registered before rgTab is assigned below. That works because it only
        // runs on a later page change, after initView has finished.
        vpContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Relies on the tab group's children being the four radio buttons in page order;
                // position 2, for example, checks the third child.
                rgTab.check(rgTab.getChildAt(position).getId());
                // Page 1 is the only page that passes true to setNoScroll. Pages 0 and 2 get a
                // white status bar, and pages 1 and 3 get the accent color.
                if (position == 0) {
                    vpContainer.setNoScroll(false);
                    setStatusBar(R.color.color_white);
                } else if (position == 1) {
                    vpContainer.setNoScroll(true);
                    setStatusBar(R.color.colorAccent);
                } else if (position == 2) {
                    vpContainer.setNoScroll(false);
                    setStatusBar(R.color.color_white);
                } else if (position == 3) {
                    vpContainer.setNoScroll(false);
                    setStatusBar(R.color.colorAccent);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        rgTab = (RadioGroup) findViewById(R.id.rg_tab);
        // Maps each tab id to its pager index, the reverse of onPageSelected. An id outside the
        // four cases does nothing.
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        vpContainer.setCurrentItem(0);
                        break;
                    case R.id.rb_2:
                        vpContainer.setCurrentItem(1);
                        break;
                    case R.id.rb_3:
                        vpContainer.setCurrentItem(2);
                        break;
                    case R.id.rb_4:
                        vpContainer.setCurrentItem(3);
                        break;
                }
            }
        });

        menu_fam.setClosedOnTouchOutside(true);
        menu_fam.getMenuIconView().setImageResource(R.mipmap.icon_phone_fab);
        // Uses cached numbers when present, such as those SplashActivity saves, and otherwise
        // fetches them. Either way, initPhone later reads the list from the cache.
        CommonTelBean commonTelBean = AppInfoSPUtil.getCompanyPhone(MainActivity.this);
        if (commonTelBean != null) {
            initPhone();
        }else {
            getPhoneNumber();
        }
        createCustomAnimation();
        getAppVersions();
    }

    /**
     * Time of the last back press that showed the exit prompt; 0 means no press yet.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two presses within 2000 ms exit. A press at 10000 ms shows the prompt and stores
            // 10000. A press at 11500 ms gives a gap of 1500 and finishes the activity, while a
            // press at 12500 ms would show the prompt again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastView.showAutoDismiss(getApplicationContext(), "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Back is consumed in both branches, so the default back handling never runs for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取公司电话
     */
    private void getPhoneNumber() {
        RequestParams params = new RequestParams();
        // On success the numbers are saved before initPhone runs, because initPhone reads them
        // from the cache rather than from this response. A non-OK code shows the server's
        // description instead.
        GeneralServiceBiz.getInstance(getApplicationContext()).getCommonTel(params, new Observer<BaseResponse<CommonTelBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastView.showNetWorkExceptionAutoDissmiss(getApplicationContext(), e);
            }

            @Override
            public void onNext(BaseResponse<CommonTelBean> bean) {
                if (Constants.RESPONSE_OK.equals(bean.getCode())) {
                    CommonTelBean commonTelBean = bean.getData();
                    AppInfoSPUtil.saveCompanyPhone(getApplicationContext(), commonTelBean);
                    initPhone();
                } else {
                    ToastView.showAutoDismiss(getApplicationContext(), bean.getDescription());
                }
            }
        });
    }

    /**
     * Adds one floating action button per cached entry, labelled with its title; a click dials
     * that entry's tel through AppUtils.callPhone. finalI captures the loop index so each listener
     * keeps its own entry. Callers reach this method only after a cache hit or a save.
     */
    private void initPhone() {
        final CommonTelBean commonTelBean = AppInfoSPUtil.getCompanyPhone(MainActivity.this);
        for (int i = 0; i < commonTelBean.getList().size(); i++) {
            final int finalI = i;
            // The themed wrapper applies MenuButtonsStyle to each new button.
            ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.MenuButtonsStyle);
            FloatingActionButton floatingActionButton = new FloatingActionButton(ctw);
            floatingActionButton.setLabelText(commonTelBean.getList().get(i).getTitle());
            floatingActionButton.setImageResource(R.mipmap.icon_phone_fab);
            floatingActionButton.setButtonSize(FloatingActionButton.SIZE_NORMAL);
            floatingActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.callPhone(MainActivity.this, commonTelBean.getList().get(finalI).getTel());
                }
            });
            menu_fam.addMenuButton(floatingActionButton);
        }
    }

    /**
     * Builds the toggle animation the menu plays on its icon. The icon shrinks from full size to
     * 20% in 50 ms, then grows back over 150 ms.
     */
    private void createCustomAnimation() {
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(menu_fam.getMenuIconView(), "scaleX", 1.0f, 0.2f);
        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(menu_fam.getMenuIconView(), "scaleY", 1.0f, 0.2f);

        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(menu_fam.getMenuIconView(), "scaleX", 0.2f, 1.0f);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(menu_fam.getMenuIconView(), "scaleY", 0.2f, 1.0f);

        scaleOutX.setDuration(50);
        scaleOutY.setDuration(50);

        scaleInX.setDuration(150);
        scaleInY.setDuration(150);

        // The icon is swapped as the grow phase starts, while it is at its smallest, so the change
        // is hard to see. isOpened decides between the close icon and the phone icon.
        scaleInX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                menu_fam.getMenuIconView().setImageResource(menu_fam.isOpened()
                        ? R.mipmap.icon_close : R.mipmap.icon_phone_fab);
            }
        });

        set.play(scaleOutX).with(scaleOutY);
        // after(scaleOutX) starts the grow pair once the shrink ends, so a toggle takes about 200
        // ms in total.
        set.play(scaleInX).with(scaleInY).after(scaleOutX);
        // The overshoot interpolator with tension 2 applies to every animator in the set, so the
        // grow phase briefly passes full size before settling.
        set.setInterpolator(new OvershootInterpolator(2));

        menu_fam.setIconToggleAnimatorSet(set);
    }

    /**
     * Returns null as this screen's page id.
     */
    @Override
    public String getPageId() {
        return null;
    }

    /**
     * 获取APP版本号
     */
    private void getAppVersions() {
        RequestParams params = new RequestParams();
        params.put("type", "2");
        GeneralServiceBiz.getInstance(getApplicationContext()).getAppVersions(params, new Observer<BaseResponse<AppVersionBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastView.showNetWorkExceptionAutoDissmiss(getApplicationContext(), e);
            }

            @Override
            public void onNext(BaseResponse<AppVersionBean> bean) {
                // The dialog is shown only when the code is OK, data is present,
                // is_forced_updating equals 1 and VersionUtil.isLatestVersion returns true for
                // app_version. Any other case ends without output.
                if (Constants.RESPONSE_OK.equals(bean.getCode())) {
                    AppVersionBean data = bean.getData();
                    if (data != null) {
                        if (data.getIs_forced_updating() == 1) {
                            if (VersionUtil.isLatestVersion(MainActivity.this, data.getApp_version())) {
                                // The empty title makes showUpdateDialog keep its default title.
                                showUpdateDialog(data.getApp_url(), "", data.getDesc());
                            }
                        }
                    }
                }
            }
        });
    }

    private void showUpdateDialog(final String targetUrl, String title, String desc) {
        //需要更新dialog
        String updateTitle = "您需要更新到最新版本才能使用";
        String updateDesc = "新功能新体验，赶快更新吧！";
        // A null or empty title or desc falls back to the default text.
        if (!TextUtils.isEmpty(title)) {
            updateTitle = title;
        }
        if (!TextUtils.isEmpty(desc)) {
            updateDesc = desc;
        }
        JMDialogView jmDialogView = new JMDialogView(MainActivity.this);
        jmDialogView.show(R.mipmap.toubiao_success, updateTitle, updateDesc, "立即更新");
        //点击更新
        jmDialogView.setOnClickDialogLeftBtnListener(new JMDialogView.OnClickDialogLeftBtnListener() {

            // The dialog's left button opens the download link.
            @Override
            public void clickbtn() {
                //打开浏览器进行下载
                openBrowser(targetUrl);

            }

            // The dialog's key callback closes this activity, so dismissing the prompt leaves the
            // main screen.
            @Override
            public void keyListener() {
                //关闭页面
                finish();
            }
        });
    }


    private void openBrowser(String targetUrl) {
        do {
            if (TextUtils.isEmpty(targetUrl)) {
                break;
            }
            if (targetUrl.startsWith("file://")) {
                break;
            }

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(targetUrl);
            intent.setData(content_url);
            startActivity(intent);
            finish();
            // Returning here skips the toast below.
            return;
        } while (false);

        Toast.makeText(this, targetUrl + " 该链接无法使用浏览器打开。", Toast.LENGTH_SHORT).show();
    }

}
