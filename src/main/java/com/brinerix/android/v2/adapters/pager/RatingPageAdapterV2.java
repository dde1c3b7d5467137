/*
 * Supplies the two pages of the rating screen. Each page is a RatingPageFragmentV2, and both share
 * one panel listener and one user count view. Page 0 is the monthly rating and page 1 the overall
 * one.
 */
package com.brinerix.android.v2.adapters.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.TextView;

import com.brinerix.android.v2.fragments.rating.RatingPageFragmentV2;
import com.brinerix.android.v2.fragments.rating.UserRatingPanelListener;

public class RatingPageAdapterV2 extends FragmentPagerAdapter {
    private final UserRatingPanelListener panelListener;
    private final TextView countOfUsers;

    public RatingPageAdapterV2(FragmentManager fm, UserRatingPanelListener panelListener, TextView countOfUsers) {
        super(fm);
        this.panelListener = panelListener;
        this.countOfUsers = countOfUsers;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 1 gives the general (overall) rating. Any other position gives the monthly
        // rating.
        return RatingPageFragmentV2.newInstance(position == 1, panelListener, countOfUsers);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
