// Stand-in for the PagerBottomTabStrip library (me.majiajie.pagerbottomtabstrip): keeps the checked tab and the pager in step.
package me.majiajie.pagerbottomtabstrip;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/**
 * The first tab starts checked. Tapping a tab checks it and shows its page; a page change checks
 * its tab.
 */
public class NavigationController {
    private final List<BaseTabItem> items;
    private ViewPager viewPager;

    NavigationController(List<BaseTabItem> items) {
        this.items = items;
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            items.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    check(index);
                    if (viewPager != null) {
                        viewPager.setCurrentItem(index, false);
                    }
                }
            });
        }
        check(0);
    }

    private void check(int index) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(i == index);
        }
    }

    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                check(position);
            }
        });
        check(pager.getCurrentItem());
    }
}
