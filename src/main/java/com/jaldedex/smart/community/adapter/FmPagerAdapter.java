/*
 * Feeds a fixed, caller-supplied list of fragments to a ViewPager, one fragment per page in list
 * order.
 */
package com.jaldedex.smart.community.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FmPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;

    public FmPagerAdapter(List<Fragment> fragmentList, FragmentManager fm) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public int getCount() {
        // A null or empty list reports zero pages, so the pager never calls getItem on a missing
        // list.
        if (fragmentList == null || fragmentList.isEmpty()) {
            return 0;
        } else {
            return fragmentList.size();
        }
    }

    @Override
    public Fragment getItem(int position) {
        // The pager keeps position within 0..getCount()-1, so the list index is always valid.
        return fragmentList.get(position);
    }
}
