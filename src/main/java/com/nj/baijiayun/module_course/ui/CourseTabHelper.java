/*
 * Wires a MagicIndicator tab strip to a ViewPager. An anonymous CommonNavigatorAdapter builds one
 * bold-transition title per entry of titles plus a single fixed-width underline, and tapping a
 * title switches the pager to that index. After the navigator is attached, its title container
 * gets transparent 30dp gaps between titles.
 */
package com.nj.baijiayun.module_course.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.nj.baijiayun.basic.utils.DensityUtils;
import com.nj.baijiayun.module_common.widget.BoldTransitionPagerTitleView;
import com.nj.baijiayun.module_course.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class CourseTabHelper {

    public static void initTabIndicator(Context context, MagicIndicator indicator, ViewPager viewPager, String[] titles) {
        CommonNavigator commonNavigator = new CommonNavigator(context);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Tab count follows the array length, so titles must not be null; an empty array
                // yields no tabs.
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the line at the fixed 10dp width set next, instead of
                // matching the title's width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(DensityUtils.dpToPxInt(10.0F));
                linePagerIndicator.setRoundRadius(DensityUtils.dpToPxInt(2.0F));
                linePagerIndicator.setColors(ContextCompat.getColor(context, R.color.common_main_color));
                // Different interpolators for the leading and trailing edges make the line stretch
                // and then shrink while paging.
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                BoldTransitionPagerTitleView simplePagerTitleView = new BoldTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.common_tab_text_unselected));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.common_main_color));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setText(titles[index]);
                // Each listener captures its own index, so tapping the third title calls
                // setCurrentItem(2).
                simplePagerTitleView.setOnClickListener(v -> {
                    viewPager.setCurrentItem(index);
                });
                return simplePagerTitleView;
            }
        });

        indicator.setNavigator(commonNavigator);
        // Read after setNavigator, which attaches the navigator and lays out its title container.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // SHOW_DIVIDER_MIDDLE puts dividers only between titles, not before the first or after the
        // last.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable with no color set draws nothing; only its overridden intrinsic width
        // matters, giving a 30dp spacer.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 30.0);
            }
        });
    }
}
