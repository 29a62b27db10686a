/*
 * Feeds a ViewPager from a list of BaseFragment pages: position n shows fragments.get(n), and the
 * page count is the list size.
 */
package com.lorvera.baselibrary.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorvera.baselibrary.base.BaseFragment;

import java.util.ArrayList;

/**
 * Pages of a ViewPager, one fragment each, in list order.
 */
public class ViewPagerAadpter extends FragmentPagerAdapter {
    private final ArrayList<BaseFragment> fragments;

    public ViewPagerAadpter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        // With this behavior only the page on screen reaches RESUMED; the pages beside it stop at
        // STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
