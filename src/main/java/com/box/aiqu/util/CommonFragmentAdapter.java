/*
 * Feeds a view pager from the caller's own fragment and title lists, which are kept as given
 * rather than copied. Each page is the fragment at its index, the page count is the fragment
 * list's size, and a tab's title is the title at the same index.
 */
package com.box.aiqu.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the given fragments, in list order, with optional tab titles at the same indices.
 */
public class CommonFragmentAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private final List<T> fragments;
    private final List<String> titles;

    public CommonFragmentAdapter(FragmentManager fm, List<T> fragments) {
        this(fm, fragments, null);
    }

    public CommonFragmentAdapter(FragmentManager fm, List<T> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With no titles list every tab title is null; a titles list shorter than the fragment
        // list throws IndexOutOfBoundsException for the later pages.
        return titles == null ? null : titles.get(position);
    }
}
