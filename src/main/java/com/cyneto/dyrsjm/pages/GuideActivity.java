/*
 * Shows three guide images in a ViewPager. The inner adapter both supplies the page views and
 * listens for page changes, and onPageSelected updates the three dot views and shows the enter
 * button only for the last page. The enter button saves a version string to the "version"
 * preferences, starts MainActivity as a fresh task and finishes. The static startActivity deletes
 * stored login data except the last user name before it opens the guide.
 */
package com.cyneto.dyrsjm.pages;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.utils.sputil.LoginUtil;

public class GuideActivity extends AppBaseActivity {

    private int lastX = 0;
    private ViewPager vp;

    private LinearLayout llGuideDotPanel;
    private View vGuideDot1;
    private View vGuideDot2;
    private View vGuideDot3;
    private Button btGuideIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        vp = (ViewPager) findViewById(R.id.guide_pager);
        MyViewpager adapter = new MyViewpager();
        vp.setAdapter(adapter);
        // The same adapter object is the page listener, so its onPageSelected can reach the
        // activity's dot and button fields.
        vp.addOnPageChangeListener(adapter);

        llGuideDotPanel = (LinearLayout) findViewById(R.id.ll_guide_dot_panel);
        vGuideDot1 = findViewById(R.id.v_guide_dot_1);
        vGuideDot2 = findViewById(R.id.v_guide_dot_2);
        vGuideDot3 = findViewById(R.id.v_guide_dot_3);
        btGuideIn = (Button) findViewById(R.id.bt_guide_in);
        btGuideIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpPages();
            }
        });
    }

    /**
     * 清除登录信息（保留上次用户名）后打开引导页
     */
    public static void startActivity(Context context) {
        // Login data is deleted before the guide opens, keeping only the last user name.
        LoginUtil.deleteAllWithoutLastUserName(context);
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }


    private int currentIndex = 0;

    class MyViewpager extends PagerAdapter implements ViewPager.OnPageChangeListener {

        /**
         * Page count and order come from this array; onPageSelected and the % 3 in
         * runnableForViewPager assume exactly three entries.
         */
        int[] imgs = {R.mipmap.def_guide_1, R.mipmap.def_guide_2, R.mipmap.def_guide_3};
        int currentPage = 0;


        @Override
        public int getCount() {
            return imgs.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is inflated with a null parent and added by hand. It is returned as the
            // page key, which isViewFromObject compares by identity and destroyItem removes.
            View view = View.inflate(GuideActivity.this, R.layout.view_guide_pager, null);
            ImageView imageView1 = (ImageView) view.findViewById(R.id.guide_imageView1);
            imageView1.setImageResource(imgs[position]);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            // All dots and the button are first reset to visible, so leaving page 2 brings back
            // the dots that case hides.
            btGuideIn.setVisibility(View.VISIBLE);
            vGuideDot1.setVisibility(View.VISIBLE);
            vGuideDot2.setVisibility(View.VISIBLE);
            vGuideDot3.setVisibility(View.VISIBLE);
            // Example: position 1 hides the button and gives the second dot the rect background
            // while the others get the half-dot one; position 2 shows the button and hides all
            // three dots.
            switch (position) {
                case 0:
                    btGuideIn.setVisibility(View.GONE);
                    vGuideDot1.setBackgroundResource(R.drawable.shape_bg_white_rect);
                    vGuideDot2.setBackgroundResource(R.drawable.shape_bg_white_half_dot);
                    vGuideDot3.setBackgroundResource(R.drawable.shape_bg_white_half_dot);
                    break;
                case 1:
                    btGuideIn.setVisibility(View.GONE);
                    vGuideDot1.setBackgroundResource(R.drawable.shape_bg_white_half_dot);
                    vGuideDot2.setBackgroundResource(R.drawable.shape_bg_white_rect);
                    vGuideDot3.setBackgroundResource(R.drawable.shape_bg_white_half_dot);
                    break;
                case 2:
                    btGuideIn.setVisibility(View.VISIBLE);
                    vGuideDot1.setVisibility(View.INVISIBLE);
                    vGuideDot2.setVisibility(View.INVISIBLE);
                    vGuideDot3.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    private static final int TIME = 3000;
    private Handler mHandler = new Handler();
    private Handler handler = new Handler();
    private int itemPosition;
    /**
     * Each run reposts itself on mHandler TIME ms later before it moves the pager, so it keeps
     * cycling until its callbacks are removed. itemPosition % 3 turns 1, 2, 3, 4 into pages 1, 2,
     * 0, 1. Because the repost comes first, an exception from setCurrentItem is printed and the
     * cycle goes on.
     */
    Runnable runnableForViewPager = new Runnable() {
        @Override
        public void run() {
            try {
                itemPosition++;
                mHandler.postDelayed(this, TIME);
                vp.setCurrentItem(itemPosition % 3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void jumpPages() {
        // The preference write is posted to the main looper, so it runs after jumpPages returns
        // and after finish(); commit() writes synchronously on that pass.
        handler.post(new Runnable() {
            @Override
            public void run() {
                SharedPreferences.Editor editor = getSharedPreferences("version", MODE_PRIVATE).edit();
                editor.putString("version", "1.0.4");
                editor.commit();
            }
        });
        // Both the logged-in and the logged-out branch start MainActivity with NEW_TASK and
        // CLEAR_TASK and a fade transition.
        if (LoginUtil.isUserLogin(this)) {
            Intent intent = new Intent(GuideActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            // overridePendingTransition applies to the startActivity call just before it.
            GuideActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            Intent intent = new Intent(GuideActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            GuideActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        // Removes the guide from the back stack, so Back does not return to it. Main starts the
        // task afresh, so the splash below the guide goes too.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getPageId() {
        // A null page id makes AppBaseActivity skip the analytics page start and end for this
        // screen.
        return null;
    }

}
