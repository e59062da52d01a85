/*
 * Builds a row of dot ImageViews inside a LinearLayout the caller gives and, as a ViewPager
 * listener, marks the dot whose index equals the selected page. The constructor adds the dots and
 * selects the first one. Only onPageSelected reacts, and the scroll callbacks do nothing.
 */
package com.belranex.themestore.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belranex.themestore.R;
import com.belranex.themestore.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One dot per page in the given container; the dot of the selected page is highlighted.
 */
public class PageIndicator implements ViewPager.OnPageChangeListener {

    private final List<ImageView> mDots = new ArrayList<>();

    public PageIndicator(Context context, LinearLayout dotContainer, int count) {
        // Each dot is 8 dp square with 4 dp margins on both sides, so dot centres sit 16 dp apart.
        int size = DeviceUtils.dp2px(context, 8f);
        int margin = DeviceUtils.dp2px(context, 4f);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(margin, 0, margin, 0);
            dotContainer.addView(dot, lp);
            mDots.add(dot);
        }
        // Shows page 0 as selected before any page change arrives; with a count of 0 this does
        // nothing.
        onPageSelected(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A position that has no dot leaves every dot normal. The selected state and the image are
        // both set, so selector checks and isSelected agree.
        for (int i = 0; i < mDots.size(); i++) {
            ImageView dot = mDots.get(i);
            dot.setSelected(i == position);
            dot.setImageResource(i == position ? R.drawable.dot_selected : R.drawable.dot_normal);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
