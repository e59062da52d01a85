/*
 * Hosts a two-page swipeable main screen, a home page and a settings page, and starts an update
 * check once the layout is built. initView builds the fragment list, then hands that same list to
 * both the dot indicator (for its page count) and the pager adapter. A second page listener
 * records the current page and enables swipe-back only on the first page.
 */
package com.belranex.themestore.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.evletix.zmappupdate.EvletixUpdateUtil;
import com.belranex.themestore.R;
import com.belranex.themestore.activity.base.BaseActivity;
import com.belranex.themestore.adapter.PagerMainAdapter;
import com.belranex.themestore.fragment.MainHomeFragment;
import com.belranex.themestore.fragment.MainSettingFragment;
import com.belranex.themestore.view.PageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    private ViewPager vp;
    private LinearLayout dotHorizontal;
    private List<Fragment> mFragments;
    private int pageNo = 0;

    private float x1 = 0;
    private float x2 = 0;
    private float y1 = 0;
    private float y2 = 0;
    private final int MOVE_X = 30;

    /**
     * Must run after setContentView, because it looks up the pager and dot container from the
     * inflated layout.
     */
    private void initView(){
        vp = findViewById(R.id.vp);
        dotHorizontal = findViewById(R.id.dot_horizontal);
        mFragments = new ArrayList<>();
        MainHomeFragment mainHomeFragment = new MainHomeFragment();
        MainSettingFragment mainSettingFragment = new MainSettingFragment();
        mFragments.add(mainHomeFragment);
        mFragments.add(mainSettingFragment);
        // The indicator is sized from the list, so a fragment added later would leave the dots out
        // of step with the pages.
        PageIndicator pageIndicator = new PageIndicator(this, dotHorizontal, mFragments.size());
        vp.addOnPageChangeListener(pageIndicator);
        PagerMainAdapter pagerAdapter = new PagerMainAdapter(getSupportFragmentManager(), mFragments);
        vp.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages alive while the other is shown.
        vp.setOffscreenPageLimit(2);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipe-back stays enabled only on page 0; on the settings page a sideways swipe
                // should only change pages.
                pageNo = position;
                if(pageNo != 0) setSwipeBackEnable(false);
                else setSwipeBackEnable(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        // The app name read from resources is passed as the label for the update check.
        EvletixUpdateUtil.getInstance().startCheckUpdate(this, getString(R.string.app_name));
    }
}
