/*
 * Builds a ViewPager of fragments with a plain row of equal-width TextView tabs kept in step with
 * it. bind creates a FragmentPagerAdapter backed by the caller's titles list and IntFunction, sets
 * it on the pager, and only then constructs PagerTabs, because the constructor reads
 * pager.getAdapter() and registers an observer on it. Tab clicks move the pager, while page
 * changes and adapter data changes call back into select and update. The row and the pager share
 * no state except the pager's current item.
 */
package com.evvotra.mobile.seller.common.home;

import android.database.DataSetObserver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotra.mobile.seller.R;

import java.util.List;
import java.util.function.IntFunction;

/**
 * 简单的标签栏：一行 TextView，标题取自 adapter 的 getPageTitle，点击直接切到该页，选中项高亮。
 * The titles are read again whenever the adapter's notifyDataSetChanged is called.
 */
class PagerTabs {

    private final LinearLayout row;
    private final ViewPager pager;

    /**
     * Puts one page a title on the pager, page i from pages.apply(i), with the tab row above it;
     * the titles are read from the list each time the returned adapter's notifyDataSetChanged runs.
     */
    static FragmentPagerAdapter bind(FragmentManager fm, final List<String> titles,
                                     final IntFunction<Fragment> pages, LinearLayout row, ViewPager pager) {
        // The adapter reads the caller's list on every call. Added or removed titles take effect
        // once notifyDataSetChanged runs, which also reaches update through the observer
        // registered in the constructor.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(fm) {
            @Override
            public Fragment getItem(int position) {
                return pages.apply(position);
            }

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };
        pager.setAdapter(adapter);
        // The instance is not stored anywhere; it lives on through the observer and page listener
        // it registers on the adapter and pager.
        new PagerTabs(row, pager);
        return adapter;
    }

    PagerTabs(LinearLayout row, ViewPager pager) {
        this.row = row;
        this.pager = pager;
        // The pager must already have an adapter at this point, otherwise the next line fails.
        // bind ensures this by calling setAdapter first.
        final PagerAdapter adapter = pager.getAdapter();
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                update();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // The first fill happens here so the tabs appear without waiting for a data change.
        update();
    }

    private void update() {
        PagerAdapter adapter = pager.getAdapter();
        // 数量变了才重建标签，否则只改文字
        if (row.getChildCount() != adapter.getCount()) {
            // For example, going from 3 titles to 4 drops the three old tabs and creates four new
            // ones. Each new tab's click listener captures its own index, so tab 2 always jumps to
            // page 2.
            row.removeAllViews();
            for (int i = 0; i < adapter.getCount(); i++) {
                final int index = i;
                TextView tab = new TextView(row.getContext());
                tab.setGravity(Gravity.CENTER);
                tab.setTextSize(15);
                // Passing false to setCurrentItem switches page without the scroll animation.
                tab.setOnClickListener(v -> pager.setCurrentItem(index, false));
                // Width 0 with weight 1 splits the row equally: four tabs each take a quarter.
                row.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
        }
        for (int i = 0; i < row.getChildCount(); i++) {
            ((TextView) row.getChildAt(i)).setText(adapter.getPageTitle(i));
        }
        // Newly built tabs start unselected and grey, so the highlight is applied again for the
        // pager's current page.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView tab = (TextView) row.getChildAt(i);
            // Only the tab whose index equals position gets the selected state and accent colour.
            // A position outside the row leaves every tab grey.
            tab.setSelected(i == position);
            tab.setTextColor(ContextCompat.getColor(row.getContext(), i == position ? R.color.accent_color : R.color.color_667282));
        }
    }
}
