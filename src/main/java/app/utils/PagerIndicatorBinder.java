/*
 * Links a MagicIndicator to a ViewPager2 by registering a page-change callback that passes the
 * scroll offsets, the selected page and the scroll state straight to the indicator. Nothing here
 * unregisters the callback, and calling bindIndicator twice on one pager registers two callbacks,
 * so the indicator then receives every event twice.
 */
package app.utils;

import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 绑定VP2指示器
 */
public class PagerIndicatorBinder {
    public static void bindIndicator(final MagicIndicator magicIndicator, ViewPager2 viewPager) {
        // 将ViewPager2的滑动事件转发给指示器
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }
}
