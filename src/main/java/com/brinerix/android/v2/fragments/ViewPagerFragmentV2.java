/*
 * Shows one plain text page per currency, coins first and then real money, and keeps the activity
 * title matched to the currency chosen through the tabs. initViews builds the pager and then
 * notifies the optional listener, so getPager is usable from that point. onCurrencySelected stores
 * the index and refreshes the title.
 */
package com.brinerix.android.v2.fragments;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinerix.android.R;
import com.brinerix.android.v2.vp.VPTabsV2;

public class ViewPagerFragmentV2 extends BaseFragmentV2 implements VPTabsV2.CurrencyListener {
    /**
     * Index 0 is coins and index 1 is real money. Both the page positions and the currency index
     * refer to this array.
     */
    private static final int[] CURRENCIES = {R.string.coins, R.string.real};

    private ViewPager pager;
    private InitViewListener initViewListener;
    private int currency;

    public interface InitViewListener {
        void onViewsInit();
    }

    public void setInitViewListener(InitViewListener initViewListener) {
        this.initViewListener = initViewListener;
    }

    public ViewPager getPager() {
        return pager;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_view_pager_v2;
    }

    @Override
    protected void initViews(View v) {
        pager = (ViewPager) v.findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return CURRENCIES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its TextView itself, so a view matches only the object
                // it was returned as.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final TextView page = new TextView(container.getContext());
                page.setText(CURRENCIES[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The listener is only notified if it was set before the view was created.
        if (initViewListener != null) {
            initViewListener.onViewsInit();
        }
    }

    @Override
    protected String getTitle() {
        // currency starts at 0, so the title reads Coins until a tab is chosen.
        return getString(CURRENCIES[currency]);
    }

    @Override
    public void onCurrencySelected(int idx) {
        currency = idx;
        showTitle();
    }
}
